/*
 * Starts the ad SDK with AdConfig's app id and the app_name string, and keeps the personalised-ads
 * switch in a private preferences file named "ad". isInitialized and getAdManager only forward to
 * the SDK's own state, so init must have run before they give anything useful.
 */
package com.torteren.replacement.assistant.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torteren.replacement.assistant.App;

/** Starts the ad SDK and keeps the personalised-ads choice. */
public class AdSdkManager {
    private static final String PREFS = "ad", KEY_PERSONALIZED = "personalized";

    /**
     * The configuration is registered by TTAdSdk.init before start is called, and start reports
     * its outcome through callback.
     */
    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.getAppId())
                .appName(App.getContext().getString(rxse.rwjsgo.skkh.R.string.app_name)).build());
        TTAdSdk.start(callback);
    }

    public static boolean isInitialized() {
        return TTAdSdk.isSdkReady();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * With nothing stored yet this returns true, so personalised ads stay on until
     * setPersonalizedAdEnabled(false) is called.
     */
    public static boolean isPersonalizedAdEnabled() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PERSONALIZED, true);
    }

    /**
     * apply writes to disk in the background, but a read right after already sees the new value.
     */
    public static void setPersonalizedAdEnabled(boolean enabled) {
        App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }
}
