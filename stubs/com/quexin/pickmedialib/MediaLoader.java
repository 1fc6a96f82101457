// Stand-in for the unserved pickmedialib library: reads images, videos or audio from the MediaStore on a worker thread.
package com.quexin.pickmedialib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MediaLoader {
    public interface Callback {
        /** Called on the main thread, newest first. */
        void onLoaded(ArrayList<MediaModel> list);
    }

    private MediaLoader() { }

    public static void loadImages(Context context, Callback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadVideos(Context context, Callback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadAudios(Context context, Callback callback) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback);
    }

    private static void load(Context context, Uri uri, Callback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            String[] cols = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DURATION};
            try (Cursor c = app.getContentResolver().query(uri, cols, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    if (c.getString(0) == null) continue;
                    list.add(new MediaModel(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3) * 1000, c.getLong(4)));
                }
            } catch (RuntimeException e) {
                android.util.Log.w("MediaLoader", "media query failed", e);
            }
            main.post(() -> callback.onLoaded(list));
        }, "media-loader").start();
    }
}
