// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

// The interstitial service: never loaded.
public class fy {
    public boolean k0() throws RemoteException {
        return false;
    }
}
