/*
 * Drives the app's start path under Robolectric: EntryActivity with a stored list and failing
 * fetches, EntryActivity through a local HTTPS proxy, the StickerPackStore contract, and the
 * rating dialog's two buttons. The start tests share static state, StickerApplication.adConfig and
 * MainActivity.packs, so each test sets or asserts the values it depends on. idleUntil pumps the
 * main looper while background work finishes, and show brings up a fresh dialog fragment for each
 * button.
 */
package app;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.torroto.animatedstickers.Activities.EntryActivity;
import com.torroto.animatedstickers.Activities.MainActivity;
import com.torroto.animatedstickers.StickerApplication;

import dialogs.RatingDialogs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import model.Sticker;
import model.StickerPack;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AdConfig;
import y8.StickerPackStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String pack(int c, String id, String name) {
        return "{\"c\":" + c + ",\"identifier\":\"" + id + "\",\"name\":\"" + name + "\",\"publisher\":\"P\","
                + "\"tray_image_file\":\"\",\"publisher_email\":\"\",\"publisher_website\":\"\","
                + "\"privacy_policy_website\":\"\",\"license_agreement_website\":\"\",\"image_data_version\":\"1\","
                + "\"avoid_cache\":false,\"animated_sticker_pack\":true,"
                + "\"stickers\":[{\"image_file\":\"https://host/" + id + "/one.webp\"}]}";
    }

    /**
     * Waits for at most 200 rounds of 20 ms, about 4 s. It sleeps before idling, so work that
     * background threads post gets run on the main looper in the same round.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Offline start: both fetches fail, ads go off, the stored list survives and MainActivity reads it. */
    @Test
    public void offlineStartOpensMainWithStoredPacksAndAdsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = "{\"android_play_store_link\":\"store\",\"ios_app_store_link\":\"ios\",\"sticker_packs\":["
                + pack(1, "a1", "Hearts") + "," + pack(0, "b2", "Roses") + "]}";
        File list = new File(app.getFilesDir(), "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY.json");
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(body.getBytes("UTF-8"));
        }
        // status starts at "1", so the later check that every field is "" shows the failed config
        // load replaced this object's values.
        StickerApplication.adConfig = new AdConfig();
        StickerApplication.adConfig.status = "1";

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // RemoteConfigLoader's no-body path: parsing "" fails before any field is set, so all stay "".
        AdConfig config = StickerApplication.adConfig;
        for (String value : new String[]{config.status, config.appId, config.bannerId, config.interstitialId,
                config.rewardedId, config.openAppId}) {
            assertEquals("", value);
        }
        // The failed fetch leaves the stored list byte for byte as it was.
        assertEquals(body, new String(Files.readAllBytes(list.toPath()), "UTF-8"));

        // The intent that EntryActivity started is passed on, so MainActivity gets whatever extras
        // it carries.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(2, MainActivity.packs.size());
        StickerPack first = MainActivity.packs.get(0);
        assertEquals("Hearts", first.name);
        // c = 1 becomes trending = 1, and the second pack has c = 0.
        assertEquals(1, first.trending);
        // The top-level android_play_store_link is copied onto each pack.
        assertEquals("store", first.androidPlayStoreLink);
        assertEquals("https://host/a1/one.webp", first.stickers.get(0).imageUrl);
        assertEquals("one.webp", first.stickers.get(0).imageFileName);
        assertEquals("Roses", MainActivity.packs.get(1).name);
        assertEquals(1, MainActivity.packs.get(1).stickers.size());
    }

    /**
     * Online start, through a local https proxy that stands for the download host: the list replaces the stored
     * one, and the config's optString fields are read while the getString ones stop at the first missing key.
     */
    @Test
    public void onlineStartStoresListAndReadsConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = "{\"sticker_packs\":[]}";
        // The certificate names the host that the app's requests go to, so hostname checks pass
        // through the tunnel.
        HeldCertificate host = new HeldCertificate.Builder().addSubjectAlternativeName("onedrive.live.com").build();
        MockWebServer proxy = new MockWebServer();
        // The second argument, true, makes the server act as a tunnel proxy: it expects a plain
        // CONNECT first and switches to TLS afterwards.
        proxy.useHttps(new HandshakeCertificates.Builder().heldCertificate(host).build().sslSocketFactory(), true);
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() { // each connection opens with a CONNECT, which upgrades to TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // CONNECT gets the upgrade response. Inside the tunnel, a path ending in
                // YOUR_AUTHKEY gets the list and any other path gets a config that has status,
                // appid, banner and openapp but no interstitial or rewarded key.
                return request.getMethod().equals("CONNECT") ? peek() : new MockResponse().setBody(request.getPath().endsWith("YOUR_AUTHKEY") ? body
                        : "{\"status\":\"1\",\"appid\":\"app\",\"banner\":\"ban\",\"openapp\":\"open\"}");
            }
        });
        // The default socket factory and the proxy port are process-wide, so the finally block
        // puts both back even when the start fails.
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(host.certificate()).build().sslSocketFactory());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getPort()));
        try {
            Robolectric.buildActivity(EntryActivity.class).setup();
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            System.setProperty("https.proxyPort", "9");
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
            proxy.shutdown();
        }
        File list = new File(app.getFilesDir(), "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY.json");
        assertEquals(body, new String(Files.readAllBytes(list.toPath()), "UTF-8"));
        AdConfig config = StickerApplication.adConfig;
        // Expected "1|app|ban||": status, appid and banner come from the response, while the
        // missing interstitial and rewarded keys leave "".
        assertEquals("1|app|ban||", config.status + "|" + config.appId + "|" + config.bannerId + "|"
                + config.interstitialId + "|" + config.rewardedId);
        // openapp is in the response, yet openAppId stays "", which is the getString stop after a
        // missing key that the test's comment describes.
        assertEquals("", config.openAppId);
    }

    /** The store hands out copies and keeps values for a later process (a fresh store instance). */
    @Test
    public void storeReturnsCopiesThatOutliveTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        List<Sticker> stickers = new ArrayList<>();
        stickers.add(new Sticker("one.webp", "https://host/one.webp", Collections.singletonList("")));
        StickerPackStore.store.put("a1", stickers);
        // Clearing the original list after get leaves the copy at size 1, so get returns a
        // separate list.
        List<Sticker> copy = StickerPackStore.store.get("a1", new ArrayList<Sticker>());
        stickers.clear();
        assertEquals(1, copy.size());

        StickerPack pack = new StickerPack(1, "a1", "Hearts", "P", "tray.png", "", "", "", "", "1", false, true);
        pack.setStickers(copy);
        StickerPackStore.store.put("sticker_packs", new ArrayList<>(Collections.singletonList(pack)));

        // A new instance built on the same Application sees what the static store wrote, and a
        // missing key returns the given default.
        StickerPackStore later = new StickerPackStore(app);
        List<StickerPack> packs = later.get("sticker_packs", null);
        assertEquals("Hearts", packs.get(0).name);
        assertTrue(packs.get(0).animatedStickerPack);
        assertEquals("https://host/one.webp", packs.get(0).stickers.get(0).imageUrl);
        assertEquals("none", later.get("missing", "none"));
    }

    /**
     * Shows a new fragment under the tag, idles so the dialog is created and shown, and returns
     * that AlertDialog.
     */
    private static AlertDialog show(RatingDialogs activity) {
        RatingDialogs.RatingDialogFragment fragment = new RatingDialogs.RatingDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "sticker_pack_not_added");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    /** The "pack not added" dialog: one button opens the app's store page, the other closes it. */
    @Test
    public void ratingDialogRatesOrCloses() {
        Application app = RuntimeEnvironment.getApplication();
        RatingDialogs activity = Robolectric.buildActivity(RatingDialogs.class).setup().get();
        AlertDialog close = show(activity);
        close.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isShowing());
        // Closing the dialog starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh fragment is used because the first one was dismissed.
        show(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the Play Store details page for this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                rate.getData().toString());
    }
}
