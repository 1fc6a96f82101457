/*
 * Holds the application-wide singleton and starts the app's libraries when the process starts. It
 * also resolves and creates the storage directories the app writes to, and shows toasts from any
 * thread. onCreate sets the static instance before any initializer runs. getInstance,
 * getMediaPickerParameter, getPrivatePath and getPrivateVideoPath all read that field, so they
 * depend on onCreate having run first.
 */
package com.torteren.replacement.assistant;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.doris.media.picker.model.MediaPickerParameter;
import com.torteren.replacement.assistant.ad.AdConfig;
import com.torteren.replacement.assistant.util.SdkInitializer;
import com.torteren.replacement.assistant.util.ServiceInitializer;
import com.qmuiteam.qmui.arch.g_2;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;
import rxse.rwjsgo.skkh.R;

public class App extends Application {
    private final static String TAG = App.class.getSimpleName();
    /**
     * Assigned in onCreate and null before then. Every caller of getInstance, and every method
     * here that reads it, relies on that order.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    /**
     * Joins the arguments with no separator and logs them at debug level; a null or empty array
     * logs an empty line. For example, ("getImgParentPath(): ", "/sdcard/Pictures") logs
     * "getImgParentPath(): /sdcard/Pictures".
     */
    private void logMessage(String... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null && args.length > 0) {
            for (String arg : args) {
                sb.append(arg);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public String getCachePath() {
        // Uses the external cache directory only when it is present and exists on disk; otherwise
        // it falls back to the internal cache directory.
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            return externalCacheDir.getAbsolutePath();
        }
        return getCacheDir().getAbsolutePath();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed while the base context is attached, before classes from
        // secondary dex files are loaded.
        MultiDex.install(this);
    }
    /**
     * 获取临时目录
     * 缓存目录下的 temp
     */
    public String getTempPath() {
        // With an external cache at /x/cache this gives /x/cache/temp, and createDir runs on every
        // call.
        String tempDirPath = getCachePath() + "/temp";
        FileUtils.createDir(tempDirPath);
        return tempDirPath;
    }

    /**
     * 获得数据库目录
     * 外部缓存目录的上级目录下的 databases
     */
    public String getDatabasePath() {
        // Takes the parent of the cache directory that getCachePath picks. For /x/cache this gives
        // /x/databases, and no directory is created.
        String dbDirPath = new File(getCachePath()).getParent() + "/databases";
        return dbDirPath;
    }

    /**
     * 获取公共文档目录下的应用目录
     */
    public String getDocumentsPath() {
        // The folder is named after the app_name string resource and is created on every call.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDir(path);
        return path;
    }

    /**
     * 获取公共下载目录下的应用目录
     */
    public String getDownloadsPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createDir(path));
        return path;
    }


    /**
     * 获取公共图片目录
     */
    public String getPicturesParentPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        logMessage("getImgParentPath(): ", path, FileUtils.createDir(path));
        return path;
    }

    /**
     * 获取公共图片目录下的应用目录
     */
    public String getPicturesAppPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createDir(path));
        return path;
    }

    public MediaPickerParameter getMediaPickerParameter() {
        return new MediaPickerParameter()
                .statusThemeDark()
                .pageColor(ContextCompat.getColor(instance, rxse.rwjsgo.skkh.R.color.topBar))
                .permissionBtnColorRes(rxse.rwjsgo.skkh.R.color.white)
                .permissionBtnBorderColorRes(rxse.rwjsgo.skkh.R.color.white);
    }

    /**
     * 获取私有目录
     * /data/data/包名/应用程序名/p
     */
    public String getPrivatePath() {
        // Built from the app data dir (/data/data/<package> on a device) and app_name, then the suffix
        // "/p"; the createDir result goes into the log.
        String path = instance.getApplicationInfo().dataDir + "/" + getText(R.string.app_name) + "/p";
        logMessage("getPrivatePath(): ", path, FileUtils.createDir(path));
        return path;
    }

    /**
     * 获取私有视频目录
     * /data/data/包名/应用程序名/pvedio
     */
    public String getPrivateVideoPath() {
        String path = instance.getApplicationInfo().dataDir + "/" + getText(R.string.app_name) + "/pvedio";
        logMessage("getPrivateVedioPath(): ", path, FileUtils.createDir(path));
        return path;
    }


    /**
     * 获取公共电影目录下的应用目录
     */
    public String getMoviesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createDir(path));
        return path;
    }

    public void showToast(String msg) {
        // The Handler is bound to the main looper, so the toast shows on the UI thread even when
        // showToast is called from a worker thread. The empty message only triggers handleMessage,
        // and the closure supplies msg.
        new Handler(getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                Toast.makeText(getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        }.sendEmptyMessage(0);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below so that any of them, or code they start, can call
        // getInstance.
        instance = this;
        LitePal.initialize(this);
        g_2.d(this);
        ServiceInitializer.init(this);
        new SdkInitializer().init(instance);
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(rxse.rwjsgo.skkh.R.string.channel));
    }


}
