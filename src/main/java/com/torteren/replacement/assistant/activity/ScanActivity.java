/*
 * Shows a camera preview that reads QR codes and hands a scanned IPv4 address back to the calling
 * activity, as the "ipAddress" extra with RESULT_OK. When i0.f returns true for the camera
 * permission, initView starts scanning at once. Otherwise the empty view offers a button that
 * opens a dialog, and the grant callback of that dialog reaches startScanning through
 * startScanAfterGrant. startScanning builds scanner, registers handleScanResult as its result
 * callback and then calls startCamera on it. Views are read through findViewCached, which fills a lazily
 * created map on first use.
 */
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import c.c.a.i0;

import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.permission.PermissionHelper;

import kotlin.text.Regex;

import java.util.HashMap;

import rxse.rwjsgo.skkh.R;

public final class ScanActivity extends AdActivity {
    /**
     * Created in startScanning and null until that method has run.
     */
    private CameraScan scanner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(com.torteren.replacement.assistant.R.id.topbar))
                .addLeftBackImageButton()
                .setOnClickListener(v -> finish());

        QMUIStatusBarHelper.translucent(this);

        if (i0.f(this, Manifest.permission.CAMERA)) {
            startScanning();
        } else {
            ((QMUIEmptyView) findViewCached(com.torteren.replacement.assistant.R.id.empty_view))
                    .show(false, "", "未授予相机权限及储存权限，无法使用", "去授权",
                            v -> {
                                // A new builder and dialog are made each time the empty-view
                                // button is pressed.
                                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(ScanActivity.this);
                                builder
                                        .setTitle("授权提醒：使用该功能需要以下权限：")
                                        .setMessage("相机权限：用于调取相机扫描二维码")
                                        .addAction("取消", DismissDialogListener.INSTANCE)
                                        .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                                            // The grant callback goes through the static helper so
                                            // the lambda can start scanning on this instance; the
                                            // dialog is dismissed as soon as request returns.
                                            PermissionHelper.request(getBaseActivity(ScanActivity.this), "互传",
                                                    () -> startScanAfterGrant(ScanActivity.this), Manifest.permission.CAMERA);
                                            dialog.dismiss();
                                        })
                                        .show();
                            });
        }

        // Both branches above reach this call, so the ad slots are filled even while scanning
        // waits for the permission.
        showBanner(
                (FrameLayout) findViewCached(com.torteren.replacement.assistant.R.id.fl_ad_title),
                (FrameLayout) findViewCached(com.torteren.replacement.assistant.R.id.fl_ad_container)
        );
    }

    private void startScanning() {
        ((QMUIEmptyView) findViewCached(com.torteren.replacement.assistant.R.id.empty_view)).hide();
        // The empty view is hidden first, and then the scanner is bound to the preview view.
        scanner = new DefaultCameraScan(this, (PreviewView) findViewCached(com.torteren.replacement.assistant.R.id.preview_view));
        if (scanner != null) {
            //扫描结果回调
            scanner.setOnScanResultCallback(result -> {
                // The text from getText of each decoded result goes to the IPv4 check, and a match
                // finishes this activity.
                handleScanResult(result.getText());
                return false;
            });
        }

        if (scanner != null) {
            // The result callback is registered on the scanner before startCamera is called on it.
            scanner.startCamera();
        }
    }

    @Override
    protected void checkCameraPermission() {
        // Runs the base check first, then repeats the test from initView: scanning starts when
        // i0.f returns true for CAMERA, and otherwise the dialog below is shown.
        super.checkCameraPermission();
        if (i0.f(this, Manifest.permission.CAMERA)) {
            startScanning();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        // The cancel button also finishes the activity, so the user leaves the scanner. The other
        // button dismisses the dialog and passes this activity and the CAMERA permission to i0.n.
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder
                .setMessage("未授予相机权限，无法进行扫描！")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .addAction("去授权", (dialog, index) -> {
                    dialog.dismiss();
                    i0.n(ScanActivity.this, Manifest.permission.CAMERA);
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    private void handleScanResult(String result) {
        System.out.println("result=" + result);
        // Only an IPv4 address is accepted as a device
        Regex ipv4Pattern = new Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
        if (ipv4Pattern.matches(result)) {
            Intent intent = new Intent();
            // The caller reads the address from the result Intent under the "ipAddress" key.
            intent.putExtra("ipAddress", result);
            ScanActivity.this.setResult(Activity.RESULT_OK, intent);
            ScanActivity.this.finish();
        } else {
            // Any other text only shows a short toast, and the activity stays open.
            Toast.makeText(ScanActivity.this, "未识别的设备！", Toast.LENGTH_SHORT).show();
        }
    }

    // Views already looked up, keyed by id.
    private HashMap<Integer, View> viewCache;

    /**
     * Looks up a view by id once and keeps it in viewCache. A lookup that finds nothing is stored
     * as null, so the next call for that id searches again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static bridge that runs handleScanResult on the given instance.
     */
    public static final void onScanned(ScanActivity $this, String result) {
        $this.handleScanResult(result);
    }

    /**
     * Static bridge that the grant callback in initView uses to start scanning on the given
     * instance.
     */
    public static final void startScanAfterGrant(ScanActivity $this) {
        $this.startScanning();
    }

    /**
     * Returns the inherited activity field, which is the first argument given to
     * PermissionHelper.request.
     */
    public static final BaseActivity getBaseActivity(ScanActivity $this) {
        return $this.activity;
    }
}
