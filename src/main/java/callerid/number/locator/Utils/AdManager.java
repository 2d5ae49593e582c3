/*
 * A static interstitial helper. Each construction replaces the shared ad and starts loading it.
 * interstitialShow counts its calls across the whole app and shows the ad on every n-th one.
 */
package callerid.number.locator.Utils;

import android.app.Activity;

import callerid.number.locator.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private static InterstitialAd mInterstitialAd;
    /**
     * The count is static, so it survives new AdManager instances and carries on across screens.
     */
    private static int showCalls;

    public AdManager(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ads_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Shows the loaded full-screen ad on every n-th call, then loads the next one
    public static void interstitialShow(int everyNth) {
        showCalls++;
        // The null check covers calls made before any AdManager exists. Those calls still advance
        // the counter.
        if (mInterstitialAd != null && showCalls % everyNth == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
