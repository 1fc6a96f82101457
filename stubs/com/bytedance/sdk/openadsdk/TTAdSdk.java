// Stand-in for the unserved Pangle ad SDK: init/start always succeed; the ad manager answers every load with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdManager manager;
    private static boolean started;

    private TTAdSdk() { }

    public static void init(Context context, TTAdConfig config) {
        if (manager == null) manager = new TTAdManager(config);
    }

    public static void start(Callback callback) {
        if (manager == null) {
            callback.fail(4000, "TTAdSdk.init was not called");
            return;
        }
        started = true;
        callback.success();
    }

    public static boolean isSdkReady() { return started; }

    public static TTAdManager getAdManager() { return manager; }
}
