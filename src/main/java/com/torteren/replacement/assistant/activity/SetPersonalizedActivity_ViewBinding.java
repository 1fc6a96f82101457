package com.torteren.replacement.assistant.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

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
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // The view is looked up once and then used for both the field and the click listener.
        view = c_2.b(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = c_2.a(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }
}
