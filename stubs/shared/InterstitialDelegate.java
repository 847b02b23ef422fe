// Stand-in for the ad/sign-in SDK, which no registry serves.
package shared;

import com.google.android.gms.internal.ads.fy;

public class InterstitialDelegate {
    public fy service = new fy();
}
