// Stand-in for the unserved doris media-picker library: what the video preview plays and the title it shows.
package com.doris.media.picker.model;

public class MediaPickerPreviewParameter {
    public String path;
    public String title;

    public MediaPickerPreviewParameter path(String path) {
        this.path = path;
        return this;
    }

    public MediaPickerPreviewParameter title(String title) {
        this.title = title;
        return this;
    }
}
