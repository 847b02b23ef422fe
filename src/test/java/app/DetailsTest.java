/*
 * Drives StickerPackDetailsActivity under Robolectric with native graphics, using a pack of two
 * stickers whose image URLs share one base. open passes the pack as the sticker_pack extra and
 * runs the full lifecycle. waitFor idles the main looper until work off the main thread has a
 * visible result. Each test starts with a fresh AdConfig so ads stay off unless the test sets
 * status itself, and the tests check the intents the screens start rather than launching other
 * apps.
 */
package app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;
import com.torroto.animatedstickers.Activities.StickerPackInfoActivity;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.animatedstickers.StickerContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import model.Sticker;
import model.StickerPack;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import y8.StickerPackStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import support.AdConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest {

    /**
     * Runs before every test, so a status set by one test does not carry into the next.
     */
    @Before
    public void adsOff() {
        StickerApplication.adConfig = new AdConfig();
    }

    static StickerPack pack(String base) {
        // The two arguments after the website are null and an empty string; the info test expects
        // both of those rows to be hidden.
        StickerPack pack = new StickerPack(0, "pack1", "Love", "Ann", "tray", "a@b.c", "https://example.com", null, "", "1", false, true);
        // The first sticker's stored name, a b.webp, has a space while its URL path is a.webp, so
        // the file name and the download path differ.
        pack.setStickers(Arrays.asList(new Sticker("a b.webp", base + "a.webp", Arrays.asList("x")),
                new Sticker("c.webp", base + "c.webp", Arrays.asList("y", "z"))));
        return pack;
    }

    static StickerPackDetailsActivity open(StickerPack pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class).putExtra("sticker_pack", pack);
        // setup runs create, start, resume and visible, so the views are laid out and their widths
        // are known.
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 200 rounds of 50 ms, about ten seconds, and then fails on the assert
        // below.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Details show the pack, the grid fills the width; info opens the info screen, which hides empty rows and opens links. */
    @Test
    public void detailsAndInfo() {
        // A base URL that the test never serves, used where downloads do not matter.
        StickerPackDetailsActivity activity = open(pack("http://127.0.0.1:9/"));
        assertEquals("Love", activity.getTitle());
        assertEquals("Love", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        assertEquals(2, activity.stickerList.getAdapter().getItemCount());
        int size = activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
        // The span count is expected to be the integer quotient of the list width and the image
        // size; for example, a width of 1080 px and a size of 100 px give 10 columns.
        assertEquals(activity.stickerList.getWidth() / size, ((GridLayoutManager) activity.stickerList.getLayoutManager()).getSpanCount());

        shadowOf(activity).clickMenuItem(R.id.action_info);
        // The menu item only starts an intent; building the info activity from that intent is what
        // runs the info screen.
        Intent info = shadowOf(activity).getNextStartedActivity();
        StickerPackInfoActivity infoActivity = Robolectric.buildActivity(StickerPackInfoActivity.class, info).setup().get();
        assertEquals(View.GONE, infoActivity.findViewById(R.id.privacy_policy).getVisibility());
        assertEquals(View.GONE, infoActivity.findViewById(R.id.license_agreement).getVisibility());
        infoActivity.findViewById(R.id.view_webpage).performClick();
        Intent view = shadowOf(infoActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com", view.getDataString());
        infoActivity.findViewById(R.id.send_email).performClick();
        // The email button starts a chooser rather than the mail intent itself, so the address is
        // read from the intent in EXTRA_INTENT.
        Intent chooser = shadowOf(infoActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The scheme-specific part is the URI after its scheme, which must be the publisher's
        // address alone.
        assertEquals("a@b.c", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        activity.findViewById(R.id.add_to_keyboard_button).performClick();
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Add with ads off: the files land where the provider serves them and WhatsApp's intent goes out at once. */
    @Test
    public void addDownloadsAndSendsIntent() throws Exception {
        // Real PNG bytes from ImageIO, so image decoders accept what the server sends.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        // Every request path gets the same PNG, so both sticker URLs and the icon source resolve.
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
            }
        });
        server.start();
        // server.url("/") ends in a slash, so base plus a.webp forms a valid path.
        StickerPackDetailsActivity activity = open(pack(server.url("/").toString()));
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();

        // The enable intent must be started for a result; request code 200 is what
        // activityResultBranches passes back.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("pack1", sent.intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, sent.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Love", sent.intent.getStringExtra("sticker_pack_name"));

        // The files are expected under filesDir/stickers_asset/<pack identifier>.
        File dir = new File(activity.getFilesDir(), "stickers_asset/pack1");
        // Downloads finish off the main thread, so this polls; sizes equal to the PNG's show the
        // bytes were stored unchanged, and the icon is expected under try/ with the space turned
        // into an underscore and a png extension.
        waitFor(() -> new File(dir, "c.webp").length() == png.size() && new File(dir, "a b.webp").length() == png.size()
                && new File(dir, "try/a_b.png").length() > 0);
        // The icon step left the first sticker's cached bitmap usable for the next request.
        com.bumptech.glide.request.FutureTarget<android.graphics.Bitmap> again = e.GlideApp.with(activity).asBitmap().load(server.url("/") + "a.webp").submit();
        // Glide delivers on the main looper, so waitFor's idling is what lets the target complete.
        waitFor(again::isDone);
        assertFalse(again.get().isRecycled());
        // WhatsApp asks the provider for the stored pack's icon name and then for the files.
        StickerPackStore.store.put("sticker_packs", new ArrayList<>(Arrays.asList(activity.stickerPack)));
        // Registers the provider under its authority so the content resolver can route the queries
        // below to it.
        Robolectric.setupContentProvider(StickerContentProvider.class, StickerContentProvider.AUTHORITY);
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        Cursor metadata = activity.getContentResolver().query(Uri.withAppendedPath(base, "metadata/pack1"), null, null, null, null);
        // moveToFirst is false on an empty cursor, so this asserts the pack was found.
        assertTrue(metadata.moveToFirst());
        String icon = metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon"));
        Uri asset = base.buildUpon().appendPath("stickers_asset").appendPath("pack1").build();
        // appendPath encodes the space in a b.webp, so this also checks that the provider decodes
        // the name back to the stored file.
        byte[] read = activity.getContentResolver().openInputStream(asset.buildUpon().appendPath("a b.webp").build()).readAllBytes();
        assertArrayEquals(png.toByteArray(), read);
        // The icon name comes from the metadata row, so this checks that the name and the icon
        // file agree.
        read = activity.getContentResolver().openInputStream(asset.buildUpon().appendPath(icon).build()).readAllBytes();
        assertEquals(new File(dir, "try/a_b.png").length(), read.length);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        StickerPackInfoActivity info = Robolectric.buildActivity(StickerPackInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The tray icon, shown as the start compound drawable, is expected to be 96 px wide.
        assertEquals(96, ((TextView) info.findViewById(R.id.tray_icon)).getCompoundDrawablesRelative()[0].getIntrinsicWidth());
        server.shutdown();
    }

    /** WhatsApp's answer: cancel without data rates; cancel without validation error schedules the ad; an error does neither. */
    @Test
    public void activityResultBranches() {
        StickerPackDetailsActivity activity = open(pack("http://127.0.0.1:9/"));
        // Set after open, so ads are on only for the result handling below.
        StickerApplication.adConfig.status = "1";
        activity.onActivityResult(200, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "bad"));
        // Two seconds is well past the one-second delay measured below, so a null here means no ad
        // was scheduled at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.interstitialAd);
        activity.onActivityResult(200, Activity.RESULT_CANCELED, new Intent());
        // Still null at 900 ms and set by 1000 ms, so the ad is expected between those two points
        // after the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(activity.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(activity.interstitialAd);

        // Null data takes the branch that shows the dialog tagged sticker_pack_not_added.
        activity.onActivityResult(200, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
    }

    /** The one WhatsApp app installed reports the pack as added: the add button hides. */
    @Test
    public void alreadyAddedHidesButton() throws Exception {
        // Each package needs both an installed PackageInfo and a provider at
        // <package>.provider.sticker_whitelist_check before the activity asks it.
        for (String app : new String[]{"com.whatsapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            Robolectric.buildContentProvider(Whitelist.class).create(app + ".provider.sticker_whitelist_check");
        }
        StickerPackDetailsActivity activity = open(pack("http://127.0.0.1:9/"));
        // The check finishes after open returns, so this waits for the button to hide.
        waitFor(() -> activity.addToWhatsAppButton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.alreadyAddedText.getVisibility());
    }

    /** Stand-in for WhatsApp's whitelist provider: 1 only for this app's authority and pack1. */
    public static class Whitelist extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // All three must match: this app's authority, the pack1 identifier and the
            // /is_whitelisted path; any other query gets a 0.
            boolean ours = StickerContentProvider.AUTHORITY.equals(uri.getQueryParameter("authority"))
                    && "pack1".equals(uri.getQueryParameter("identifier")) && uri.getPath().equals("/is_whitelisted");
            // Always exactly one row in the single result column.
            cursor.addRow(new Object[]{ours ? 1 : 0});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
