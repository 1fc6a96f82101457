/*
 * A settings screen with one image switch for personalized ads. initView draws the switch from
 * AdSdkManager.isPersonalizedAdEnabled. Each click in viewClick flips the stored value and swaps
 * the image to match, so the image and the flag agree after every click.
 */
package com.torteren.replacement.assistant.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void initView() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        // The back action is attached to the image that this call adds on the right of the top
        // bar, with id top_bar_right_image.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image)
                .setOnClickListener(this::onBackClick);
        qibPersonalizedAd.setImageResource(AdSdkManager.isPersonalizedAdEnabled() ?
                R.mipmap.icon_set_notice_open :
                R.mipmap.icon_set_notice_close);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_personalized_ad:
                boolean ok;
                // The new value is the opposite of the current one: when enabled it becomes
                // disabled with the closed icon, and the reverse.
                if (AdSdkManager.isPersonalizedAdEnabled()) {
                    ok = false;
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                } else {
                    ok = true;
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                }
                // The value is stored after the icon has been changed.
                AdSdkManager.setPersonalizedAdEnabled(ok);
                break;
        }
    }
}
