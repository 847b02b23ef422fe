/*
 * Click handler on the details screen that leaves the app for the system's input-method settings.
 */
package app.sticker.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.torroto.animatedstickers.Activities.StickerPackDetailsActivity;

/**
 * Opens the system's input-method settings, where the keyboard can be enabled.
 */
public class KeyboardEnableClickListener implements View.OnClickListener {

    public final StickerPackDetailsActivity detailsActivity;


    public KeyboardEnableClickListener(final StickerPackDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }


    @Override
    public void onClick(final View view) {
        // The intent carries only the action, and no result is awaited, so nothing runs here when
        // settings closes.
        this.detailsActivity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
