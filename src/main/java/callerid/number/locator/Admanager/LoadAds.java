/*
 * Keeps one interstitial ad for the whole app and shows it on every n-th request; it also sizes
 * and loads adaptive banners. getInstance builds the single instance on its first call, using the
 * application context. Later calls return that same instance and ignore their arguments, so
 * loadFullAd only matters on the very first call.
 */
package callerid.number.locator.Admanager;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import callerid.number.locator.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LoadAds {
    private static LoadAds mInstance;
    private final InterstitialAd mInterstitialAd;
    /**
     * Counts every showFullAd call since the instance was made. It is never reset after an ad
     * shows.
     */
    private int fullAdCalls;

    private LoadAds(Context context, int loadFullAd) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ads_id));
        if (loadFullAd == 1) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // One instance for the whole app; loadFullAd 1 loads a full-screen ad at once
    public static LoadAds getInstance(Context context, int loadFullAd) {
        if (mInstance == null) {
            // Using the application context keeps this long-lived instance from holding on to an
            // activity.
            mInstance = new LoadAds(context.getApplicationContext(), loadFullAd);
        }
        return mInstance;
    }

    // Shows the loaded full-screen ad on every n-th call, then loads the next one
    public void showFullAd(int everyNth) {
        fullAdCalls++;
        // Example: with everyNth 3, the ad shows on calls 3, 6 and 9, but only if an ad has
        // finished loading; a missed turn is not retried on the next call. A new ad is requested
        // here only after one has shown, so if loadFullAd was not 1 at creation, none ever loads.
        if (fullAdCalls % everyNth == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // A banner as wide as the screen
    public void LoadAdaptiveBanner(Activity activity, AdView adView) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Dividing widthPixels by density gives the width in dp, which is the unit the adaptive
        // size call expects. For example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
