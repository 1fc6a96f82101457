package com.torteren.replacement.assistant.ad;

import android.text.TextUtils;

import com.torteren.replacement.assistant.App;

import rxse.rwjsgo.skkh.R;

/**
 * Ad switches filled from the config request. The first commit names no ad account, so the app id
 * is "1" and the splash code id is empty, which keeps ads off.
 */
public class AdConfig {
    public static boolean adDisabled = false;
    public static int adMode = 0;
    public static int adType = 1;
    public static boolean showSplash = false;
    public static String umengAppKey = "";

    private static String appName, huawei, vivo, xiaomi, oppo, three;

    public static String getAppId() {
        return "1";
    }

    public static String getSplashCodeId() {
        return "";
    }

    public static void setAppName(String value) { appName = value; }

    public static void setHuawei(String value) { huawei = value; }

    public static void setVivo(String value) { vivo = value; }

    public static void setXiaomi(String value) { xiaomi = value; }

    public static void setOppo(String value) { oppo = value; }

    public static void setThree(String value) { three = value; }

    /** True when the server lists this app's version as under review on the app's channel. */
    public static boolean isChannelRestricted() {
        String channel = App.getContext().getString(R.string.channel);
        String value;
        switch (channel) {
            case "huawei": value = huawei; break;
            case "vivo": value = vivo; break;
            case "xiaomi": value = xiaomi; break;
            case "oppo": value = oppo; break;
            default: value = three; break;
        }
        if (TextUtils.isEmpty(value)) return false;
        try {
            String version = App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName;
            return value.equals(version);
        } catch (Exception e) {
            return true;
        }
    }
}
