package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Hands the text typed into the input dialog, together with the dialog, to the presenter's
 * onNewLabelAction.
 */
final class LabelSelectCallback implements MaterialDialog.InputCallback {
    final LabelToggleAction owner;

    LabelSelectCallback(LabelToggleAction labelToggleAction) {
        this.owner = labelToggleAction;
    }

    @Override
    public final void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        this.owner.owner.onNewLabelAction.dispatch(materialDialog, charSequence);
    }
}
