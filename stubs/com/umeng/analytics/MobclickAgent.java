// Stand-in for the unserved Umeng analytics SDK: analytics is not collected; every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private MobclickAgent() { }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }

    public static void onEvent(Context context, String eventId) { }

    public static void onEvent(Context context, String eventId, String label) { }

    public static void setPageCollectionMode(PageMode mode) { }
}
