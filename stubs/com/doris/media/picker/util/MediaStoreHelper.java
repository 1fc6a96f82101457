// Stand-in for the unserved doris media-picker library: keeps the MediaStore in step with files deleted or added.
package com.doris.media.picker.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

public final class MediaStoreHelper {
    private MediaStoreHelper() { }

    /** Removes the media record of the file at path. */
    public static int deleteMedia(Context context, String path) {
        try {
            return context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + " = ?", new String[]{path});
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Lets the media scanner index the file at path. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
