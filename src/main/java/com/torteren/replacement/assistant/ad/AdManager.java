// Stand-in for the interstitial and banner ads of the ad service: it never has an ad to show, so
// every caller goes straight on as after a closed ad.
package com.torteren.replacement.assistant.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
    }

    public void setEnabled(boolean enabled) {
    }

    /** Shows an interstitial ad over activity; false when there is none, as always here. */
    public boolean showInterstitial(Activity activity) {
        return false;
    }

    /** Fills container with a banner or feed ad, or hides it when there is none. */
    public void showBanner(FrameLayout container) {
        if (container != null) container.setVisibility(View.GONE);
    }
}
