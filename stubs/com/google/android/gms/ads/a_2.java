// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.ads;

// An ad error.
public class a_2 {
}
