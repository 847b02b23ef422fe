/*
 * Registers for every activity's lifecycle and counts started activities to spot the app coming to
 * the foreground. On the first start after all activities stopped, it shows the loaded app-open ad
 * on the current activity. If no ad is ready or one is already showing, it asks for a new one
 * instead. Loading happens only when the ad config exists and its status is "1".
 */
package com.torroto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.torroto.animatedstickers.StickerApplication;

import adsdk.AdRequest;
import app.ads.AppOpenAdCallback;

/**
 * Loads an app-open ad when ads are on and shows it when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled by the load callback, and stays null until a load succeeds.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so it spans every instance; an ad is shown only while it is false.
     */
    public static boolean isShowingAd = false;
    public final Application application;
    public Activity currentActivity;
    /**
     * Started activities minus stopped ones, where 0 means none is visible.
     */
    public int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registering in the constructor means creating an instance is enough to start the
        // tracking.
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // The literal comes first, so a null status skips loading instead of throwing.
        if (StickerApplication.adConfig == null || !"1".equalsIgnoreCase(StickerApplication.adConfig.status)) {
            return;
        }
        AppOpenAd.load(application, StickerApplication.adConfig.openAppId, new AdRequest(new AdRequest.AdRequestBuilder()),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    // A failed load leaves appOpenAd as it was; while it stays null, the next
                    // foreground start calls fetchAd again.
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.a_2 error) {
                    }
                });
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null) {
            // The callback gets this manager and is set before show, so it sees the ad's
            // full-screen events.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The first started activity means the app came to the foreground.
        if (startedActivities++ == 0) {
            // Example: when A starts the count goes from 0 to 1 and the ad is shown, and when B
            // starts it goes from 1 to 2 with nothing shown. After A and then B stop, the count is
            // back to 0, so the next start shows again.
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keeps currentActivity on the activity in front when the user goes back to an earlier
        // one.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so a newer activity is not
        // lost.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
