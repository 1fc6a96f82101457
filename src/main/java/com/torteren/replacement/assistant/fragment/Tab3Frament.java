/*
 * Builds a cleaning tab that shows a feed ad, the battery charge and storage text, and routes taps
 * on its buttons to cleanup screens. onClick records the tapped view id in pendingClickId and
 * calls triggerPendingAction. runPendingAction later switches on that id inside a Runnable posted
 * to flFeed and resets it to -1.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.activity.ClearActivity;
import com.torteren.replacement.assistant.activity.ClearApksActivity;
import com.torteren.replacement.assistant.activity.ClearAppActivity;
import com.torteren.replacement.assistant.activity.WjActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.util.StorageInfo;

import rxse.rwjsgo.skkh.R;

public class Tab3Frament extends AdFragment {


    @BindView(R.id.qib1)
    TextView qib1;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.device_storage)
    TextView deviceStorage;



    /**
     * Holds a view id between onClick and runPendingAction. Ids without a case, including qib1's,
     * launch nothing.
     */
    private int pendingClickId = 1;


    @OnClick
    public void onClick(View view) {
        pendingClickId = view.getId();
        triggerPendingAction();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        showFeedAd(flFeed);
        // Battery and storage text are set only here, so they show the values read when initViews
        // ran.
        showBatteryLevel();
        deviceStorage.setText(StorageInfo.getStorageText(context, 0));
    }


    @Override
    protected void runPendingAction() {
        flFeed.post(() -> {

            switch (pendingClickId) {

                // Photo, video and audio share ClearActivity and differ only by the number passed:
                // 1, 2 and 3.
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
                    startActivity(new Intent(context, WjActivity.class));
                    break;

                case R.id.qib_app:

                    startActivity(new Intent(context, ClearAppActivity.class));
                    break;

                case R.id.qib_yas:
                    startActivity(new Intent(activity, ClearApksActivity.class));

            }
            pendingClickId = -1;
        });
    }


    private void showBatteryLevel() {
        BatteryManager bm = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // Reads the charge as a whole percentage from BatteryManager. A reading of 57 shows as the
        // fixed label followed by 57%.
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        qib1.setText("电量 " + batLevel + "%");
    }
}
