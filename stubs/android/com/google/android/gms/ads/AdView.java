/*
 * Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads.AdView).
 * No ad service is reached here: the view stays empty and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ID, unlike the SDK's AdView, which stores it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    // Serves no ad: there is no ad service to ask
    public void loadAd(AdRequest adRequest) {
    }
}
