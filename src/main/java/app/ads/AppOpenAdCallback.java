/*
 * Tracks an AppOpenManager's show state: showing sets the shared static isShowingAd flag, and
 * dismissal clears the held ad, resets the flag and fetches a new ad. A failure to show changes
 * nothing.
 */
package app.ads;

import com.torroto.AppOpenManager;

import core.AdContentCallback;

public class AppOpenAdCallback extends AdContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        super(1);
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissed() {
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }

    @Override
    public void onAdFailedToShow(com.google.android.gms.ads.a_2 aAdError) {

    }

    @Override
    public void onAdShowed() {
        AppOpenManager.isShowingAd = true;
    }
}
