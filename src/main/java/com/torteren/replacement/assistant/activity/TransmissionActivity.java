/*
 * Sends AppScanner.sendFiles to AppScanner.sendTargets on one background thread and shows the
 * outcome. Reopened while that thread runs (HomeFrament does so while both lists are non-empty),
 * it only shows the files being sent.
 */
package com.torteren.replacement.assistant.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.transfer.AppScanner;

import rxse.rwjsgo.skkh.R;

public class TransmissionActivity extends AdActivity {
    private static volatile boolean sending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transmission;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("文件传输");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView status = findViewById(R.id.tv_transmission);
        status.setText("正在发送到 " + TextUtils.join("、", AppScanner.sendTargets) + "：\n" + TextUtils.join("\n", AppScanner.sendFiles));
        if (sending || AppScanner.sendFiles.isEmpty()) return;
        sending = true;
        final int targets = AppScanner.sendTargets.size();
        new Thread(() -> {
            int ok = AppScanner.send();
            sending = false;
            runOnUiThread(() -> status.setText(ok == targets ? "发送完成" : "发送失败，" + (targets - ok) + "台设备未收到文件"));
        }).start();
    }
}
