package com.torteren.replacement.assistant.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Text blocks describing the phone, its CPU and its storage. */
public class DeviceInfoHelper {

    public static String getPhoneInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "品牌：" + Build.BRAND
                + "\n型号：" + Build.MODEL
                + "\n制造商：" + Build.MANUFACTURER
                + "\n设备：" + Build.DEVICE
                + "\n产品：" + Build.PRODUCT
                + "\nAndroid版本：" + Build.VERSION.RELEASE
                + "\nSDK版本：" + Build.VERSION.SDK_INT
                + "\n版本号：" + Build.DISPLAY
                + "\n屏幕分辨率：" + dm.widthPixels + "x" + dm.heightPixels
                + "\n屏幕密度：" + dm.densityDpi + "dpi";
    }

    public static String getCpuInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("CPU架构：").append(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "")
                .append("\n核心数：").append(Runtime.getRuntime().availableProcessors())
                .append("\n硬件：").append(Build.HARDWARE);
        String model = readCpuModel();
        if (model != null) sb.append("\n处理器：").append(model);
        return sb.toString();
    }

    private static String readCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public static String getStorageInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return "运行内存：共" + FileDeleter.formatSize(mi.totalMem) + "，可用" + FileDeleter.formatSize(mi.availMem)
                + "\n手机存储：共" + FileDeleter.formatSize(StorageInfo.getTotalBytes(0))
                + "，可用" + FileDeleter.formatSize(StorageInfo.getAvailableBytes(0))
                + "\n外部存储：共" + FileDeleter.formatSize(StorageInfo.getTotalBytes(1))
                + "，可用" + FileDeleter.formatSize(StorageInfo.getAvailableBytes(1));
    }
}
