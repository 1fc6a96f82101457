/*
 * Send screen for the old phone: the user adds pictures and videos, then scans the QR code that
 * the receiver's WaitingConnectionActivity shows. ScanActivity returns the receiver's IPv4 address
 * as "ipAddress"; the files and the address go into AppScanner's send lists and
 * TransmissionActivity sends them.
 */
package com.torteren.replacement.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.j_2;
import com.quexin.pickmedialib.l;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.transfer.AppScanner;

import java.util.ArrayList;

import rxse.rwjsgo.skkh.R;

public class SendMiddleActivity extends AdActivity {
    private final ArrayList<String> files = new ArrayList<>();

    /**
     * Each returned item's f() value is added only if it is not already in files, so picking the
     * same item twice lists it once.
     */
    private final ActivityResultLauncher<l> pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
        for (Object item : result.c()) {
            String path = ((j_2) item).f();
            if (!files.contains(path)) files.add(path);
        }
        showFiles();
    });

    /**
     * A cancelled scan or a missing address returns without doing anything, keeping the picked
     * files for another try.
     */
    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        String ip = result.getData() == null ? null : result.getData().getStringExtra("ipAddress");
        if (result.getResultCode() != Activity.RESULT_OK || TextUtils.isEmpty(ip)) return;
        // The shared send lists are cleared before filling, so an earlier session's files or
        // target never go with this one, and exactly one target is set.
        AppScanner.sendFiles.clear();
        AppScanner.sendFiles.addAll(files);
        AppScanner.sendTargets.clear();
        AppScanner.sendTargets.add(ip);
        startActivity(new Intent(this, TransmissionActivity.class));
        // This screen closes after handing over, so back from TransmissionActivity does not return
        // to it.
        finish();
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_middle;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("发送文件");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.btn_add_pic).setOnClickListener(v -> pickLauncher.launch(new l().h().i(2)));
        findViewById(R.id.btn_add_video).setOnClickListener(v -> pickLauncher.launch(new l().j().i(0)));
        findViewById(R.id.btn_scan_send).setOnClickListener(v -> {
            // Scanning is only allowed once at least one file has been added, so the send lists
            // are never filled empty from here.
            if (files.isEmpty()) {
                Toast.makeText(this, "请先添加要发送的文件", Toast.LENGTH_SHORT).show();
            } else {
                scanLauncher.launch(new Intent(this, ScanActivity.class));
            }
        });
        showFiles();
    }

    /**
     * Shows each picked path on its own line, or a placeholder when nothing has been added.
     */
    private void showFiles() {
        ((TextView) findViewById(R.id.tv_send_files)).setText(files.isEmpty() ? "未添加文件" : TextUtils.join("\n", files));
    }
}
