// Stand-in for the unserved pickmedialib library: one media-store entry (image, video or audio).
package com.quexin.pickmedialib;

public class MediaModel {
    private final String path;
    private final String name;
    private final long size;
    private final long date;
    private final long duration;

    public MediaModel(String path, String name, long size, long date, long duration) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    public String getPath() { return path; }

    public String getName() { return name; }

    /** Size in bytes. */
    public long getSize() { return size; }

    /** Last modification, in milliseconds since the epoch. */
    public long getDate() { return date; }

    /** Play length in milliseconds; 0 for images. */
    public long getDuration() { return duration; }
}
