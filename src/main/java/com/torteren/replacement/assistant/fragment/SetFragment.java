/*
 * Builds the profile/settings tab. It titles the top bar, then turns taps on five buttons into
 * actions. viewClick tells the buttons apart by view id. About, feedback and ad settings share one
 * startActivity call at the end. Privacy and share start their own screen or chooser and return
 * early.
 */
package com.torteren.replacement.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.replacement.assistant.activity.AboutActivity;
import com.torteren.replacement.assistant.activity.AdviceActivity;
import com.torteren.replacement.assistant.activity.PrivacyActivity;
import com.torteren.replacement.assistant.activity.SetPersonalizedActivity;
import com.torteren.replacement.assistant.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class SetFragment extends AdFragment {
    @BindView(rxse.rwjsgo.skkh.R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return rxse.rwjsgo.skkh.R.layout.fragment_set;
    }

    @Override
    protected void initViews() {
        // setTitle returns the title view, so the black colour applies only to the title text.
        topBar.setTitle("个人中心").setTextColor(Color.BLACK);
    }


    @OnClick
    public void viewClick(View view) {
        // Left null. Only cases that assign it break out to startActivity; every other case
        // returns first, so startActivity never receives null.
        Intent intent = null;
        switch (view.getId()) {
            case rxse.rwjsgo.skkh.R.id.qib_about:
                intent = new Intent(activity, AboutActivity.class);
                break;
            case rxse.rwjsgo.skkh.R.id.qib_feedback:
                intent = new Intent(activity, AdviceActivity.class);
                break;
            case rxse.rwjsgo.skkh.R.id.qib_private:
                // A tap on an id not listed reaches default and does nothing.
                PrivacyActivity.start(activity, 0);
                return;
            case rxse.rwjsgo.skkh.R.id.qib_ad_set:
                intent = new Intent(activity, SetPersonalizedActivity.class);
                break;
            case rxse.rwjsgo.skkh.R.id.qib_share:
                // The message puts the app_name string from the imported R class between two fixed
                // Chinese phrases.
                String s = "这么有趣的APP,赶快搜索" + activity.getString(R.string.app_name) + "来下载体验下吧!";
                shareText(activity, s);
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Static and needs only a Context. FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity
     * context. The chooser, titled with app_name, lets the user pick the receiving app.
     */
    public static void shareText(Context context, String content) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, content);
        textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(textIntent, context.getString(R.string.app_name)));
    }

}
