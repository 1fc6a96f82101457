/*
 * Shows a file-management screen with five shortcut buttons. A tap stores the button's view id in
 * pendingAction and calls showAd(). The matching screen opens only when onResumeFragment posts
 * runPendingAction, which reads and resets the id. It then starts ClearActivity with type 1, 2 or
 * 3 for the qib_photo, qib_video and qib_audio buttons, or starts WjActivity or ClearAppActivity.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.activity.ClearActivity;
import com.torteren.replacement.assistant.activity.ClearAppActivity;
import com.torteren.replacement.assistant.activity.WjActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class ClearFrament extends AdFragment{
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Holds a view id set by onClick. After each run it is -1, which is no view id, so a resume
     * without a new tap reaches the default case.
     */
    private int pendingAction = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clear;
    }

    @Override
    protected void initView() {
        topBar.setTitle("文件管理").setTextSize(QMUIDisplayHelper.dp2px(context,25));
        loadFeedAd(flFeed);
    }

    @OnClick({R.id.qib_photo, R.id.qib_video, R.id.qib_audio, R.id.qib_word, R.id.qib_app})
    public void onClick(View view) {
        pendingAction = view.getId();
        showAd();
    }

    protected void runPendingAction() {
        // Copied and reset before anything starts, so one tap runs its action once even if several
        // resumes follow.
        int action = pendingAction;
        pendingAction = -1;
        Intent intent;
        switch (action) {
            case R.id.qib_photo:
                ClearActivity.start(activity, 1);
                break;
            case R.id.qib_video:
                ClearActivity.start(activity, 2);
                break;
            case R.id.qib_audio:
                ClearActivity.start(activity, 3);
                break;
            case R.id.qib_word:
                intent = new Intent(context, WjActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_app:
                intent = new Intent(context, ClearAppActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResumeFragment() {
        // Posted on topBar so the action runs after the current main-thread work instead of inside
        // the resume callback.
        topBar.post(this::runPendingAction);
    }
}
