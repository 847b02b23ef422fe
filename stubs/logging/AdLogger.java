// Stand-in for the ad/sign-in SDK, which no registry serves.
package logging;

import android.util.Log;

public class AdLogger {
    public static void log(String message) {
        Log.i("Ads", message);
    }
}
