/*
 * Holds plain public fields for building a MaterialDialog: string resource ids for the title and
 * buttons, a neutral color, message text, and cancel, button and input callbacks.
 */
package renlanix.android.marketmarks.state;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogState {
    public int neutralColorResId;

    public int titleResId;
    public int positiveResId;
    public int neutralResId;
    public int negativeResId;

    public String message;

    public DialogInterface.OnCancelListener cancelListener;
    public MaterialDialog.ButtonCallback callback;
    public MaterialDialog.InputCallback dialog;
}
