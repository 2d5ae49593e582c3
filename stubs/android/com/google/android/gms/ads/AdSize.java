/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: a banner's width and height in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner of the given width, at the standard banner height
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed at 50, unlike the SDK, which works out an adaptive height for the device.
        return new AdSize(width, 50);
    }
}
