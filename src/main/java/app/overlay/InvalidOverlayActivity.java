/*
 * Handles an overlay launch that has no usable parcel: onCreate logs the problem, stores OTHER in
 * field o and calls finish on c at once.
 */
package app.overlay;

import android.app.Activity;
import android.os.Bundle;

import logging.AdLogger;

public final class InvalidOverlayActivity extends com.google.android.gms.ads.internal.overlay.a_2 {


    public InvalidOverlayActivity(Activity activity) {
        super(activity);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AdLogger.log("AdOverlayParcel is null or does not contain valid overlay type.");
        this.o = com.google.android.gms.ads.internal.overlay.c_2.OTHER;
        this.c.finish();
    }
}
