/*
 * Click handler for the two buttons of the Back confirmation dialog, bound to the activity it may
 * finish.
 */
package app.sticker.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Buttons of the Back confirmation: the positive one finishes the activity, any other dismisses
 * the dialog.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;


    public ConfirmClickListener(final Activity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Any button other than the positive one, including a neutral one, only closes the dialog
        // and keeps the activity open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.finish();
        } else {
            dialogInterface.dismiss();
        }
    }
}
