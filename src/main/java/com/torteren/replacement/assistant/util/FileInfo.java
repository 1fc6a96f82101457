package com.torteren.replacement.assistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torteren.replacement.assistant.entity.ApkModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads an APK file's icon, name and version, and formats file dates. */
public class FileInfo {

    public static ApkModel parseApk(String path, Context context) {
        ApkModel model = new ApkModel();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            model.setAppDrawable(pm.getDefaultActivityIcon());
            model.setApkInfo("  未知安装包  ");
            return model;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        model.setAppDrawable(app.loadIcon(pm));
        model.setApkInfo("  " + app.loadLabel(pm) + " v" + info.versionName + "  ");
        return model;
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
