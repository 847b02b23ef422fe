// Stand-in for the ad/sign-in SDK, which no registry serves.
package v5;

import android.content.Context;

import a7.AdController;

public class RewardedAdLoader {
    public static AdController load(Context context) {
        return new AdController();
    }
}
