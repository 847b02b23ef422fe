/*
 * Click handler that starts the pack's file download and then, while a progress dialog shows,
 * picks how the add step is reached.
 */
package app.sticker.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;
import com.torroto.animatedstickers.StickerApplication;

import model.StickerPack;

/**
 * The details screen's add button: downloads the pack, then adds it after a rewarded ad, after an
 * interstitial when ads are on, or at once.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final StickerPackDetailsActivity detailsActivity;


    public DownloadClickListener(final StickerPackDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }


    @Override
    public void onClick(final View view) {
        final StickerPack stickerPack = this.detailsActivity.stickerPack;
        // The download task starts before any ad loads, so the two run side by side.
        new PackImageLoader(this.detailsActivity, stickerPack).execute();
        final ProgressDialog progressDialog = new ProgressDialog(this.detailsActivity);
        progressDialog.setMessage(this.detailsActivity.getString(R.string.details_please_wait));
        progressDialog.show();
        // A rewarded ad takes priority and is tried without checking adConfig.status.
        if (this.detailsActivity.rewardedVideoAd != null) {
            this.detailsActivity.rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdCallback(this.detailsActivity, progressDialog, stickerPack));
            // The listener set on the line above must be in place before loadAd, so it hears the
            // load result.
            this.detailsActivity.rewardedVideoAd.loadAd(StickerApplication.adConfig.rewardedId, new v5.c_2(new v5.c_2.a_2()));
        } else if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {
            this.detailsActivity.interstitialAd = new v5.AdLoader(this.detailsActivity);
            this.detailsActivity.interstitialAd.c(StickerApplication.adConfig.interstitialId);
            // The dialog and the pack go to the listener; the dialog is not dismissed here.
            this.detailsActivity.interstitialAd.b(new AddPackAdListener(this.detailsActivity, progressDialog, stickerPack));
            this.detailsActivity.interstitialAd.a(new v5.c_2(new v5.c_2.a_2()));
        } else {
            // With no ad to wait for, the dialog closes before the pack is added.
            progressDialog.dismiss();
            this.detailsActivity.addStickerPack(stickerPack);
        }
    }
}
