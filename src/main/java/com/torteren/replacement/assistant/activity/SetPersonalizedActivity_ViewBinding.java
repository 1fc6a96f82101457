package com.torteren.replacement.assistant.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rxse.rwjsgo.skkh.R;

/**
 * Assigns topBar and qibPersonalizedAd from source and sends clicks on the qib_personalized_ad
 * view to viewClick, which drives the switch in SetPersonalizedActivity. The strings name the
 * field and method for each lookup.
 */
public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    @UiThread
    public SetPersonalizedActivity_ViewBinding(SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // The view is looked up once and then used for both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
