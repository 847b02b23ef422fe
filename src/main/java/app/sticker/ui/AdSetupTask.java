/*
 * Runs on the details screen to create its interstitial loader from the application context, set
 * the configured interstitial id through c, register a listener through b, and then pass a request
 * built from an empty builder to a. The loader is stored in the activity's interstitialAd field,
 * which the listener reads again when w fires.
 */
package app.sticker.ui;

import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;
import com.torroto.animatedstickers.StickerApplication;

/**
 * Builds the details screen's interstitial and requests an ad. This happens only when status
 * equals "1", ignoring case; any other value leaves interstitialAd untouched.
 */
public class AdSetupTask implements Runnable {

    public final StickerPackDetailsActivity activity;


    public AdSetupTask(final StickerPackDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {
            this.activity.interstitialAd = new v5.AdLoader(this.activity.getApplicationContext());
            this.activity.interstitialAd.c(StickerApplication.adConfig.interstitialId);
            this.activity.interstitialAd.b(new v5.a_2() {
                @Override
                public void w() {
                    // Reads the activity field at callback time, so e goes to whatever loader the
                    // field holds then.
                    AdSetupTask.this.activity.interstitialAd.e();
                }

                @Override
                public void k(final com.google.android.gms.ads.d_2 error) {
                }

                @Override
                public void a() {
                }

            });
            v5.c_2.a_2 builder1 = new v5.c_2.a_2();
            v5.AdLoader adLoader1 = this.activity.interstitialAd;
            v5.c_2 adRequest = new v5.c_2(builder1);
            adLoader1.a(adRequest);


        }
    }
}
