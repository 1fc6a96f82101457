/*
 * Settings screen. It sets a toggle icon from AdSdkManager's personalized flag, calls loadFeedAd
 * with flFeed, and routes taps to AdviceActivity, to PrivacyActivity with 0 or 1, or to a switch
 * of that flag. Taps act at once here, with no showAd() call and no resume step.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.activity.AdviceActivity;
import com.torteren.replacement.assistant.activity.PrivacyActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.torteren.replacement.assistant.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class MineFragment extends AdFragment{
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        // The icon is chosen from the stored flag on every initView, so a rebuilt view shows the
        // saved state.
        if (AdSdkManager.isPersonalizedAdEnabled()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        loadFeedAd(flFeed);
    }

    @OnClick({R.id.qib_private, R.id.qib_user, R.id.qib_user_notice, R.id.qib_advice, R.id.tv_provider})
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.qib_advice:
                Intent intent = new Intent(activity, AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_user_notice:
                // The icon and the flag change together, and the icon shows the state after the
                // switch. For example, when the flag is true, the close icon is set and
                // setPersonalizedAdEnabled(false) is called.
                if (AdSdkManager.isPersonalizedAdEnabled()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalizedAdEnabled(false);
                    Toast.makeText(activity,"个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalizedAdEnabled(true);
                    Toast.makeText(activity,"个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
