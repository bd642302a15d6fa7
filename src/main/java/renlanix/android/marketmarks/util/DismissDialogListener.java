package renlanix.android.marketmarks.util;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.f;

final class DismissDialogListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        f dialog = (f)dialogInterface;
        dialog.dismiss();
    }
}
