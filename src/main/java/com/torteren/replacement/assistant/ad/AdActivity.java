package com.torteren.replacement.assistant.ad;

import android.widget.FrameLayout;

import com.torteren.replacement.assistant.base.BaseActivity;

/**
 * A screen that may show an interstitial ad before an action. showAd shows one when ads are on and
 * adInterval has passed since the last; the action then runs in onAdClosed (and setupOperations).
 */
public abstract class AdActivity extends BaseActivity {
    public static long lastShowTime = 0;
    public static long lastCheckTime = 0;
    public static boolean isColdStart = true;
    public static int adInterval = 0;
    private boolean adShowing;

    protected void showAd() {
        long now = System.currentTimeMillis();
        lastCheckTime = now;
        if (!AdConfig.adDisabled && now - lastShowTime >= adInterval
                && AdManager.getInstance().showInterstitial(this)) {
            lastShowTime = now;
            adShowing = true;
            return;
        }
        onAdClosed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isColdStart = false;
        if (adShowing) {
            adShowing = false;
            onAdClosed();
        }
    }

    protected void onAdClosed() {
        setupOperations();
    }

    protected void setupOperations() { }

    protected void onSelectionChanged() { }

    protected void showBanner(FrameLayout... containers) {
        for (FrameLayout container : containers) {
            if (AdConfig.adDisabled) container.setVisibility(android.view.View.GONE);
            else AdManager.getInstance().showBanner(container);
        }
    }
}
