/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad (com.google.android.gms.ads.InterstitialAd).
 * No ad service is reached here: an ad never loads, so there is never one to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped here, unlike the SDK.
     */
    public void setAdUnitId(String adUnitId) {
    }

    // Loads nothing: there is no ad service to ask
    public void loadAd(AdRequest adRequest) {
    }

    // Never loaded: see loadAd
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
