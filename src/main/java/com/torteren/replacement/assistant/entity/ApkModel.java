/*
 * Pairs an app icon Drawable with one line of APK text. The no-arg constructor leaves both null
 * until their setters run.
 */
package com.torteren.replacement.assistant.entity;

import android.graphics.drawable.Drawable;

public class ApkModel {
    private Drawable appDrawable;
    private String apkInfo;

    public ApkModel() {
    }

    public Drawable getAppDrawable() {
        return appDrawable;
    }

    public void setAppDrawable(Drawable appDrawable) {
        this.appDrawable = appDrawable;
    }

    public String getApkInfo() {
        return apkInfo;
    }

    public void setApkInfo(String apkInfo) {
        this.apkInfo = apkInfo;
    }
}
