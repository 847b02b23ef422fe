/*
 * Activity class that only holds the dialog fragment shown when a pack was not added. The dialog
 * offers rating the app through BaseAdActivity.rateApp, or closing.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ads.BaseAdActivity;

import com.lovesticker.loveromanticanimated18plus.R;

public class RatingDialogs extends BaseAdActivity {

    /**
     * Shown when a sticker pack was not added: rate the app, or close.
     */
    public static class RatingDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is built anew on each creation, so after a rotation the fragment shows
            // the same dialog again.
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.rating_pack_not_added)
                    .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // requireActivity throws if the fragment is no longer attached when
                            // the button is clicked.
                            BaseAdActivity.rateApp(requireActivity());
                        }
                    })
                    .setNegativeButton(R.string.rating_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes through the fragment, so the fragment is removed along with
                            // the dialog.
                            dismiss();
                        }
                    })
                    .create();
        }
    }
}
