/*
 * LitePal row holding one password. getPass turns a stored null into an empty string, so callers
 * can compare it without a null check.
 */
package com.torteren.replacement.assistant.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 私密相册密码
 */
public class SmxcModel extends LitePalSupport {
    private long id;
    private String pass = "";

    public long getId() {
        return id;
    }

    public String getPass() {
        return pass == null ? "" : pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
