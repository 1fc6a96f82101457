// Network tools: connection type, Wi-Fi details and local IP addresses, plus a timed connection test to the http.baseUrl host.
package com.torteren.replacement.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.torteren.replacement.assistant.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

import rxse.rwjsgo.skkh.R;

public class NetUtilActivity extends AdActivity {
    private TextView tvInfo;
    private TextView tvTest;

    /** Shows the network details; Tab2Frament passes type 0. */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NetUtilActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("网络工具");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvInfo = findViewById(R.id.tv_net_info);
        tvTest = findViewById(R.id.tv_net_test);
        // Refresh rebuilds the whole report from scratch rather than appending to it.
        findViewById(R.id.btn_net_refresh).setOnClickListener(v -> tvInfo.setText(collectInfo()));
        findViewById(R.id.btn_net_test).setOnClickListener(v -> runTest());
        tvInfo.setText(collectInfo());
    }

    /**
     * Builds the multi-line report on the main thread; with no active network, caps is null, so
     * the type is 未连接 and the internet line is left out.
     */
    private String collectInfo() {
        StringBuilder sb = new StringBuilder();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        String type = "未连接";
        if (caps != null) {
            // Transports are tested in this order and the first match wins, so a network reporting
            // both Wi-Fi and cellular shows as Wi-Fi.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) type = "Wi-Fi";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) type = "移动数据";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) type = "以太网";
            else type = "其他";
        }
        sb.append("网络状态：").append(type).append('\n');
        if (caps != null) {
            // VALIDATED is set when the system has confirmed that this network actually reaches
            // the internet.
            sb.append("可访问互联网：").append(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? "是" : "否").append('\n');
        }
        // WifiManager is taken from the application context, as Android expects for this service.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        sb.append("Wi-Fi：").append(wm.isWifiEnabled() ? "已开启" : "已关闭").append('\n');
        WifiInfo wifi = wm.getConnectionInfo();
        // A network id of -1 means Wi-Fi is not associated with any network, so name, signal and
        // speed are only shown for a live connection.
        if (wm.isWifiEnabled() && wifi != null && wifi.getNetworkId() != -1) {
            sb.append("Wi-Fi名称：").append(wifi.getSSID()).append('\n');
            sb.append("信号强度：").append(wifi.getRssi()).append(" dBm\n");
            sb.append("连接速度：").append(wifi.getLinkSpeed()).append(" Mbps\n");
        }
        try {
            // Every interface that is up and not loopback is listed with all of its addresses,
            // IPv4 and IPv6 alike, one line each.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String ip = address.getHostAddress();
                    // Scoped IPv6 addresses carry a "%zone" suffix, which is cut off, e.g.
                    // "fe80::1%wlan0" becomes "fe80::1".
                    int zone = ip.indexOf('%');
                    sb.append("IP(").append(ni.getName()).append(")：").append(zone < 0 ? ip : ip.substring(0, zone)).append('\n');
                }
            }
        } catch (Exception e) {
            sb.append("IP：获取失败\n");
        }
        return sb.toString();
    }

    /**
     * The request runs on its own thread because Android does not allow network access on the main
     * thread; the result is posted back with runOnUiThread.
     */
    private void runTest() {
        String url = System.getProperty("http.baseUrl", "http://localhost:8080/");
        tvTest.setText("正在测试 " + url);
        new Thread(() -> {
            String result;
            long begin = SystemClock.elapsedRealtime();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each get their own 5-second limit, so a test can take up to
                // about 10 seconds before failing.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                // getResponseCode performs the request, and any HTTP status, including 404 or 500,
                // counts as a successful connection; the elapsed time uses elapsedRealtime, which
                // wall-clock changes do not affect.
                int code = conn.getResponseCode();
                conn.disconnect();
                result = "连接成功，HTTP " + code + "，耗时 " + (SystemClock.elapsedRealtime() - begin) + " ms";
            } catch (Exception e) {
                // getMessage can be null, which shows as "连接失败：null".
                result = "连接失败：" + e.getMessage();
            }
            String text = result;
            runOnUiThread(() -> tvTest.setText(text));
        }).start();
    }
}
