/*
 * Downloads a JSON ad configuration, publishes it app-wide and restarts the app at the main
 * screen. doInBackground reads the whole response as text and parses six values into this object's
 * public strings. onPostExecute copies those strings into a new AdConfig, stores it in
 * StickerApplication.adConfig, closes the activity's task and starts MainActivity. The string
 * fields are the only state passed between the two steps, so doInBackground must finish before
 * onPostExecute reads them.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.torroto.animatedstickers.Activities.MainActivity;
import com.torroto.animatedstickers.StickerApplication;

import core.BackgroundTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import support.AdConfig;

public class RemoteConfigLoader extends BackgroundTask {
    public final BaseAdActivity activity;

    public String status = "";
    public String appId = "";
    public String bannerId = "";
    public String interstitialId = "";
    public String rewardedId = "";
    public String openAppId = "";

    public RemoteConfigLoader(BaseAdActivity activity) {
        super(4);
        this.activity = activity;
    }

    @Override
    public void doInBackground(Object o) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL("https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey" +
                    "=YOUR_AUTH_KEY");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // try-with-resources closes the reader, and the finally block disconnects, whether the
            // read succeeds or throws.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (Exception ignored) {
        }
        // Any network or read error was swallowed above, so dataJSON may be empty or cut short;
        // the parse below can then throw JSONException, and the fields keep their earlier values.
        String dataJSON = stringBuilder.toString();
        Log.d("DataJson: ", dataJSON);

        try {
            JSONObject jObject = new JSONObject(dataJSON);
            // optString returns an empty string for a missing key, so these four lines never
            // throw.
            status = jObject.optString("status");
            appId = jObject.optString("appid");
            bannerId = jObject.optString("banner");
            interstitialId = jObject.optString("inters");
            // getString throws JSONException when a key is missing; if "rewa" is absent, neither
            // rewardedId nor openAppId is set.
            rewardedId = jObject.getString("rewa");
            openAppId = jObject.getString("openapp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute() {
        AdConfig stickerMaster = new AdConfig();
        stickerMaster.status = status;
        stickerMaster.appId = appId;
        stickerMaster.bannerId = bannerId;
        stickerMaster.interstitialId = interstitialId;
        stickerMaster.rewardedId = rewardedId;
        stickerMaster.openAppId = openAppId;

        StickerApplication.adConfig = stickerMaster;
        // finishAffinity closes this activity and the activities below it in its task that share
        // its affinity, and then MainActivity is started.
        activity.finishAffinity();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
