/*
 * Shows installed apps in a four-column grid and opens the system app-details page for a tapped
 * app. init wires up the top bar, the grid and item taps. It then either calls loadApps or, if the
 * i0.f check for MANAGE_EXTERNAL_STORAGE fails, shows an empty view whose button opens a
 * permission explanation dialog. Accepting that dialog requests the permission through h_2.c, and
 * its callback reloads the list. loadApps reads apps with AppScanner on a new thread and posts the
 * result back to the UI thread.
 */
package com.torteren.replacement.assistant.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import c.c.a.i0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.torteren.replacement.assistant.App;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.adapter.AppAdapter;
import com.torteren.replacement.assistant.util.AppScanner;
import com.torteren.replacement.assistant.decoration.GridSpaceItemDecoration;
import com.torteren.replacement.assistant.entity.LargeFileModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.n.h_2;

import java.util.List;

import rxse.rwjsgo.skkh.R;

public class ClearAppActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    /**
     * Created in init with null data and filled only by updateAppList.
     */
    private AppAdapter appAdapter;

    private void onBackClicked(View view) {
        finish();
    }

    private void reloadApps() {
        loadApps();
    }

    /**
     * The dialog is dismissed right after the request starts, without waiting for the outcome; the
     * grant callback is what reloads.
     */
    private void grantStoragePermission(QMUIDialog dialog, int tag) {
        h_2.c(mActivity, App.getInstance().getString(R.string.permission_storage), () -> reloadApps(), "android.permission.MANAGE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    private void showPermissionDialog(View view) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
        builder.setTitle("使用该功能需要以下权限：");
        builder.setMessage("存储权限/照片权限说明:用于在读取视频场景中读取和写入相册和文件内容");
        builder.addAction("否", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("是", (dialog, index) -> grantStoragePermission(dialog, index));
        builder.show();
    }

    /**
     * Every call starts its own thread with no guard, so overlapping loads each replace the
     * adapter data as they finish.
     */
    private void loadApps() {
        showLoading("加载中...文件过大请耐性等候。");
        new Thread() {
            private void updateAppList(List<LargeFileModel> apps) {
                hideLoading();
                empty_view.hide();
                appAdapter.setNewInstance(apps);
            }

            @Override
            public void run() {
                super.run();
                List<LargeFileModel> apps = AppScanner.getInstalledApps(mContext);
                // The list is built off the UI thread, but hideLoading, the empty view and the
                // adapter are touched only in the posted callback.
                mActivity.runOnUiThread(() -> updateAppList(apps));
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_clear;
    }

    @Override
    protected void init() {
        topBar.setTitle("App清理");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Four columns, matching the span count, with both spacings from QMUIDisplayHelper.dp2px(mContext, 10).
        rv.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        appAdapter = new AppAdapter(null);
        rv.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LargeFileModel app = appAdapter.getItem(position);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The explicit component targets the Settings app's installed-app details screen.
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.applications.InstalledAppDetails"));
                // The item's getPath value serves as the package name, giving a URI such as
                // package:com.example.app.
                intent.setData(Uri.parse("package:" + app.getPath()));
                startActivity(intent);
            }
        });
        if (!i0.f(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            empty_view.show(false, "", "未授予储存权限，无法获取本地数据", "去授权", this::showPermissionDialog);
        } else {
            loadApps();
        }
    }


}
