/*
 * Click handler on the pack info screen that parses the stored url string and starts an
 * ACTION_VIEW intent for it, leaving the choice of app to the system.
 */
package app.sticker.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torroto.animatedstickers.Activities.StickerPackInfoActivity;

public final class UrlClickListener implements View.OnClickListener {

    public final StickerPackInfoActivity activity;
    public final String url;


    public UrlClickListener(final StickerPackInfoActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }


    @Override
    public final void onClick(final View view) {
        final Uri uri = Uri.parse(this.url);
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
