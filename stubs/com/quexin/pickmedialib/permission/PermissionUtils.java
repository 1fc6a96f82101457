// Stand-in for the unserved pickmedialib library: permission request with a grant callback.
package com.quexin.pickmedialib.permission;

import android.content.Context;

import com.quexin.pickmedialib.n.h_2;

public final class PermissionUtils {
    public interface Callback {
        void onGranted();
    }

    private PermissionUtils() { }

    public static void requestPermission(Context context, String reason, Callback callback, String... permissions) {
        h_2.c(context, reason, callback::onGranted, permissions);
    }
}
