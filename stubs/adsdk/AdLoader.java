// Stand-in for the ad/sign-in SDK, which no registry serves.
package adsdk;

import android.content.Context;

import shared.InterstitialDelegate;

// The interstitial: never loaded, so show does nothing.
public class AdLoader {
    public final InterstitialDelegate delegate = new InterstitialDelegate();

    public AdLoader(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Ads never fill; no listener is set here, so nothing is told.
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
