/*
 * Describes one entry of a file list: display name, time and count strings, an icon resource id, a
 * flag that chooses how the row is drawn, and the File it stands for. Every field is a plain
 * get/set pair, apart from the extra path overload of setFile.
 */
package com.torteren.replacement.assistant.entity;

import java.io.File;

public class HomeFileModel {
    private String fileName;
    private String time;
    private String count;
    private int icon;
    /**
     * 0 folder, 1 file, 9 image/video shown as a preview
     */
    private int flag;
    private File file;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * A null path clears the file. Any other string is wrapped in a File without checking that it
     * exists.
     */
    public void setFile(String path) {
        this.file = path == null ? null : new File(path);
    }
}
