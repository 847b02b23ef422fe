// Stand-in for the ad/sign-in SDK, which no registry serves.
package v5;

import com.google.android.gms.ads.d_2;

// Interstitial listener; k(d_2) is the load failure.
public abstract class a_2 {
    public void a() {
    }

    public void k(d_2 error) {
    }

    public void w() {
    }
}
