// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads.internal.overlay;

// Why an overlay closed.
public enum c_2 {
    OTHER
}
