// Stand-in for the ad/sign-in SDK, which no registry serves.
package com.google.android.gms.common.api;

// Holds the client's connection callbacks (a_2) and connection-failure listener (b_2).
public class c_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
