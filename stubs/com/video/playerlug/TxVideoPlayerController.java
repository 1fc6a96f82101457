// Stand-in for the unserved NiceVideoPlayer library: overlay with the title, a play/pause toggle and a full-screen toggle.
package com.video.playerlug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * This controller has only the title, the play toggle and the full-screen toggle. The library's
 * TxVideoPlayerController also has a seek bar, time labels, a cover image and touch gestures.
 */
public class TxVideoPlayerController extends FrameLayout {
    NiceVideoPlayer player;
    private final TextView title;
    private final TextView play;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(-1, -2, Gravity.TOP));
        play = new TextView(context);
        play.setTextColor(Color.WHITE);
        play.setTextSize(36);
        play.setText("▶");
        play.setOnClickListener(v -> { if (player != null) player.togglePlay(); });
        addView(play, new LayoutParams(-2, -2, Gravity.CENTER));
        TextView full = new TextView(context);
        full.setTextColor(Color.WHITE);
        full.setPadding(24, 24, 24, 24);
        full.setText("⛶");
        full.setOnClickListener(v -> { if (player != null && !player.a()) player.enterFullScreen(); });
        addView(full, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
    }

    public void setTitle(String text) { title.setText(text); }

    void onStateChanged(boolean playing) { play.setText(playing ? "❚❚" : "▶"); }
}
