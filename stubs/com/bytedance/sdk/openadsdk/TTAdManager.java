// Stand-in for the unserved Pangle ad SDK: hands out the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    final TTAdConfig config;

    TTAdManager(TTAdConfig config) { this.config = config; }

    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
