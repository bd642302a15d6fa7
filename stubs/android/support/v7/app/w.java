/*
 * Stand-in for the support library's alert dialog builder, as the app uses it for its
 * thank-you message: a platform android.app.AlertDialog with the message and an OK button.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;

public class w {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public w(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Sets the message from a string resource. */
    public w a(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    /** Adds an OK button that closes the dialog. */
    public w a() {
        builder.setPositiveButton(android.R.string.ok, null);
        return this;
    }

    /** Lets back and a tap outside close the dialog. */
    public w b() {
        builder.setCancelable(true);
        return this;
    }

    /** Creates the dialog. */
    public w c() {
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /** Shows the dialog (creating it first if c() was not called). */
    public w d() {
        if (dialog == null) {
            c();
        }
        dialog.show();
        return this;
    }
}
