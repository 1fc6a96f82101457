/*
 * LitePal row for one saved work. type separates images from videos, path locates the file, and id
 * is the row id that LitePal fills in on save.
 */
package com.torteren.replacement.assistant.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 压缩作品，type 0 图片，1 视频
 */
public class WorkModel extends LitePalSupport {
    private long id;
    private int type;
    private String path;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
