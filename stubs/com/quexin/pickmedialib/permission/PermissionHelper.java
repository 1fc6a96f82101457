// Stand-in for the unserved pickmedialib library: permission request with a grant callback.
package com.quexin.pickmedialib.permission;

import android.content.Context;

import com.quexin.pickmedialib.n.h_2;

public final class PermissionHelper {
    public interface OnGranted {
        void onGranted();
    }

    private PermissionHelper() { }

    public static void request(Context context, String reason, OnGranted callback, String... permissions) {
        h_2.c(context, reason, callback::onGranted, permissions);
    }
}
