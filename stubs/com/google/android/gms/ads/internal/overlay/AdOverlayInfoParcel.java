// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;

import adconfig.OverlayOptions;
import ads.AdInfoParcel;
import app.overlay.OverlayLaunchInfo;

// Keeps what its constructor gets; the names carry the field ids of the parcel layout.
public class AdOverlayInfoParcel {
    public final OverlayLaunchInfo launchInfo;
    public final IBinder binder3;
    public final IBinder binder4;
    public final IBinder binder5;
    public final IBinder binder6;
    public final String string7;
    public final boolean flag8;
    public final String string9;
    public final IBinder binder10;
    public final int value11;
    public final int value12;
    public final String string13;
    public final AdInfoParcel adInfo;
    public final String string16;
    public final OverlayOptions overlayOptions;
    public final IBinder binder18;
    public final String string19;
    public final IBinder binder20;
    public final IBinder binder21;
    public final IBinder binder22;
    public final IBinder binder23;
    public final String string24;

    /**
     * Ignores all but storing; the Play services class is a SafeParcelable whose CREATOR reads
     * these fields.
     */
    public AdOverlayInfoParcel(OverlayLaunchInfo launchInfo, IBinder binder3, IBinder binder4, IBinder binder5,
            IBinder binder6, String string7, boolean flag8, String string9, IBinder binder10, int value11,
            int value12, String string13, AdInfoParcel adInfo, String string16, OverlayOptions overlayOptions,
            IBinder binder18, String string19, IBinder binder20, IBinder binder21, IBinder binder22,
            IBinder binder23, String string24) {
        this.launchInfo = launchInfo;
        this.binder3 = binder3;
        this.binder4 = binder4;
        this.binder5 = binder5;
        this.binder6 = binder6;
        this.string7 = string7;
        this.flag8 = flag8;
        this.string9 = string9;
        this.binder10 = binder10;
        this.value11 = value11;
        this.value12 = value12;
        this.string13 = string13;
        this.adInfo = adInfo;
        this.string16 = string16;
        this.overlayOptions = overlayOptions;
        this.binder18 = binder18;
        this.string19 = string19;
        this.binder20 = binder20;
        this.binder21 = binder21;
        this.binder22 = binder22;
        this.binder23 = binder23;
        this.string24 = string24;
    }
}
