// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads;

// A load error.
public class d_2 extends a_2 {
}
