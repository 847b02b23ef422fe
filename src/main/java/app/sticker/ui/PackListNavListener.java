/*
 * Drawer listener for the pack list screen, routing each drawer item through that screen's options
 * menu handling.
 */
package app.sticker.ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.torroto.animatedstickers.Activities.StickerPackListActivity;

/**
 * A drawer item does what the toolbar item with the same id does, then the drawer closes.
 */
public final class PackListNavListener implements NavigationView.OnNavigationItemSelectedListener {

    public final StickerPackListActivity activity;


    public PackListNavListener(final StickerPackListActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The item is passed on unchanged, so a drawer item and a toolbar item must share an id to
        // act alike; the result is ignored.
        this.activity.onOptionsItemSelected(item);
        this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected.
        return true;
    }
}
