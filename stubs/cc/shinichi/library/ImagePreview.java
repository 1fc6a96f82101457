// Stand-in for the unserved ImagePreview library: shows one image full screen in a dialog (Glide-loaded).
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new a();
    Context context;
    String image;
    boolean clickClose;
    boolean showName;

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

    /** Whether a tap on the image closes the preview. */
    public ImagePreview M(boolean clickClose) {
        this.clickClose = clickClose;
        return this;
    }

    /** Whether the image's file name is shown under it. */
    public ImagePreview N(boolean showName) {
        this.showName = showName;
        return this;
    }

    public void start() {
        if (context == null || image == null) return;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (showName) {
            TextView name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setPadding(24, 24, 24, 48);
            name.setText(new File(image).getName());
            root.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        if (clickClose) view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        Glide.with(context).load(image).into(view);
        dialog.show();
        context = null;
    }
}
