// Stand-in for the unserved pickmedialib library: requests permissions and calls back once all are granted.
package com.quexin.pickmedialib.n;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import c.c.a.i0;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class h_2 {
    public interface b_2 {
        void a();
    }

    private static final AtomicInteger KEYS = new AtomicInteger();

    private h_2() { }

    /**
     * Calls back at once when the permissions are held; otherwise asks for them (all-files access through its
     * settings page) and calls back after the grant, or shows the reason when they are refused.
     */
    public static void c(Context context, String reason, b_2 callback, String... permissions) {
        if (i0.f(context, permissions)) {
            callback.a();
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            if (context instanceof Activity) ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        Runnable done = () -> {
            if (i0.f(activity, permissions)) callback.a();
            else Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        };
        String key = "pickmedialib_permission_" + KEYS.incrementAndGet();
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        if (Build.VERSION.SDK_INT >= 30 && Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), r -> { holder[0].unregister(); done.run(); });
            holder[0] = launcher;
            launcher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
        } else {
            ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), r -> { holder[0].unregister(); done.run(); });
            holder[0] = launcher;
            launcher.launch(permissions);
        }
    }
}
