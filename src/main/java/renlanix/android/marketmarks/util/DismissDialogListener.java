/*
 * Dismiss listener that casts the dialog to MaterialDialog and calls dismiss on it; attached to
 * any other dialog type, it throws ClassCastException.
 */
package renlanix.android.marketmarks.util;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissDialogListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MaterialDialog dialog = (MaterialDialog)dialogInterface;
        dialog.dismiss();
    }
}
