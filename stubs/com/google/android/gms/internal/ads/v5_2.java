// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

// The rewarded ad's delegate: never loaded, and show does nothing.
public class v5_2 {
    public boolean isLoaded() throws RemoteException {
        return false;
    }

    public void show() throws RemoteException {
    }
}
