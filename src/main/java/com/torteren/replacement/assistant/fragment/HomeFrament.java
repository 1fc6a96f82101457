/*
 * Home screen with eight tappable views. Each tap maps its view id to an action code from 1 to 8
 * in pendingAction and calls showAd(). Navigation happens in runPendingAction, which
 * onResumeFragment posts. Actions 1 and 2 read the shared AppScanner state (sendFiles,
 * sendTargets, receiveState) and show a wait toast instead of opening a new flow when a send or
 * receive is under way. Actions 3 to 6 open WjActivity or YPActivity, and 7 and 8 open
 * ShowPhoneActivity.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.activity.SendMiddleActivity;
import com.torteren.replacement.assistant.activity.ShowPhoneActivity;
import com.torteren.replacement.assistant.activity.TransmissionActivity;
import com.torteren.replacement.assistant.activity.WaitingConnectionActivity;
import com.torteren.replacement.assistant.activity.WjActivity;
import com.torteren.replacement.assistant.activity.YPActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.util.AppScanner;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import rxse.rwjsgo.skkh.R;

public class HomeFrament extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;
    @BindView(R.id.qib2)
    ImageView qib2;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;
    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;
    @BindView(R.id.qib6)
    QMUIAlphaImageButton qib6;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Action code from 1 to 8 chosen in onClick; -1 means nothing is pending, and runPendingAction
     * restores it after each run.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        loadFeedAd(flFeed);
    }

    @OnClick({R.id.qib_btn01, R.id.qib_btn02, R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib_btn01:
                pendingAction = 7;
                showAd();
                break;
            case R.id.qib_btn02:
                pendingAction = 8;
                showAd();
                break;
            case R.id.qib1:
                pendingAction = 1;
                showAd();
                break;
            case R.id.qib2:
                pendingAction = 2;
                showAd();
                break;
            case R.id.qib3:
                pendingAction = 3;
                showAd();
                break;
            case R.id.qib4:
                pendingAction = 4;
                showAd();
                break;
            case R.id.qib5:
                pendingAction = 5;
                showAd();
                break;
            case R.id.qib6:
                pendingAction = 6;
                showAd();
                break;
            // Other ids still call showAd() but leave pendingAction unchanged, so whatever was
            // already pending runs on the next resume.
            default:
                showAd();
                break;
        }
    }

    protected void runPendingAction() {
        // Read and reset first, so a second resume without a tap falls to default and opens
        // nothing.
        int action = pendingAction;
        pendingAction = -1;
        Intent intent;
        switch (action) {
            case 1:
                // A send counts as running only when both sendFiles and sendTargets are non-empty.
                // In that case a toast replaces opening WaitingConnectionActivity.
                if (!AppScanner.sendFiles.isEmpty() && !AppScanner.sendTargets.isEmpty()) {
                    Toast.makeText(activity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(activity, WaitingConnectionActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                // If a send is running, this opens TransmissionActivity. Otherwise receiveState 1
                // blocks with a toast, and any other value opens SendMiddleActivity.
                if (!AppScanner.sendFiles.isEmpty() && !AppScanner.sendTargets.isEmpty()) {
                    intent = new Intent(activity, TransmissionActivity.class);
                    startActivity(intent);
                } else if (AppScanner.receiveState == 1) {
                    Toast.makeText(activity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(activity, SendMiddleActivity.class);
                    startActivity(intent);
                }
                break;
            case 3:
                intent = new Intent(activity, WjActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(activity, YPActivity.class);
                // YPActivity gets a display title and a numeric type: 2 here, 1 and 3 in the next
                // two cases, the same codes ClearFrament passes to ClearActivity for video, photo
                // and audio.
                intent.putExtra("title", "视频");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(activity, YPActivity.class);
                intent.putExtra("title", "图片");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(activity, YPActivity.class);
                intent.putExtra("title", "音频");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case 7:
                // Actions 7 and 8 differ only in the int given to ShowPhoneActivity.start: 2 for
                // qib_btn01 and 0 for qib_btn02.
                ShowPhoneActivity.start(context, 2);
                break;
            case 8:
                ShowPhoneActivity.start(context, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResumeFragment() {
        // Posted on flFeed so the pending action runs after the current main-thread work has
        // finished.
        flFeed.post(this::runPendingAction);
    }
}
