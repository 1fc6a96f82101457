/*
 * Plays one video in a NiceVideoPlayer using the title and rawId extras that start sets.
 * initPlayer sets the top bar title and back action, passes rawId to the player, attaches a
 * TxVideoPlayerController that shows the same title, and starts playback. f_2.a().b() is called in
 * both onStop and onDestroy, and back presses pass through u before the base handling.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.playerlug.NiceVideoPlayer;
import com.video.playerlug.TxVideoPlayerController;
import com.video.playerlug.f_2;

import rxse.rwjsgo.skkh.R;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Set before p, setController and start are called on the player.
        videoPlayer.setPlayerType(222);
        // rawId is passed as the first argument and null as the second; a missing extra arrives
        // here as null.
        videoPlayer.p(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Called before the base teardown. onStop comes before onDestroy in the usual lifecycle,
        // so on a normal exit this call runs twice.
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called after the base onStop, each time the activity stops.
        f_2.a().b();
    }

    // Back first lets the player leave its current mode before the default handling
    @Override
    public void onBackPressed() {
        if (videoPlayer != null && videoPlayer.e()) {
            videoPlayer.a();
        } else {
            super.onBackPressed();
        }
    }
}
