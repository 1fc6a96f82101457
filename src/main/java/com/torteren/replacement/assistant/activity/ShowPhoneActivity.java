/*
 * Shows one block of device text from DeviceInfoHelper, chosen by the "type" extra that start puts
 * in. Type 0 shows phone details, 1 shows CPU details and 2 shows storage details, each with a
 * matching top bar title.
 */
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.util.DeviceInfoHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class ShowPhoneActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initView() {
        // Phone info is set before the switch, so a type outside 0 to 2 still shows that text, but
        // with no title set through o.
        title.setText(DeviceInfoHelper.getPhoneInfo(activity));
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // Defaults to 0 when the extra is absent, which selects the phone info case.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                topbar.setTitle("手机信息");
                title.setText(DeviceInfoHelper.getPhoneInfo(activity));
                break;
            case 1:
                topbar.setTitle("CPU信息");
                title.setText(DeviceInfoHelper.getCpuInfo());
                break;
            case 2:
                topbar.setTitle("存储信息");
                title.setText(DeviceInfoHelper.getStorageInfo(activity));
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShowPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
