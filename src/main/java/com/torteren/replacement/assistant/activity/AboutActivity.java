/*
 * About screen: shows the version and a title bar with a back button. It sends clicks on the
 * privacy, user-agreement and registration items to the matching screens.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @OnClick
    public void onClick(View view) {
        // qib_private opens PrivacyActivity with 0 and qib_user with 1. Both tv_icp and tv open
        // IcpActivity.
        switch (view.getId()) {
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.tv_icp:
            case R.id.tv:
                startActivity(new Intent(context, IcpActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        // The back icon is placed with the top_bar_right_image id and closes the screen.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        // The version shown is the fixed text "V5.3".
        version.setText("V" + "5.3");
    }

    private void onBackClick(View view) {
        finish();
    }


}
