/*
 * Fills ClearAppActivity's top bar, list and empty view from the source view by resource id
 * through Utils.findRequiredViewAsType.
 */
package com.torteren.replacement.assistant.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

public class ClearAppActivity_ViewBinding implements Unbinder {
    @UiThread
    public ClearAppActivity_ViewBinding(ClearAppActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class); target.rv = Utils.findRequiredViewAsType
                (source, R.id.rv, "field 'rv'", RecyclerView.class); target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
    }

    /**
     * Releases nothing, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() { }
}
