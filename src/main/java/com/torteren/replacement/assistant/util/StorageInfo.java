package com.torteren.replacement.assistant.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Used and total space of the phone storage (type 0) or the shared external storage (other types). */
public class StorageInfo {

    public static File getRoot(int type) {
        return type == 0 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
    }

    public static long getTotalBytes(int type) {
        StatFs stat = new StatFs(getRoot(type).getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableBytes(int type) {
        StatFs stat = new StatFs(getRoot(type).getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static String getStorageText(Context context, int type) {
        long total = getTotalBytes(type);
        long used = total - getAvailableBytes(type);
        return "已用" + FileDeleter.formatSize(used) + "/共" + FileDeleter.formatSize(total);
    }
}
