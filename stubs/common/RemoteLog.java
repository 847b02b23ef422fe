// Stand-in for the ad/sign-in SDK, which no registry serves.
package common;

import android.util.Log;

public class RemoteLog {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
