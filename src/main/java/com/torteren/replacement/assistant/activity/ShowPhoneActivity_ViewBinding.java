/*
 * Assigns ShowPhoneActivity's title and topbar from the views under source.
 */
package com.torteren.replacement.assistant.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import rxse.rwjsgo.skkh.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShowPhoneActivity_ViewBinding(ShowPhoneActivity target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, rxse.rwjsgo.skkh.R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
