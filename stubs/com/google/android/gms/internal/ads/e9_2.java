// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.internal.ads;

// A reward item.
public class e9_2 {
}
