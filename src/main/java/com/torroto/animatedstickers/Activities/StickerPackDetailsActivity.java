/*
 * Detail screen for one sticker pack passed in the intent: it shows the pack name, publisher, tray
 * image, total size and a sticker grid whose column count follows the list width. Ads load when
 * the config enables them. On every resume a background task checks whether WhatsApp or WhatsApp
 * Business reports the pack as added and switches between the add button and the already-added
 * text; the task is cancelled on pause. addStickerPack sends the enable intent with request code
 * 200, and onActivityResult handles the cancelled replies. The info menu item opens
 * StickerPackInfoActivity with the pack's links and a content URI for its tray icon.
 */
package com.torroto.animatedstickers.Activities;

import a7.AdController;

import model.StickerPack;
import a9.WhatsAppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.AdSetupTask;
import app.sticker.ui.DownloadClickListener;
import app.sticker.ui.KeyboardEnableClickListener;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import app.stickers.StickerImageAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.ads.rz;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.GlideRequest;
import com.torroto.animatedstickers.StickerApplication;
import com.torroto.animatedstickers.StickerContentProvider;

import e.GlideApp;

import dialogs.RatingDialogs;

import java.lang.ref.WeakReference;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import v5.AdLoader;
import v5.RewardedAdLoader;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class StickerPackDetailsActivity extends RatingDialogs {
    /**
     * Static and reset on each onCreate to files/stickers_asset, the folder MainActivity measures
     * sticker files in.
     */
    public static String stickersDirectory;
    public Context context;
    public int position;
    public GridLayoutManager layoutManager;
    public StickerImageAdapter adapter;
    public StickerPack stickerPack;
    public View addToWhatsAppButton;
    public View alreadyAddedText;
    public RecyclerView stickerList;
    /**
     * Last span count applied by layoutListener; it starts at 0, so the first non-zero count
     * computed is always applied.
     */
    public int columnCount;
    public View divider;
    public AdController rewardedVideoAd;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        context = this;
        stickersDirectory = getFilesDir() + "/" + "stickers_asset";
        // There is no try here, so a null config value throws out of onCreate.
        // rewardedVideoAd stays null unless ads are enabled.
        if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {

            loadBanner(StickerApplication.adConfig.appId,StickerApplication.adConfig.bannerId,R.id.adView_2);

            rz.g().d(StickerPackDetailsActivity.this, StickerApplication.adConfig.appId, null);
            rewardedVideoAd= RewardedAdLoader.load(this);
        }
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        // The caller must put a StickerPack under sticker_pack: without it setTitle throws on
        // null. The pack also needs at least one sticker for the tray image below.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        // Falls back to 1 when the extra named 1 is absent.
        position = getIntent().getIntExtra("1", 1);
        setTitle(stickerPack.name);

        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView packAuthorTextView = findViewById(R.id.author);

        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);

        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        View addToKeyboardButton = findViewById(R.id.add_to_keyboard_button);
        alreadyAddedText = findViewById(R.id.already_added_text);

        // One column until layoutListener measures the list and sets the real count.
        layoutManager = new GridLayoutManager(this, 1);
        stickerList = findViewById(R.id.sticker_list);

        stickerList.setLayoutManager(layoutManager);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        stickerList.addOnScrollListener(scrollListener);

        divider = findViewById(R.id.divider);

        // adapter is an instance field, so this builds one adapter per activity instance.
        if (adapter == null) {
            adapter = new StickerImageAdapter(
                    getLayoutInflater(),
                    R.drawable.sticker_error,
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            stickerList.setAdapter(adapter);
        }

        packNameTextView.setText(stickerPack.name);
        packAuthorTextView.setText(stickerPack.publisher);

        FitCenter fitCenter = new FitCenter();
        DrawableTransitionOptions drawableTransition = new DrawableTransitionOptions();

        // The first sticker of the pack is shown as its tray image
        RequestBuilder trayRequest = GlideApp.with(context).asDrawable();
        trayRequest.load(Uri.parse(stickerPack.stickers.get(0).imageUrl));
        ((GlideRequest) ((GlideRequest) ((GlideRequest) trayRequest)
                .optionalTransform(fitCenter))
                .optionalTransform(GifDrawable.class, new GifDrawableTransformation(fitCenter)))
                .transition(drawableTransition)
                .into(packTrayIcon);

        // totalSize is the byte count carried by the pack; formatShortFileSize renders it briefly
        // with a unit for the current locale.
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.totalSize));

        addToWhatsAppButton.setOnClickListener(new DownloadClickListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
        }

        addToKeyboardButton.setOnClickListener(new KeyboardEnableClickListener(this));
    }

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Integer division gives how many whole image cells fit: a 1080 px list with 270 px
            // cells gives 4 columns, and a 1079 px list gives 3.
            int numColumns = stickerList.getWidth()
                    / stickerList.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            // The span and adapter are reset only when the count changes, because
            // notifyDataSetChanged leads to another layout and this listener runs on every layout
            // pass.
            if (columnCount != numColumns) {
                layoutManager.setSpanCount(numColumns);
                columnCount = numColumns;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateScrollButton(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            updateScrollButton(recyclerView);
        }

        private void updateScrollButton(RecyclerView recyclerView) {
            int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            // Any offset above 0 means the list has scrolled from the top, so the divider shows.
            // At the top it is hidden but keeps its space.
            boolean canScrollVertically = verticalScrollOffset > 0;
            if (divider != null) {
                divider.setVisibility(canScrollVertically ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            if (stickerPack != null) {
                RequestBuilder<Drawable> thumbRequestBuilder=Glide.with(getApplicationContext())
                        .load(stickerPack.trayImageFile);
                String website = stickerPack.publisherWebsite;
                String email = stickerPack.publisherEmail;
                String privacyPolicy = stickerPack.privacyPolicyWebsite;
                String licenseAgreement = stickerPack.licenseAgreementWebsite;
                String imageUrl = "content://" + StickerContentProvider.AUTHORITY + "/stickers_asset/" + stickerPack.identifier + "/" + StickerContentProvider.trayIconName(stickerPack);
                Intent intent = new Intent(this, StickerPackInfoActivity.class);
                // These extra keys must match the names StickerPackInfoActivity reads.
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_website", website);
                intent.putExtra("sticker_pack_email", email);
                intent.putExtra("sticker_pack_privacy_policy", privacyPolicy);
                intent.putExtra("sticker_pack_license_agreement", licenseAgreement);
                intent.putExtra("sticker_pack_tray_icon", imageUrl);
                startActivity(intent);
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    public WhatsAppCheckTask checkTask;
    public AdLoader interstitialAd;
    /**
     * Static, and holds the activity only through a WeakReference, so a running check does not
     * keep a closed screen in memory; both callbacks stop once the activity is gone.
     */
    public static class WhatsAppCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        public final WeakReference<StickerPackDetailsActivity> activityRef;

        public WhatsAppCheckTask(StickerPackDetailsActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public Boolean doInBackground(StickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            StickerPack stickerPack = stickerPacks[0];
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            String identifier = stickerPack.identifier;
            try {
                // With neither app installed the result is false, which keeps the add button
                // visible.
                if (!WhatsAppUtils.isPackageInstalled("com.whatsapp", activity.getPackageManager()) &&
                        !WhatsAppUtils.isPackageInstalled("com.whatsapp.w4b", activity.getPackageManager())) {
                    return false;
                }
                // An app that is not installed counts as added. Example: only com.whatsapp
                // installed and reporting the pack gives true and true, so true; if it does not
                // report the pack, false.
                boolean whatsAppAdded = !WhatsAppUtils.isPackageInstalled("com.whatsapp", activity.getPackageManager()) || WhatsAppUtils.isStickerPackAdded(activity, identifier, "com.whatsapp");
                boolean businessAdded = !WhatsAppUtils.isPackageInstalled("com.whatsapp.w4b", activity.getPackageManager()) || WhatsAppUtils.isStickerPackAdded(activity, identifier, "com.whatsapp.w4b");
                // True only when every installed app reports the pack as added. Any exception counts
                // as not added, which leaves the add button visible.
                return whatsAppAdded && businessAdded;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // AsyncTask skips onPostExecute for a cancelled task, so a check cancelled in onPause
            // never changes the views.
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity != null) {
                if (result) {
                    activity.addToWhatsAppButton.setVisibility(View.GONE);
                    activity.alreadyAddedText.setVisibility(View.VISIBLE);
                } else {
                    activity.addToWhatsAppButton.setVisibility(View.VISIBLE);
                    activity.alreadyAddedText.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (checkTask != null && !checkTask.isCancelled()) {
            // cancel(true) also interrupts the background thread if the check is running.
            checkTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task on each resume, since an AsyncTask instance runs only once; this refreshes
        // the added state after returning from another screen.
        checkTask = new WhatsAppCheckTask(this);
        checkTask.execute(stickerPack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code used by addStickerPack. Result code 0 is
        // Activity.RESULT_CANCELED, and other result codes are ignored.
        if (requestCode == 200) {

            if (resultCode == RESULT_CANCELED) {
                // A cancel with data and no validation_error schedules AdSetupTask on the main
                // thread after 1000 ms. A cancel whose data carries validation_error does nothing.
                if (data != null) {
                    String errorMessage = data.getStringExtra("validation_error");
                    if (errorMessage == null) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new AdSetupTask(this), 1000);
                    }
                } else {
                    // A cancel with no data shows the rating dialog under the tag
                    // sticker_pack_not_added.
                    new RatingDialogs.RatingDialogFragment().show(getSupportFragmentManager(), "sticker_pack_not_added");
                }
            }

        }

    }

    public void addStickerPack(StickerPack stickerPack) {
        // The request code 200 below routes WhatsApp's reply to onActivityResult.
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.identifier);
        intent.putExtra("sticker_pack_authority", "com.lovesticker.loveromanticanimated18plus.StickerContentProvider");
        intent.putExtra("sticker_pack_name", stickerPack.name);
        try {
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            Log.d("error ", "adWa: ", e);
            Toast.makeText(this, R.string.error_pack_added, Toast.LENGTH_LONG).show();
        }
    }



}
