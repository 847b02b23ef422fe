// Stand-in for the ad/sign-in SDK, which no registry serves.
package a7;

import com.google.android.gms.internal.ads.v5_2;

import j6.b_2;
import v5.c_2;

// The rewarded video ad: d is its lock, c its delegate.
public class AdController {
    public final Object d = new Object();
    public v5_2 c = new v5_2();
    private b_2 listener;

    public void setRewardedVideoAdListener(b_2 listener) {
        this.listener = listener;
    }

    // Ads never fill: the load reports failure (3, no fill) to the listener.
    public void loadAd(String adUnitId, c_2 request) {
        if (listener != null) {
            listener.Z(3);
        }
    }
}
