// Stand-in for the unserved pickmedialib library: picks one image or video with the system gallery and returns its file path.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PickerMediaContract extends ActivityResultContract<l, l> {
    private Context context;
    private l request = new l();

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, l input) {
        this.context = context.getApplicationContext();
        this.request = input;
        return new Intent(Intent.ACTION_PICK, input.video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public l parseResult(int resultCode, @Nullable Intent intent) {
        l result = new l().i(request.code);
        result.video = request.video;
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null || context == null) return result;
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) path = c.getString(0);
            } catch (RuntimeException ignored) {
            }
        }
        if (path != null) result.picked.add(new j_2(path));
        return result;
    }
}
