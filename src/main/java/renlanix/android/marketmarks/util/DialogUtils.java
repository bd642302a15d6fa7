/*
 * Helpers for toasts and for the single-line text dialog used to enter label names.
 */
package renlanix.android.marketmarks.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blogspot.jddevelop.android.marketmarks.R;

public final class DialogUtils {

    public static void showToast(Context context, int messageId) {
        // Uses the application context, so the toast does not reference the caller's activity.
        Toast.makeText(context.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showInputDialog(Context context, MaterialDialog.InputCallback input) {
        // Defaults to a cancel listener that does nothing and a dismiss listener that dismisses
        // the dialog.
        showInputDialog(context, input, new EmptyCancelListener(), new DismissDialogListener());
    }

    public static void showInputDialog(Context context, MaterialDialog.InputCallback input, DialogInterface.OnCancelListener cancel, DialogInterface.OnDismissListener dismiss) {
        new MaterialDialog.Builder(context)
            .title(R.string.new_label)
            .input("", "", input)
            .negativeText(android.R.string.cancel)
            .cancelListener(cancel)
            .dismissListener(dismiss)
            .show();
    }

    public static void postToast(Handler handler, Context context, String text) {
        // The toast runs on the handler's thread, so background code can use this with a handler
        // bound to the main looper.
        handler.post(new ToastRunnable(context, text));
    }
}
