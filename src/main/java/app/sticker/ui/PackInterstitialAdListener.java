/*
 * Listener used by the trending list around an interstitial before a pack's details open. The a
 * callback opens them straight away, and k first closes the progress dialog and then opens them.
 * The w callback closes the dialog and calls e on the loader handed to the constructor, not on any
 * activity field.
 */
package app.sticker.ui;

import android.app.ProgressDialog;

import model.StickerPack;

public class PackInterstitialAdListener extends v5.a_2 {

    public final TrendingPacksFragment fragment;
    public final ProgressDialog progressDialog;
    public final StickerPack stickerPack;
    public final v5.AdLoader adLoader;


    public PackInterstitialAdListener(final TrendingPacksFragment fragment,
                                      final ProgressDialog progressDialog,
                                      final StickerPack stickerPack,
                                      final v5.AdLoader adLoader) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.stickerPack = stickerPack;
        this.adLoader = adLoader;
    }


    @Override
    public void a() {
        // The progress dialog is left open on this path.
        this.fragment.openPackDetails(this.stickerPack);
    }


    @Override
    public void k(final com.google.android.gms.ads.d_2 error) {
        this.progressDialog.dismiss();
        this.fragment.openPackDetails(this.stickerPack);
    }


    @Override
    public void w() {
        this.progressDialog.dismiss();
        this.adLoader.e();
    }


}
