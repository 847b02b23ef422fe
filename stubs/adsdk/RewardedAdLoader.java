// Stand-in for the ad/sign-in SDK, which no registry serves.
package adsdk;

import android.content.Context;

public class RewardedAdLoader {
    // Initialisation returns at once.
    public static void initialize(Context context) {
    }
}
