/*
 * Covers the direct-message screen, the list screen's drawer, app sharing, banner sizing and the
 * app-open ad flow under Robolectric. Each test begins with a fresh AdConfig, so ads are off until
 * a test sets status to 1; the banner and app-open tests do that before building their activities.
 * Started intents are read back through the shadows of the activity or application instead of
 * launching other apps.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;

import app.ads.AppOpenAdCallback;
import app.ads.BaseAdActivity;

import bannerads.BannerSize;
import bannerads.BannerView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.navigation.NavigationView;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.AppOpenManager;
import com.torroto.animatedstickers.Activities.StickerPackListActivity;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.directchat.Activity.DirectMessageActivity;

import core.AdContentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void adsOff() {
        StickerApplication.adConfig = new AdConfig();
    }

    /** Send: an empty phone gives the error toast; otherwise picked code + number and the encoded message. */
    @Test
    public void sendBuildsWhatsAppLinkOrToasts() {
        DirectMessageActivity activity = Robolectric.buildActivity(DirectMessageActivity.class).setup().get();
        // With no phone number the click is expected to show the error toast and start nothing.
        activity.findViewById(R.id.btnSendDM).performClick();
        assertEquals(app.getString(R.string.txtPhoneErrorMessage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The country code 44 and the number with spaces around it should become +447700900123,
        // with the spaces trimmed.
        activity.countryCodePicker.setCountryForPhoneCode(44);
        ((EditText) activity.findViewById(R.id.txtPhoneNo)).setText(" 7700900123 ");
        ((EditText) activity.findViewById(R.id.txtDirectMessage)).setText("Hi there & bye");
        activity.findViewById(R.id.btnSendDM).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The message is percent-encoded: each space becomes %20 and the ampersand %26, so it
        // cannot split the query string.
        assertEquals("https://api.whatsapp.com/send?phone=+447700900123&text=Hi%20there%20%26%20bye",
                view.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The list screen opens; a drawer item does the toolbar item's job and the drawer closes. */
    @Test
    public void drawerItemStartsDirectMessage() {
        StickerPackListActivity activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // The false argument opens the drawer without animation, so it is open once the looper
        // idles.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.action_send_message, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectMessageActivity.class.getName(), next.getComponent().getClassName());
        for (int frame = 0; frame < 60; frame++) { // the slide runs from draw(), which Robolectric skips
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareSendsAppNameAndCheckOutLine() {
        // Static and given the Application, so it works without an activity; the share intent
        // therefore goes through the application's shadow.
        BaseAdActivity.shareApp(app);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // There is no space between the check-out string and the package name, so that string must
        // end in whatever separator is wanted.
        assertEquals(app.getString(R.string.app_name) + " " + app.getString(R.string.check_out_the_app)
                + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static BannerSize banner(Activity activity) {
        // The banner is expected as the first child of the adView_1 container.
        RelativeLayout container = activity.findViewById(R.id.adView_1);
        return ((BannerView) container.getChildAt(0)).getAdSize();
    }

    /** Adaptive bands by width (dp), the 90dp and 15% caps, the 50dp floor; one isSquare argument: square. */
    @Test
    public void bannerSizeFollowsWidthBands() {
        StickerApplication.adConfig.status = "1";
        String[] qualifiers = {"w400dp-h800dp", "w500dp-h800dp", "w600dp-h800dp", "w640dp-h800dp",
                "w800dp-h1000dp", "w700dp-h400dp", "w400dp-h300dp"};
        // Worked values: 800x1000 dp is held at 90; 700x400 dp is capped at 15% of 400, which is
        // 60; 400x300 dp would be capped at 45 but rises to the 50 dp floor.
        int[] heights = {63, 68, 77, 81, 90, 60, 50};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            BannerSize size = banner(Robolectric.buildActivity(StickerPackListActivity.class).setup().get());
            // substring(1, 4) reads the three digits after the w, so every qualifier here must
            // have a three-digit width.
            assertEquals(qualifiers[i], Integer.parseInt(qualifiers[i].substring(1, 4)), size.width);
            assertEquals(qualifiers[i], heights[i], size.height);
            assertTrue(size.adaptive);
        }
        // DirectMessageActivity is expected to use the shared SQUARE instance rather than an
        // adaptive size.
        assertSame(BannerSize.SQUARE, banner(Robolectric.buildActivity(DirectMessageActivity.class).setup().get()));
    }

    /** No fill: no ad and the app goes on; a loaded ad shows on coming back to the foreground. */
    @Test
    public void appOpenFlow() {
        StickerApplication.adConfig.status = "1";
        StickerApplication.adConfig.openAppId = "open";
        AppOpenManager manager = new AppOpenManager(app);
        ActivityController<DirectMessageActivity> controller =
                Robolectric.buildActivity(DirectMessageActivity.class).setup();
        // With no ad loaded, nothing is shown and the activity must not finish.
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        assertFalse(controller.get().isFinishing());

        final Object[] shown = new Object[2];
        // This ad records the callback it is given and the activity it is shown in, so the test
        // can play the ad's events itself.
        manager.appOpenAd = new AppOpenAd() {
            @Override
            public void setFullScreenContentCallback(AdContentCallback callback) {
                shown[0] = callback;
            }

            @Override
            public void show(Activity activity) {
                shown[1] = activity;
            }
        };
        // Stopping and starting again brings the app back to the foreground, which is expected to
        // show the stored ad in the current activity.
        controller.pause().stop().start();
        assertSame(controller.get(), shown[1]);
        AppOpenAdCallback callback = (AppOpenAdCallback) shown[0];
        callback.onAdShowed();
        assertTrue(AppOpenManager.isShowingAd);
        // Dismissal must clear both the showing flag and the stored ad, so a used ad is not shown
        // again.
        callback.onAdDismissed();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
    }
}
