/*
 * Listener for the details screen whose a and k callbacks run the same steps: close the progress
 * dialog, then add the pack. An ActivityNotFoundException from the add becomes a long toast with
 * the error_pack_added text. So the pack is added after either callback fires, while w only calls
 * e on the activity's interstitialAd.
 */
package app.sticker.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

import model.StickerPack;

public class AddPackAdListener extends v5.a_2 {

    public final StickerPackDetailsActivity detailsActivity;
    public final ProgressDialog progressDialog;
    public final StickerPack stickerPack;


    public AddPackAdListener(final StickerPackDetailsActivity detailsActivity,
                             final ProgressDialog progressDialog,
                             final StickerPack stickerPack) {
        this.detailsActivity = detailsActivity;
        this.progressDialog = progressDialog;
        this.stickerPack = stickerPack;
    }


    @Override
    public void a() {
        // The dialog is closed before the add, so it goes away even when the add throws and the
        // toast shows instead.
        this.progressDialog.dismiss();
        try {
            this.detailsActivity.addStickerPack(this.stickerPack);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.detailsActivity, this.detailsActivity.getString(R.string.error_pack_added), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void k(final com.google.android.gms.ads.d_2 error) {
        this.progressDialog.dismiss();
        try {
            this.detailsActivity.addStickerPack(this.stickerPack);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.detailsActivity, this.detailsActivity.getString(R.string.error_pack_added), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void w() {
        this.detailsActivity.interstitialAd.e();
    }

}
