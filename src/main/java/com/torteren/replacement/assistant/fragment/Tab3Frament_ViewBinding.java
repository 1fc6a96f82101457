/*
 * Binds Tab3Frament by assigning flFeed, deviceStorage and qib1. It attaches a debouncing click
 * listener to seven views, qib1 plus six buttons, all forwarding to onClick, which stores the view
 * id for runPendingAction. The Utils lookups throw if an id is missing from the layout, with the
 * quoted text naming the field or method in the message. The layout must therefore contain every
 * id listed here.
 */
package com.torteren.replacement.assistant.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rxse.rwjsgo.skkh.R;

public class Tab3Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
        // flFeed must be set before initViews, which passes it to showFeedAd; runPendingAction
        // also posts its Runnable on it.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.deviceStorage = Utils.findRequiredViewAsType(source, R.id.device_storage, "field 'deviceStorage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
        // qib1 is both a field, whose text shows the battery level, and a click target. castView
        // fails if it is not a TextView.
        target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The six buttons from here on are click-only: no field keeps them, and each id has a
        // matching case in runPendingAction.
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
        view = Utils.findRequiredView(source, R.id.qib_audio, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_word, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_app, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_yas, "method 'onClick'");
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
