// Stand-in for the ad/sign-in SDK, which no registry serves.
package bannerads;

import android.content.Context;
import android.widget.FrameLayout;

// A banner that never fills: an empty view that keeps the size it was given.
public class BannerView extends FrameLayout {
    private BannerSize adSize;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public BannerSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void load(AdLoadRequest request) {
    }
}
