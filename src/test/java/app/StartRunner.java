/*
 * Seeds the app's files directory with a generated pack list and real PNG stickers, then starts
 * the launcher activity and follows each activity that the current one starts. start builds and
 * writes the list, then loops: build the activity, wait for its next start request, and pass the
 * activity to show. show prints the title and the visible content through print and texts, then
 * draws the decor view into a PNG. The loop consumes each started intent, so every screen is built
 * once, and it stops when a screen starts nothing during its wait.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does, through its Application and the launcher activity, follows each screen it opens,
 * prints what the screen shows and writes target/screen-N.png. Offline: the pack list is laid into the files
 * directory first, as the splash would have stored it. Run: mvn -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        JSONArray packs = new JSONArray();
        // Each of the 7 packs gets 3 stickers, and each sticker is a real 96x96 PNG, so every
        // file: URI written into the list names a file that exists.
        for (int p = 1; p <= 7; p++) {
            JSONArray stickers = new JSONArray();
            for (int s = 0; s < 3; s++) {
                File png = new File(app.getFilesDir(), "sticker_" + p + "_" + s + ".png");
                Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                // The hue varies by pack and sticker, so each image differs; for example, pack 2,
                // sticker 1 gives a hue of 2*50 + 1*12 = 112.
                bitmap.eraseColor(Color.HSVToColor(new float[]{p * 50 + s * 12, 0.7f, 0.9f}));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Uri.fromFile gives a file: URI with the absolute path under the files directory.
                stickers.put(new JSONObject().put("image_file", Uri.fromFile(png).toString()));
            }
            // "c" is 1 for every pack except pack 3, which is why the log line below counts 6 of 7
            // as trending; StartTest shows c = 1 arriving as trending = 1.
            JSONObject pack = new JSONObject().put("c", p == 3 ? 0 : 1).put("identifier", "pack" + p)
                    .put("name", "Pack " + p).put("avoid_cache", false).put("animated_sticker_pack", false);
            // Every other listed key is present; publisher gets "Studio N" and the rest get empty
            // strings.
            for (String key : new String[]{"publisher", "tray_image_file", "publisher_email", "publisher_website",
                    "privacy_policy_website", "license_agreement_website", "image_data_version"}) {
                pack.put(key, key.equals("publisher") ? "Studio " + p : "");
            }
            packs.put(pack.put("stickers", stickers));
        }
        // This is the same file name StartTest writes and then asserts on, so the app finds the
        // list here without any network access.
        File list = new File(app.getFilesDir(), "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY.json");
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(new JSONObject().put("android_play_store_link", "").put("ios_app_store_link", "")
                    .put("sticker_packs", packs).toString().getBytes("UTF-8"));
        }
        System.out.println("Offline start: the pack list (7 packs, 6 trending) was laid into " + list
                + " as the splash would have stored it; the fetches of the list and the ad config fail offline.");

        // The launcher intent is resolved from the manifest; if it is null, the loop never runs
        // and nothing is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the decor view is
            // attached and laid out before show draws it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The intent is cleared first, so a screen that starts nothing within the wait ends
            // the loop.
            intent = null;
            // The wait runs for at most 100 rounds of idle plus 50 ms, about 5 s. Idling runs
            // posted main-thread work, and the sleep gives background work time to post. The first
            // started intent ends the wait.
            for (int wait = 0; wait < 100 && intent == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                // getNextStartedActivity removes the intent it returns, so each start request is
                // followed only once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The screen is captured after the wait, so results posted during it are already
            // shown.
            show(activity, screen);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        print(root);
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the decor view. The qualifiers give a 720x1280 px display (360x640 dp at xhdpi, 2 px per
        // dp).
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the module root when run through
        // Maven as the class comment says.
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  written " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first. TabLayout and RecyclerView are printed even when hidden,
     * because the visibility check applies only to plain ViewGroups. Only a RecyclerView's
     * attached children are printed, not every item in its adapter.
     */
    private static void print(View view) {
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("  tab: " + tabs.getTabAt(i).getText());
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println("  row:" + row);
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Collects every TextView's text below view, in child order and regardless of visibility; for
     * example, two TextViews "A" and "B" give " | A | B".
     */
    private static void texts(View view, StringBuilder row) {
        if (view instanceof TextView) {
            row.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
