/*
 * Downloads the pack list on a worker thread into a temp file in the app's files dir. The temp
 * file is renamed onto the saved list only after the whole body was read. Whatever happens to the
 * download, onPostExecute then starts RemoteConfigLoader on the main thread, so the config is
 * always read after the list attempt.
 */
package app.ads;

import core.BackgroundTask;

import e.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PackListLoader extends BackgroundTask {
    public final BaseAdActivity activity;

    public PackListLoader(BaseAdActivity activity) {
        super(4);
        this.activity = activity;
    }

    @Override
    public void doInBackground(Object o) {
        // The list is stored under the name MainActivity reads: the link with "/" made "-", plus
        // ".json".
        String downloadLink = "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY";
        // Example: a link "a/b" gives the file name "a-b.json".
        String fileName = FileHelper.addExtension(downloadLink.replace("/", "-"), ".json");
        File file = new File(activity.getFilesDir(), fileName);
        // The temp file sits beside the target, so the rename stays within one directory.
        File tempFile = new File(activity.getFilesDir(), fileName + ".tmp");
        try {
            URL url = new URL("https://onedrive.live.com/download?cid=" + downloadLink);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Both streams close before the connection disconnects and before the rename.
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, and n can be less than the buffer size, so
                // only n bytes are written each time.
                while ((n = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                }
            } finally {
                httpURLConnection.disconnect();
            }
            // Only a complete download replaces the list of an earlier run.
            tempFile.renameTo(file);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPostExecute() {
        // Runs even when the download failed, because doInBackground catches every exception.
        new RemoteConfigLoader(activity).execute();
    }
}
