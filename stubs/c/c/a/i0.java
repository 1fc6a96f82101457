// Stand-in for the unserved XXPermissions library (shrunken c.c.a.i0): permission check and the system permission settings page.
package c.c.a;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class i0 {
    private i0() { }

    /** True when every permission is granted; all-files access is checked through Environment. */
    public static boolean f(Context context, String... permissions) {
        for (String p : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                if (Build.VERSION.SDK_INT >= 30 ? !Environment.isExternalStorageManager()
                        : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) return false;
            } else if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the settings page where the user can grant the permissions. */
    public static void n(Activity activity, String... permissions) {
        Uri pkg = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        if (Build.VERSION.SDK_INT >= 30) {
            for (String p : permissions) {
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg);
            }
        }
        activity.startActivity(intent);
    }
}
