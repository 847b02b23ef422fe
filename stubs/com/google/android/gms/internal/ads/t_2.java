// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.internal.ads;

// A loaded ad result.
public class t_2 {
}
