// Stand-in for the unserved doris media-picker library: full-screen playback of one video with its title.
package com.doris.media.picker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.doris.media.picker.model.MediaPickerPreviewParameter;

public class PreviewVideoActivity extends Activity {
    public static final Companion n = new Companion();

    public static final class Companion {
        /** Opens the preview for the parameter's path and title. */
        public void a(Context context, MediaPickerPreviewParameter parameter) {
            Intent intent = new Intent(context, PreviewVideoActivity.class)
                    .putExtra("path", parameter.path).putExtra("title", parameter.title);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setPadding(32, 32, 32, 32);
        title.setText(getIntent().getStringExtra("title"));
        root.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setContentView(root);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            video.setVideoPath(path);
            video.start();
        }
    }
}
