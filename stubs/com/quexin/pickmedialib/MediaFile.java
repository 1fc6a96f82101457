// Stand-in for the unserved pickmedialib library: a file entry with a name, path and a detail line.
package com.quexin.pickmedialib;

public class MediaFile {
    private final String name;
    private final String path;
    private final String detail;

    public MediaFile(String name, String path, String detail) {
        this.name = name;
        this.path = path;
        this.detail = detail;
    }

    public String getName() { return name; }

    public String getPath() { return path; }

    public String getDetail() { return detail; }
}
