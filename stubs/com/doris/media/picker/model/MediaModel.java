// Stand-in for the unserved doris media-picker library: one picked media file.
package com.doris.media.picker.model;

public class MediaModel {
    private final String path;
    private final String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() { return path; }

    public String getName() { return name; }
}
