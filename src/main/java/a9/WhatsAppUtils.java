/*
 * Checks WhatsApp's side of the pack flow. It tells whether an app package is installed and
 * enabled, and whether that app reports a given pack as added, by querying a content provider that
 * the app exposes under its own package name.
 */
package a9;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.torroto.animatedstickers.StickerContentProvider;

/**
 * Asks the WhatsApp apps whether they are installed and whether they hold a pack.
 */
public class WhatsAppUtils {

    // Installed and enabled.
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks for no extra metadata, and a package that is installed but disabled
            // still gives false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws rather than returning null, so an absent app ends up here.
            return false;
        }
    }

    // The app's whitelist provider answers with a "result" column that is 1 for an added pack.
    public static boolean isStickerPackAdded(Context context, String identifier, String packageName) {
        // The authority is built from the package name, so the same call works for either app:
        // package "x" is queried at "x.provider.sticker_whitelist_check".
        Uri uri = new Uri.Builder().scheme("content")
                .authority(packageName + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor, as when nothing answers that authority, counts as not added.
        if (cursor == null) {
            return false;
        }
        try {
            // An empty cursor counts as not added, while a cursor without a "result" column
            // throws.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            // Runs on every path, including when getColumnIndexOrThrow throws.
            cursor.close();
        }
    }
}
