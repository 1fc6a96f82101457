/*
 * Immutable entry whose name, path and icon Drawable are set once in the constructor. Check what
 * kind of entry it is before opening path as a file, since for an installed app it holds a package
 * name.
 */
package com.torteren.replacement.assistant.entity;

import android.graphics.drawable.Drawable;

public class LargeFileModel {
    private String name;
    /**
     * File path, or the package name for an installed app
     */
    private String path;
    private Drawable icon;

    public LargeFileModel(String name, String path, Drawable icon) {
        this.name = name;
        this.path = path;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Drawable getIcon() {
        return icon;
    }
}
