// Stand-in for the ad/sign-in SDK, which no registry serves.
package core;

import com.google.android.gms.ads.a_2;

// Full-screen content callback.
public abstract class AdContentCallback {
    public AdContentCallback(int kind) {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(a_2 error) {
    }

    public void onAdShowed() {
    }
}
