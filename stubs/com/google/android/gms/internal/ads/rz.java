// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class rz {
    private static final rz INSTANCE = new rz();

    public static rz g() {
        return INSTANCE;
    }

    // Initialisation returns at once.
    public void d(Context context, String appId, Object listener) {
    }
}
