package com.torteren.replacement.assistant.util;

import android.content.Context;

import com.torteren.replacement.assistant.entity.SmxcModel;

import org.litepal.LitePal;

/** Prepares local data the screens expect: one private-album password row per lock slot. */
public class ServiceInitializer {
    /** PwdFragment reads and writes rows 1 to 6 by position. */
    private static final int PASSWORD_SLOTS = 6;

    public static void init(Context context) {
        for (int i = LitePal.findAll(SmxcModel.class).size(); i < PASSWORD_SLOTS; i++) {
            new SmxcModel().save();
        }
    }
}
