// Compresses one picked picture to JPEG at the chosen quality, saves it in the app's Pictures folder and records it as a work.
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.CheckAdapter;
import com.torteren.replacement.assistant.entity.WorkModel;
import com.torteren.replacement.assistant.entity.event.RefreshEvent;
import com.torteren.replacement.assistant.util.FileDeleter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rxse.rwjsgo.skkh.R;

public class PicCompressionActivity extends AdActivity {
    /** JPEG qualities matching the option titles. */
    private static final int[] QUALITIES = {80, 60, 30};

    private String path;
    private CheckAdapter optionAdapter;
    /** Row of the chosen quality; CheckAdapter starts with row 0 checked. */
    private int checked;
    private TextView tvResult;

    /** Opens the screen for the picture at path. */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PicCompressionActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compression;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("图片压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        path = getIntent().getStringExtra("path");
        tvResult = findViewById(R.id.tv_compress_result);
        File file = path == null ? null : new File(path);
        // A missing path or a path that is not a regular file closes the screen at once; the
        // return skips all later view setup.
        if (file == null || !file.isFile()) {
            Toast.makeText(this, "图片不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Glide.with(this).load(file).into((ImageView) findViewById(R.id.iv_compress));
        // inJustDecodeBounds reads only the dimensions without allocating pixels; if decoding
        // fails, outWidth and outHeight are left at -1.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ((TextView) findViewById(R.id.tv_compress_info)).setText(file.getName() + "\n分辨率：" + bounds.outWidth + "×"
                + bounds.outHeight + "    大小：" + FileDeleter.formatSize(file.length()));
        optionAdapter = new CheckAdapter(Arrays.asList("高质量(80%)", "标准(60%)", "高压缩(30%)"));
        // The adapter's check mark and the remembered row are updated together, since compress
        // reads only checked.
        optionAdapter.setOnItemClickListener((a, v, position) -> {
            optionAdapter.setCheckedPosition(position);
            checked = position;
        });
        RecyclerView rv = findViewById(R.id.rv_compress_option);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv.setAdapter(optionAdapter);
        findViewById(R.id.btn_compress).setOnClickListener(v -> compress());
    }

    private void compress() {
        // The quality is read on the UI thread before the worker starts, so changing the option
        // during a run does not affect that run.
        int quality = QUALITIES[checked];
        showLoading("压缩中...");
        new Thread(() -> {
            // A millisecond timestamp in the file name keeps each run's output separate; the image
            // keeps its original resolution and only the JPEG quality changes.
            File out = new File(App.getInstance().getPicturesAppPath(), "compress_" + System.currentTimeMillis() + ".jpg");
            boolean ok = false;
            // decodeFile returns null for a file it cannot decode, which leaves ok false and skips
            // writing.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // Opening the output can itself throw, and any IOException counts as failure;
                // try-with-resources closes the stream before the bitmap is recycled.
                try (OutputStream os = new FileOutputStream(out)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                } catch (IOException e) {
                    ok = false;
                }
                // The pixel memory is freed as soon as the JPEG is written, because the full-size
                // bitmap is no longer needed.
                bitmap.recycle();
            }
            // Only a successful write is recorded as a work of type 0 and handed to the media
            // scanner so it shows up in media listings.
            if (ok) {
                WorkModel work = new WorkModel();
                work.setType(0);
                work.setPath(out.getAbsolutePath());
                work.save();
                MediaScannerConnection.scanFile(App.getInstance(), new String[]{out.getAbsolutePath()}, null, null);
            } else {
                // A failed run removes any partly written file; if the file was never created,
                // delete just returns false.
                out.delete();
            }
            // Copied into a final local so the UI lambda can read it.
            boolean done = ok;
            runOnUiThread(() -> {
                hideLoading();
                if (!done) {
                    Toast.makeText(this, "压缩失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both sizes are shown as they are, so at high quality the result may be larger
                // than the original.
                long before = new File(path).length();
                tvResult.setText("压缩完成：" + FileDeleter.formatSize(before) + " → " + FileDeleter.formatSize(out.length())
                        + "\n已保存至：" + out.getAbsolutePath());
                // Subscribers on the default EventBus are notified only after a successful save.
                EventBus.getDefault().post(new RefreshEvent());
                Toast.makeText(this, "压缩成功~", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }
}
