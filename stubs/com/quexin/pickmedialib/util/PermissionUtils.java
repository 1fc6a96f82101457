// Stand-in for the unserved pickmedialib library: permission request with a grant callback.
package com.quexin.pickmedialib.util;

import android.content.Context;

import com.quexin.pickmedialib.n.h_2;

public final class PermissionUtils {
    public interface OnGrantedListener {
        void onGranted();
    }

    private PermissionUtils() { }

    public static void request(Context context, String reason, OnGrantedListener listener, String... permissions) {
        h_2.c(context, reason, listener::onGranted, permissions);
    }
}
