// Stand-in for the unserved NiceVideoPlayer library: a FrameLayout around android.widget.VideoView with a controller and full screen.
package com.video.playerlug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final FrameLayout container;
    private final VideoView video;
    private TxVideoPlayerController controller;
    private int playerType;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) { this(context, null); }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        container.addView(video, new LayoutParams(-1, -1, Gravity.CENTER));
        addView(container, new LayoutParams(-1, -1));
        video.setOnCompletionListener(mp -> { if (controller != null) controller.onStateChanged(false); });
    }

    /** Player kind (only the platform MediaPlayer is used). */
    public void setPlayerType(int type) { playerType = type; }

    /** Sets the source: a raw resource id, a file path or a URL, with optional request headers. */
    public void p(String source, Map<String, String> headers) {
        if (source == null) return;
        if (source.matches("\\d+")) video.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + source));
        else if (source.contains("://")) video.setVideoURI(Uri.parse(source), headers);
        else video.setVideoPath(source);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        controller.player = this;
        container.addView(controller, new LayoutParams(-1, -1));
    }

    public void start() {
        f_2.a().setCurrent(this);
        video.start();
        // The controller is only told playing or not playing, and playback errors reach no
        // listener. The library tells its controller each play state, such as preparing,
        // buffering, error and completed, and each player mode.
        if (controller != null) controller.onStateChanged(true);
    }

    void togglePlay() {
        if (video.isPlaying()) video.pause();
        else video.start();
        if (controller != null) controller.onStateChanged(video.isPlaying());
    }

    /** Whether the player is in full screen. */
    public boolean e() { return fullScreen; }

    /**
     * Only full screen is offered here; the NiceVideoPlayer library also has a small floating
     * tiny-window mode.
     */
    void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null) return;
        removeView(container);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new LayoutParams(-1, -1));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreen = true;
    }

    /** Leaves full screen; returns whether it was in full screen. */
    public boolean a() {
        Activity activity = activity();
        if (!fullScreen || activity == null) return false;
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(-1, -1));
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreen = false;
        return true;
    }

    void release() {
        a();
        video.stopPlayback();
        if (controller != null) controller.onStateChanged(false);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
