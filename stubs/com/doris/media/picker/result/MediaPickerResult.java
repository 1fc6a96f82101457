// Stand-in for the unserved doris media-picker library: the outcome of a pick.
package com.doris.media.picker.result;

import androidx.annotation.NonNull;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(ArrayList<MediaModel> data) { this.data = data; }

    /** True when at least one file was picked. */
    public boolean isPicker() { return !data.isEmpty(); }

    @NonNull
    public ArrayList<MediaModel> getData() { return data; }
}
