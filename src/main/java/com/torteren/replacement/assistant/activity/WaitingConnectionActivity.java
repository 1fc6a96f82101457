/*
 * Runs the receive screen for the new phone: once storage access is in place, it turns the Wi-Fi
 * IPv4 address into an image and starts one background thread that calls AppScanner.receive in a
 * loop. It also listens for connectivity broadcasts so the image is rebuilt when the network
 * changes. Progress arrives as ReceiveFileEvent posts, which swap the layout for a scrolling log
 * and append each event's text. State is shared with AppScanner through static fields:
 * receiverStarted limits it to one receive thread, receiveState and receiveLog let a reopened
 * screen show the log so far, and waitingPageClosed is cleared in initViews and set in onDestroy.
 */
package com.torteren.replacement.assistant.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import c.c.a.i0;

import com.king.zxing.util.CodeUtils;
import com.torteren.replacement.assistant.ad.AdActivity;
import com.torteren.replacement.assistant.transfer.AppScanner;
import com.torteren.replacement.assistant.entity.event.ReceiveFileEvent;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.n.h_2;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxse.rwjsgo.skkh.R;

/**
 * 等待连接
 */
public final class WaitingConnectionActivity extends AdActivity {

    /**
     * Null until setupConnection assigns it, and updateIpAddress does nothing while it is null.
     */
    private WifiManager wifiManager;
    /**
     * Assigned only by registerConnectivityReceiver; onDestroy unregisters it only when non-null,
     * which covers a screen where permission was never granted and setup never ran.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Guards the no-Wi-Fi notice so that only one copy is open at a time.
     */
    private boolean ipDialogShown;

