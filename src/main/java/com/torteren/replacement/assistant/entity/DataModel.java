/*
 * Read-only record of title, img, content and tag strings. The class has no setters, and its
 * no-arg constructor leaves all four null.
 */
package com.torteren.replacement.assistant.entity;

public class DataModel {
    private String title;
    private String img;
    private String content;
    private String tag;

    public DataModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }
}
