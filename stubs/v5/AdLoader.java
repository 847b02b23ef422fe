// Stand-in for the ad/sign-in SDK, which no registry serves.
package v5;

import android.content.Context;

import com.google.android.gms.ads.d_2;

// The interstitial: c sets the ad unit, b the listener, a loads, e shows.
public class AdLoader {
    private a_2 listener;

    public AdLoader(Context context) {
    }

    public void c(String adUnitId) {
    }

    public void b(a_2 listener) {
        this.listener = listener;
    }

    // Ads never fill: the load reports failure to the listener.
    public void a(c_2 request) {
        if (listener != null) {
            listener.k(new d_2());
        }
    }

    public void e() {
    }
}
