/*
 * Click handler on the pack info screen that opens a chooser of apps to write an email to the
 * stored address.
 */
package app.sticker.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lovesticker.loveromanticanimated18plus.R;
import com.torroto.animatedstickers.Activities.StickerPackInfoActivity;

public final class EmailClickListener implements View.OnClickListener {

    public final StickerPackInfoActivity activity;
    public final String email;


    public EmailClickListener(final StickerPackInfoActivity activity, final String email) {
        this.activity = activity;
        this.email = email;
    }


    @Override
    public final void onClick(final View view) {
        // The address goes into the mailto URI and also, as a one-item array, into EXTRA_EMAIL;
        // the chooser title comes from info_send_email_to_prompt.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.email});
        this.activity.startActivity(Intent.createChooser(intent,
                this.activity.getResources().getString(R.string.info_send_email_to_prompt)));
    }

}
