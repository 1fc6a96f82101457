package com.torteren.replacement.assistant.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.torteren.replacement.assistant.base.BaseFragment;

/**
 * A page that may show an interstitial ad before an action: showAd, or triggerPendingAction, goes
 * on to onResumeFragment once the ad is closed or when there is none, and that runs the pending
 * action.
 */
public abstract class AdFragment extends BaseFragment {
    private boolean adShowing;

    protected void showAd() {
        long now = System.currentTimeMillis();
        if (!AdConfig.adDisabled && now - AdActivity.lastShowTime >= AdActivity.adInterval
                && AdManager.getInstance().showInterstitial(requireActivity())) {
            AdActivity.lastShowTime = now;
            adShowing = true;
            return;
        }
        onResumeFragment();
    }

    protected void triggerPendingAction() {
        showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adShowing) {
            adShowing = false;
            onResumeFragment();
        }
    }

    protected void onResumeFragment() {
        runPendingAction();
    }

    protected void runPendingAction() { }

    protected void loadFeedAd(FrameLayout container) {
        if (AdConfig.adDisabled) container.setVisibility(View.GONE);
        else AdManager.getInstance().showBanner(container);
    }

    protected void showFeedAd(FrameLayout container) {
        loadFeedAd(container);
    }
}
