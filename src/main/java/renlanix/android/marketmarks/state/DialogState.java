package renlanix.android.marketmarks.state;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Mutable holder of dialog settings. Unset resource ids stay 0 and unset references stay null.
 */
public class DialogState {
    public int flags;

    public int titleResId;
    public int contentResId;
    public int iconResId;
    public int positiveResId;

    public String message;

    public DialogInterface.OnCancelListener cancelListener;
    public MaterialDialog.ButtonCallback callback;
    public MaterialDialog.InputCallback dialog;
}
