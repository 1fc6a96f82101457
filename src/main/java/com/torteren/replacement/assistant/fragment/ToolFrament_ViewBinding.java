/*
 * Binds ToolFrament by assigning flFeed and recyclerMyVideo. It then gives four buttons a
 * debouncing click listener that forwards to onClick, which stores the view id for
 * runPendingAction. No field keeps the buttons. The Utils lookups throw if an id is missing,
 * naming the field or method from the quoted text.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rxse.rwjsgo.skkh.R;

public class ToolFrament_ViewBinding implements Unbinder {
    @UiThread
    public ToolFrament_ViewBinding(final ToolFrament target, View source) {
        // flFeed must be bound before initViews, which shows the ad in it and posts every reload
        // and pending action on it.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.recyclerMyVideo = Utils.findRequiredViewAsType(source, R.id.recyclerMyVideo, "field 'recyclerMyVideo'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib_photo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_video, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id AllMedia matches the runPendingAction case that opens AllMediaActivity with 4.
        view = Utils.findRequiredView(source, R.id.AllMedia, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
