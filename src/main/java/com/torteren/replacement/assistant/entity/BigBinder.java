package com.torteren.replacement.assistant.entity;

import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a large path list inside a Bundle as a Binder, so it is not written into the extras parcel.
 */
public class BigBinder extends Binder {
    private final ArrayList<String> data;

    public BigBinder(List<String> data) {
        this.data = data == null ? null : new ArrayList<>(data);
    }

    public ArrayList<String> getData() {
        return data;
    }
}
