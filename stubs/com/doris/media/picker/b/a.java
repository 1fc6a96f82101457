// Stand-in for the unserved doris media-picker library (shrunken b.a): media-store helpers used after file moves.
package com.doris.media.picker.b;

import android.content.Context;

import com.doris.media.picker.util.MediaStoreHelper;

public final class a {
    private a() { }

    /** Drops the media record of a deleted file. */
    public static void c(Context context, String path) { MediaStoreHelper.deleteMedia(context, path); }

    /** Indexes a newly written file. */
    public static void m(Context context, String path) { MediaStoreHelper.scanFile(context, path); }
}