    /**
     * 注册网络变化广播，当切换Wifi时，更新IP地址
     */
    private void registerConnectivityReceiver() {
        // Any CONNECTIVITY_ACTION broadcast, whether a network came up or went down, rebuilds the
        // address image from the current connection info.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    updateIpAddress();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on this activity and undone in onDestroy.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * 设置连接
     */
    private void setupConnection() {
        ((QMUIEmptyView) findViewCached(R.id.empty_view)).hide();

        // Must be assigned before the updateIpAddress call below, which returns at once while the
        // manager is null.
        wifiManager = getSystemService(WifiManager.class);

        updateIpAddress();
        // Returns at once if a receive thread already exists, so reopening this screen does not
        // start a second one.
        startServerThread();

        // 显示UI
        if (AppScanner.receiveState == 1) {
            // The visibility check keeps an already shown log from being rewritten; otherwise the
            // waiting layout is hidden, the saved AppScanner.receiveLog is shown, and the scroll
            // is posted so it runs after the text has been laid out.
            if (((ScrollView) findViewCached(R.id.sl_waiting_connection)).getVisibility() != View.VISIBLE) {
                ((LinearLayout) findViewCached(R.id.ll_waiting_connection)).setVisibility(View.GONE);
                ((ScrollView) findViewCached(R.id.sl_waiting_connection)).setVisibility(View.VISIBLE);
                ((TextView) findViewCached(R.id.tv_waiting_connection)).setText(AppScanner.receiveLog);
                ((TextView) findViewCached(R.id.tv_waiting_connection)).post(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) findViewCached(R.id.sl_waiting_connection)).fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        // Registered after wifiManager is set, so every broadcast finds a manager to query.
        registerConnectivityReceiver();
    }

    /**
     * 显示存储权限弹窗
     */
    private void showStoragePermissionDialog() {
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(this);
        dialog.setMessage("未授予存储权限，无法进行接收！是否需要去授权？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Refusing here finishes the activity, because receiving cannot go on without storage; the
        // other button dismisses the dialog and passes MANAGE_EXTERNAL_STORAGE to i0.n.
        dialog.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.addAction("去授权", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                //打开所有文件访问权限
                i0.n(
                        WaitingConnectionActivity.this,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                );
            }
        });
        dialog.show();
    }

    /**
     * 开启服务线程
     */
    private void startServerThread() {
        // The flag is static, so this guard holds across every instance of this activity for the
        // life of the process; it is set before the thread starts and never cleared here.
        if (AppScanner.receiverStarted) {
            return;
        }

        AppScanner.receiverStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit: each AppScanner.receive call returns and the next begins,
                // so the thread keeps running until the process ends.
                while (true) {
                    AppScanner.receive();
                }
            }
        }).start();
    }

    /**
     * 更新IP地址显示
     */
    private void updateIpAddress() {
        if (wifiManager == null) return;

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();

        // 将int地址转换为IP地址
        String ipStr = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);

        System.out.println("WaitingConnection: " + ipStr);

        // 生成二维码
        ((ImageView) findViewCached(R.id.iv_waiting_connection))
                .setImageBitmap(CodeUtils.createQRCode(ipStr, 800, ContextCompat.getColor(this, R.color.colorPrimary)));

        // 如果未连接Wifi，显示提示
        if (ipStr.equals("0.0.0.0") && !ipDialogShown) {
            ipDialogShown = true;
            QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(this);
            dialog.setMessage("请保证两台设备同一热点或Wifi下，否则无法传输！");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.addAction("知道了", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    ipDialogShown = false;
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_connection;
    }

    @Override
    protected void initViews() {
        // Cleared on each creation and set again in onDestroy, so the shared flag reads false from
        // initViews until this screen is destroyed.
        AppScanner.waitingPageClosed = false;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // 设置标题栏
        ((QMUITopBarLayout) findViewCached(R.id.qmui_topbar)).setTitle("新手机数据接收");
        ((QMUITopBarLayout) findViewCached(R.id.qmui_topbar)).addLeftImageButton(R.mipmap.back_w, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 检查是否有存储权限
        if (!i0.f(this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                !i0.f(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ((QMUIEmptyView) findViewCached(R.id.empty_view))
                    .show(
                            false,
                            "未授予访问存储权限，无法访问本地文件",
                            "",
                            "去授权",
                            new View.OnClickListener() {
                                // The empty view stays up until a grant. Its button only opens
                                // this explanation dialog, whose "授权" entry passes
                                // WRITE_EXTERNAL_STORAGE to h_2.c together with an h_2.b_2 that
                                // calls setupConnection.
                                @Override
                                public void onClick(View v) {
                                    QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(WaitingConnectionActivity.this);
                                    dialog.setTitle("授权提醒：使用该功能需要以下权限：");
                                    dialog.setMessage("存储权限/照片权限说明:" + "用于传输文件场景中读取和写入相册和文件内容");
                                    dialog.addAction("取消", WaitingConnectionDismissListener.INSTANCE);
                                    dialog.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog uiDialog, int index) {
                                            // 授权
                                            h_2.c(
                                                    WaitingConnectionActivity.this.activity,
                                                    "新手机接收",
                                                    new h_2.b_2() {
                                                        @Override
                                                        public void a() {
                                                            // 显示UI
                                                            setupConnection();
                                                        }
                                                    },
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            );
                                            // Dismissed right after h_2.c returns.
                                            uiDialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                    );
        } else {
            // 显示UI
            setupConnection();
        }
    }

    @Override
    protected void onPermissionChecked() {
        // Only MANAGE_EXTERNAL_STORAGE is checked here, unlike initViews, which also accepts
        // WRITE_EXTERNAL_STORAGE; without it, the dialog offering to grant or leave is shown.
        super.onPermissionChecked();
        // 重新检查存储权限
        if (i0.f(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )) {
            setupConnection();
        } else {
            showStoragePermissionDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doReceiveFileEvent(ReceiveFileEvent event) {
        // Runs on the main thread, as the subscription asks. The layouts are swapped and the text
        // cleared only while the log view is still hidden; if setupConnection already showed the
        // restored log, new events are appended to it.
        if (((ScrollView) findViewCached(R.id.sl_waiting_connection)).getVisibility() != View.VISIBLE) {
            ((LinearLayout) findViewCached(R.id.ll_waiting_connection)).setVisibility(View.GONE);
            ((ScrollView) findViewCached(R.id.sl_waiting_connection)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.tv_waiting_connection)).setText("");
        }
        ((TextView) findViewCached(R.id.tv_waiting_connection)).append(event.getInfo());
        ((TextView) findViewCached(R.id.tv_waiting_connection)).post(new Runnable() {
            // Posted so the scroll runs after the appended text has been measured; scrolling at
            // once could stop short of the new lines.
            @Override
            public void run() {
                ((ScrollView) findViewCached(R.id.sl_waiting_connection)).fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set first, ahead of the superclass teardown and the receiver removal.
        AppScanner.waitingPageClosed = true;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            // Cleared so a second pass does not unregister again, which would throw
            // IllegalArgumentException.
            connectivityReceiver = null;
        }
    }

    /**
     * Finds each view once and keeps it in viewCache keyed by id, creating the map on first use. A
     * null result from findViewById is stored too, but get then returns null again, so that id is
     * looked up afresh on every call.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cachedView = viewCache.get(viewId);
        if (cachedView == null) {
            cachedView = findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }
        return cachedView;
    }

    /**
     * Map from view ids to views, filled only through findViewCached.
     */
    private HashMap<Integer, View> viewCache;
}
