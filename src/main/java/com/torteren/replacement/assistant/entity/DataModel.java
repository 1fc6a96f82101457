package com.torteren.replacement.assistant.entity;

public class DataModel {
    private String title;
    private String img;
    private String content;
    private String tag;

    public DataModel() {
    }

    public DataModel(String title, String img, String content, String tag) {
        this.title = title;
        this.img = img;
        this.content = content;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
