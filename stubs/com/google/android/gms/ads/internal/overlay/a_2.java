// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Bundle;

// The overlay an ad activity hosts: c is that activity, o the close reason.
public class a_2 {
    public final Activity c;
    public c_2 o;

    public a_2(Activity activity) {
        this.c = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}
