// Stand-in for the unserved ImagePreview library: shows one image full screen in a dialog (Glide-loaded);
// a tap on it closes it, and its buttons close it or save the image into the Download folder.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private boolean showDownButton = true;
    private boolean showCloseButton = false;

    public static ImagePreview getInstance() { return INSTANCE; }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Path or URL of the image. */
    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    /**
     * Builds and shows a full-screen Dialog here, whereas the library's start opens its own
     * preview activity.
     */
    public void start() {
        if (context == null || image == null) return;
        Context ctx = context;
        String source = image;
        Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        ImageView view = new ImageView(ctx);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> dialog.dismiss());
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (showCloseButton) {
            button(root, "关闭", Gravity.TOP | Gravity.START).setOnClickListener(v -> dialog.dismiss());
        }
        if (showDownButton) {
            button(root, "下载", Gravity.BOTTOM | Gravity.END).setOnClickListener(v -> download(ctx, source));
        }
        dialog.setContentView(root);
        Glide.with(ctx).load(source).into(view);
        dialog.show();
        context = null;
        showDownButton = true;
        showCloseButton = false;
    }

    private static TextView button(FrameLayout root, String text, int gravity) {
        TextView button = new TextView(root.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(48, 48, 48, 48);
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    /** Copies the image (an app asset or a local file) into Download/ under its own name. */
    private static void download(Context ctx, String source) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                String asset = "file:///android_asset/";
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File out = new File(dir, Uri.parse(source).getLastPathSegment());
                dir.mkdirs();
                try (InputStream in = source.startsWith(asset) ? ctx.getAssets().open(source.substring(asset.length()))
                        : new FileInputStream(source.startsWith("file:") ? Uri.parse(source).getPath() : source)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                message = "已保存至：" + out.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            main.post(() -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
