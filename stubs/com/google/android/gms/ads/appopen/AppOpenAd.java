// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

import adsdk.AdRequest;
import core.AdContentCallback;

public class AppOpenAd {

    // Ads never fill: every load reports failure.
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Fails synchronously here; the Google Mobile Ads SDK loads asynchronously and reports
        // later.
        callback.onAdFailedToLoad(new d_2());
    }

    public void setFullScreenContentCallback(AdContentCallback callback) {
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(a_2 error) {
        }
    }
}
