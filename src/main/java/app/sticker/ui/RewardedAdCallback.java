/*
 * Callbacks for the details screen's rewarded ad. B closes the progress dialog, i0 drops the
 * activity's rewardedVideoAd, Z closes the dialog and adds the pack, and e0 only adds the pack. o0
 * shows the ad if its delegate reports itself loaded, and the other callbacks do nothing.
 */
package app.sticker.ui;

import a7.AdController;

import android.app.ProgressDialog;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.e9_2;
import com.google.android.gms.internal.ads.v5_2;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

import model.StickerPack;

public class RewardedAdCallback implements j6.b_2 {

    public final StickerPackDetailsActivity detailsActivity;
    public final ProgressDialog progressDialog;
    public final StickerPack stickerPack;


    public RewardedAdCallback(final StickerPackDetailsActivity detailsActivity,
                              final ProgressDialog progressDialog,
                              final StickerPack stickerPack) {
        this.detailsActivity = detailsActivity;
        this.progressDialog = progressDialog;
        this.stickerPack = stickerPack;
    }


    @Override
    public void e(final e9_2 rewardItem) { }


    @Override
    public void i0() {
        this.detailsActivity.rewardedVideoAd = null;
    }


    @Override
    public void g0() { }


    @Override
    public void onRewardedVideoCompleted() { }


    @Override
    public void B() {
        this.progressDialog.dismiss();
    }


    @Override
    public void o0() {
        // Show the rewarded ad only once it reports itself as loaded
        final AdController rewardedAd = this.detailsActivity.rewardedVideoAd;
        boolean loaded;
        // Reads c under the lock d; if c is null, or isLoaded throws a RemoteException that is
        // passed with a message to i0.e_2.g, loaded stays false and nothing is shown.
        synchronized (rewardedAd.d) {
            final v5_2 delegate = (v5_2) rewardedAd.c;
            loaded = false;
            if (delegate != null) {
                try {
                    loaded = delegate.isLoaded();
                } catch (RemoteException e) {
                    i0.e_2.g("#007 Could not call remote method.", e);
                }
            }
        }
        if (loaded) {
            // The field is read again and the lock is taken again for show, so the ad shown is
            // whatever the field holds at this point.
            final AdController adToShow = this.detailsActivity.rewardedVideoAd;
            synchronized (adToShow.d) {
                final v5_2 delegate = (v5_2) adToShow.c;
                if (delegate != null) {
                    try {
                        delegate.show();
                    } catch (RemoteException e) {
                        i0.e_2.g("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }


    @Override
    public void Z(int i) {
        this.progressDialog.dismiss();
        // The int argument is not used; the pack is added whatever its value.
        this.detailsActivity.addStickerPack(this.stickerPack);
    }


    @Override
    public void e0() {
        this.detailsActivity.addStickerPack(this.stickerPack);
    }

}
