/*
 * Listener shared by two hosts, with each constructor filling one field and leaving the other
 * null. A drawer item is routed through MainActivity's options handling, and a pack click either
 * waits on an interstitial behind a progress dialog or opens the details screen at once.
 */
package app.sticker.ui;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import app.stickers.StickerPacksAdapter;

import com.google.android.material.navigation.NavigationView;
import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.MainActivity;
import com.torroto.animatedstickers.StickerApplication;

import model.StickerPack;

/**
 * Drawer listener of MainActivity and pack click listener of TrendingPacksFragment. A drawer item
 * does what the toolbar item with the same id does, then the drawer closes. A pack click goes
 * through an interstitial when ads are on, straight to the details screen when they are off.
 */
public final class FragmentMenuListener implements NavigationView.OnNavigationItemSelectedListener,
        StickerPacksAdapter.OnPackClickListener {

    public MainActivity activity;
    public TrendingPacksFragment fragment;


    /**
     * Use an instance built here only as the drawer listener, since onPackClick would dereference
     * the null fragment.
     */
    public FragmentMenuListener(final MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Use an instance built here only as the pack click listener, since onNavigationItemSelected
     * would dereference the null activity.
     */
    public FragmentMenuListener(final TrendingPacksFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The return value of onOptionsItemSelected is ignored.
        this.activity.onOptionsItemSelected(item);
        this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled and shows it as selected.
        return true;
    }


    @Override
    public final void onPackClick(final View view, final StickerPack stickerPack) {
        // Any other status, including an empty one, opens the details screen without an ad.
        if (StickerApplication.adConfig.status.equalsIgnoreCase("1")) {
            final ProgressDialog progressDialog = new ProgressDialog(this.fragment.requireContext());
            progressDialog.setMessage(this.fragment.getString(R.string.loading_ad));
            progressDialog.show();
            final v5.AdLoader adLoader = new v5.AdLoader(this.fragment.requireContext());
            adLoader.c(StickerApplication.adConfig.interstitialId);
            // The listener gets the loader itself along with the dialog and the pack, before the
            // load starts on the next line.
            adLoader.b(new PackInterstitialAdListener(this.fragment, progressDialog, stickerPack, adLoader));
            adLoader.a(new v5.c_2(new v5.c_2.a_2()));
        } else {
            this.fragment.openPackDetails(stickerPack);
        }
    }
}
