// Stand-in for the ad/sign-in SDK, which no registry serves.
package i0;

import android.util.Log;

// The SDK's logger.
public class e_2 {
    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
