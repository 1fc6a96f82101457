/*
 * Binds WallpaperFrame's topBar and rv and forwards clicks on the five category views to onClick.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

/**
 * Binding happens in the constructor. unbind is empty, so the fields and listeners stay set after
 * the view is destroyed.
 */
public class WallpaperFrame_ViewBinding implements Unbinder {
    @UiThread
    public WallpaperFrame_ViewBinding(final WallpaperFrame target, View source) {
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in the message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // Each id gets its own listener that forwards to onClick, and onClick picks the category
        // from the view id.
        int[] ids = {R.id.wp_girl, R.id.wp_anime, R.id.wp_boy, R.id.wp_game, R.id.wp_city};
        for (int id : ids) {
            // DebouncingOnClickListener drops clicks that come too soon after one it has handled,
            // so a fast double tap runs onClick only once.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
    }
}
