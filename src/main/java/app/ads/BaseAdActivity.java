/*
 * Base activity with store, share and banner helpers, and Up navigation routed to the back action.
 * rateApp opens the app's listing in the Play Store app when it can resolve one, and otherwise
 * opens the web listing. shareApp sends a plain-text invite. loadBanner sets up the ad SDK with
 * appId and adds a banner to a RelativeLayout. getBannerAdSize sizes that banner as either square
 * or adaptive to the screen.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import bannerads.AdLoadRequest;
import bannerads.BannerSize;
import bannerads.BannerView;

import com.google.android.gms.internal.ads.rz;

import androidx.appcompat.app.AppCompatActivity;

import com.lovesticker.loveromanticanimated18plus.R;

import java.util.List;

public class BaseAdActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void rateApp(Context context) {
        String applicationId = context.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId));

        boolean marketFound = false;
        // find all applications able to handle our market intent
        PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> otherApps = packageManager.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (!otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }

            ActivityInfo otherAppActivity = otherApp.activityInfo;
            // Pinning this component stops the intent from showing a chooser or opening another
            // store.
            ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);

            // NEW_TASK is required when context is not an activity; the other two flags reset and
            // clear the store's task so the listing opens on top.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            marketIntent.setComponent(componentName);

            context.startActivity(marketIntent);
            marketFound = true;
            break;
        }

        // When nothing matched, which includes an empty result list, the web listing is opened
        // instead.
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + applicationId));
            context.startActivity(webIntent);
        }
    }

    public static void shareApp(Context context) {
        Intent i = new Intent();
        // NEW_TASK lets this start from any Context, not only from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_SEND);
        // The package name is appended straight after the second string, with no separator added
        // here.
        i.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " " + context.getResources().getString(
                com.lovesticker.loveromanticanimated18plus.R.string.check_out_the_app) + context.getPackageName());
        i.setType("text/plain");
        context.startActivity(i);
    }

    public void loadBanner(String appId, String id, int bannerViewId, Boolean... isSquare) {
        Context context = getApplicationContext();
        rz adMod = rz.g();
        // The SDK is set up with appId before the banner view is created and loaded.
        adMod.d(context, appId, null);
        BannerView mAdView;
        // The view with bannerViewId must be a RelativeLayout, or the cast below throws
        // ClassCastException; if no such view exists, container is null and addView throws
        // NullPointerException.
        View container = findViewById(bannerViewId);
        mAdView = new BannerView(getApplicationContext());
        // A single true isSquare value selects the square size.
        mAdView.setAdSize(getBannerAdSize(isSquare));
        mAdView.setAdUnitId(id);
        ((RelativeLayout) container).addView(mAdView);
        // Start loading the ad.
        AdLoadRequest.Builder adBuilder = new AdLoadRequest.Builder();
        // No options are set on the builder before the request is made.
        AdLoadRequest adRequest = new AdLoadRequest(adBuilder);
        mAdView.load(adRequest);
    }

    /**
     * Returns either the fixed square size or a size worked out from the screen's width and height
     * in dp.
     */
    private BannerSize getBannerAdSize(Boolean[] isSquare) {
        BannerSize adSize = null;

        // One argument that is true gives the square size. No argument, false, or two or more
        // arguments fall through to adaptive sizing.
        if (isSquare.length == 1 && isSquare[0]) {
            adSize = BannerSize.SQUARE;
        } else {
            // Get the ad size.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;

            // Width in dp, truncated: for example, 1080 px at density 2.625 is 411.43, which
            // becomes 411.
            int adWidth = (int) (adWidthPixels / density);

            // Screen height in dp, or -1 when it can't be read
            Context context = getApplicationContext() != null ? getApplicationContext() : this;
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics;
            int screenHeight;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeight = -1;
            }
            if (screenHeight == -1) {
                // adaptive is set below on whichever size is chosen here, including this INVALID
                // constant.
                adSize = BannerSize.INVALID;
            } else {
                // Height follows the width, capped at 15% of the screen height (max 90dp) and at least 50dp
                int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                int widthBasedHeight;
                // Bands: above 655 dp, height scales from 728x90; 633 to 655 dp is fixed at 81;
                // 527 to 632 dp scales from 468x60; 433 to 526 dp is fixed at 68; below that,
                // height scales from 320x50. For example, 411 dp gives 411/320*50 = 64.2, which
                // rounds to 64.
                if (adWidth > 655) {
                    widthBasedHeight = Math.round(adWidth / 728.0F * 90.0F);
                } else if (adWidth > 632) {
                    widthBasedHeight = 81;
                } else if (adWidth > 526) {
                    widthBasedHeight = Math.round(adWidth / 468.0F * 60.0F);
                } else if (adWidth > 432) {
                    widthBasedHeight = 68;
                } else {
                    widthBasedHeight = Math.round(adWidth / 320.0F * 50.0F);
                }
                // Example: a 411 dp width on a 683 dp tall screen gives maxHeight = min(90,
                // round(102.45)) = 90, so height = max(min(64, 90), 50) = 64. On a 300 dp tall
                // screen maxHeight is 45, and the 50 floor wins.
                int adHeight = Math.max(Math.min(widthBasedHeight, maxHeight), 50);
                adSize = new BannerSize(adWidth, adHeight);
            }
            // Only computed sizes get the adaptive flag; the square size is returned as it is.
            adSize.adaptive = true;
        }
        return adSize;
    }

}
