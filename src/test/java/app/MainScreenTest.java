/*
 * Tests the main screen against a pack list written to the app's files directory before each test:
 * eight packs of three 32x32 PNG stickers, with pack 3 marked 0 in its c field. setUp also stores
 * two sticker files for pack id1 so that size totals can be checked, turns ads off and builds
 * MainActivity, whose first fragment is the trending list. The tests read that fragment's adapter
 * and view holders directly, and idleUntil advances the main looper in 50 ms steps while
 * background loads finish.
 */
package app;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.TrendingPacksFragment;
import app.viewholders.PackViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.MainActivity;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.directchat.Activity.DirectMessageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.StickerPack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import support.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen built from a stored pack list of eight packs, the third not trending; ads off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private MainActivity activity;
    private TrendingPacksFragment fragment;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONArray packs = new JSONArray();
        for (int p = 1; p <= 8; p++) {
            JSONArray stickers = new JSONArray();
            for (int s = 0; s < 3; s++) {
                // Each sticker is a real PNG on disk, and image_file holds its file URI, so
                // previews decode from local files.
                File png = new File(app.getFilesDir(), "s" + p + "_" + s + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                stickers.put(new JSONObject().put("image_file", Uri.fromFile(png).toString()));
            }
            // Only pack 3 gets c set to 0; the tests expect it to be left out of the trending
            // list.
            JSONObject pack = new JSONObject().put("c", p == 3 ? 0 : 1).put("identifier", "id" + p)
                    .put("name", "Pack " + p).put("avoid_cache", false).put("animated_sticker_pack", false);
            // Seven string fields are all set to x, so a pack parses even where those values are
            // not used.
            for (String key : new String[]{"publisher", "tray_image_file", "publisher_email", "publisher_website",
                    "privacy_policy_website", "license_agreement_website", "image_data_version"}) {
                pack.put(key, "x");
            }
            packs.put(pack.put("stickers", stickers));
        }
        File dir = new File(app.getFilesDir(), "stickers_asset/id1");
        dir.mkdirs();
        // Only two of pack 1's three sticker files are stored: 1500 plus 2600 bytes gives the 4100
        // expected as that pack's total size.
        java.nio.file.Files.write(new File(dir, "s1_0.png").toPath(), new byte[1500]);
        java.nio.file.Files.write(new File(dir, "s1_1.png").toPath(), new byte[2600]);
        // The pack list is written to the file name the app reads, spelled exactly as it appears
        // here.
        try (FileOutputStream out = new FileOutputStream(
                new File(app.getFilesDir(), "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY.json"))) {
            out.write(new JSONObject().put("android_play_store_link", "").put("ios_app_store_link", "")
                    .put("sticker_packs", packs).toString().getBytes("UTF-8"));
        }
        // Set before the activity is built, so ads are already off while the screen is created.
        StickerApplication.adConfig = new AdConfig();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (TrendingPacksFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Unlike waitFor in DetailsTest there is no assert after the loop, so callers check the
        // state themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private List<String> listedNames() {
        List<String> names = new ArrayList<>();
        for (StickerPack pack : fragment.adapter.packs) {
            names.add(pack.name);
        }
        return names;
    }

    /** Two titled tabs; only trending packs, five at first, the rest once the list is scrolled to its end and rests; no stored list, no packs. */
    @Test
    public void listsTrendingPacksFiveAtATime() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_1), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tab_2), tabs.getTabAt(1).getText().toString());
        // Selecting the second tab must move the view pager; selecting the first tab again puts
        // the trending list back for the checks below.
        tabs.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        tabs.getTabAt(0).select();

        // Five of the seven trending packs show first; Pack 3 is skipped.
        assertEquals(Arrays.asList("Pack 1", "Pack 2", "Pack 4", "Pack 5", "Pack 6"), listedNames());
        RecyclerView list = fragment.recyclerView;
        // Scrolls far past the end so the list reaches its bottom whatever the row heights are.
        list.smoothScrollBy(0, 100000);
        idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && listedNames().size() > 5);
        assertEquals(Arrays.asList("Pack 1", "Pack 2", "Pack 4", "Pack 5", "Pack 6", "Pack 7", "Pack 8"), listedNames());
        // With the list file gone, a new MainActivity is expected to leave the static packs list
        // empty.
        new File(activity.getFilesDir(), "YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY.json").delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.packs.isEmpty());
    }

    /** Back asks first: No keeps the screen, Yes closes it. */
    @Test
    public void backAsksToConfirm() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must close the dialog and keep the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A tap opens that pack's details; with ads on the interstitial fails offline and the pack still opens. */
    @Test
    public void packTapOpensDetails() {
        // Adapter position 2 is Pack 4, because Pack 3 is not in the list.
        fragment.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pack 4", ((StickerPack) intent.getParcelableExtra("sticker_pack")).name);

        StickerApplication.adConfig.status = "1";
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With ads on and no network, the interstitial fails; the latest dialog must be closed
        // again before the pack opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Pack 1", ((StickerPack) intent.getParcelableExtra("sticker_pack")).name);
        // The parceled pack carries the total of its stored files: 1500 + 2600 = 4100.
        assertEquals(4100, ((StickerPack) intent.getParcelableExtra("sticker_pack")).totalSize);
    }

    /** A drawer item does what the toolbar item of the same id does, and the drawer closes. */
    @Test
    public void drawerItemActsAsToolbarItem() {
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.action_send_message, 0);
        for (int i = 0; i < 40; i++) { // the drawer slides shut on draw passes, which nothing runs here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
        assertEquals(DirectMessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** A row's previews load from their files and the shimmer in front of them goes, also when bound again from the cache; sizes are the stored files'; a new image count reaches the shown rows. */
    @Test
    public void rowPreviewsLoadAndShimmerGoes() throws Exception {
        PackViewHolder row = (PackViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        // Previews load in the background, so this waits until the third preview has a drawable.
        idleUntil(() -> row.imageRow.getChildCount() == 3
                && ((SimpleDraweeView) row.imageRow.getChildAt(2)).getDrawable() != null);
        assertEquals(3, row.imageRow.getChildCount());
        for (int i = 0; i < 3; i++) {
            View preview = row.imageRow.getChildAt(i);
            assertTrue(preview instanceof SimpleDraweeView);
            assertNotNull(((SimpleDraweeView) preview).getDrawable());
        }
        // Binding the same row again, this time from the cache, must keep the three previews and
        // not add more.
        fragment.adapter.onBindViewHolder(row, 0);
        assertTrue(row.imageRow.getChildAt(0) instanceof SimpleDraweeView);
        assertEquals(3, row.imageRow.getChildCount());
        assertEquals(Formatter.formatShortFileSize(activity, 4100), row.sizeView.getText().toString());
        PackViewHolder second = (PackViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        // Pack 2 has no stored files, so its size is formatted from 0.
        assertEquals(Formatter.formatShortFileSize(activity, 0), second.sizeView.getText().toString());
        // The new image count of 2 is expected to reach the already shown row 0 once the looper
        // runs.
        fragment.adapter.updateImageLayout(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, ((PackViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0)).imageCount);
    }
}
