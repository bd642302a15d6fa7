/*
 * Button handler for the what's-new dialog opened by BookmarkItemClickListener. OK and the neutral
 * store button both mark the bookmark seen when the dialog's checkbox is ticked. The neutral
 * button then opens the store page with the package name and flags captured when the dialog
 * opened.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;
import android.widget.CheckBox;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.marketmarks.MarketMarks;

final class WhatsNewDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final BookmarkItemClickListener parent;
    final String packageName;
    /**
     * Value read from cursor column 11 when the row was tapped, passed to openStore unchanged.
     */
    final int flags;

    WhatsNewDialogCallback(BookmarkItemClickListener parent, String packageName,
                           int flags) {
        this.parent = parent;
        this.packageName = packageName;
        this.flags = flags;
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        View view = dialog.getCustomView();
        CheckBox check = (CheckBox) view.findViewById(R.id.checkbox);

        if (check.isChecked()) {
            // The id is read from the shared cursor's current row when the button is pressed, not
            // captured at tap time like packageName and flags.
            long id = parent.binder.activity.controller.bookmarkCursor.getId();
            parent.binder.activity.controller.markSeen(new long[]{id});
        }
    }

    @Override
    public final void onNeutral(com.afollestad.materialdialogs.MaterialDialog dialog) {
        View view = dialog.getCustomView();
        CheckBox check = (CheckBox) view.findViewById(R.id.checkbox);

        if (check.isChecked()) {
            long id = parent.binder.activity.controller.bookmarkCursor.getId();
            parent.binder.activity.controller.markSeen(new long[]{id});
        }

        // The store page opens whether or not the checkbox is ticked.
        MarketMarks.openStore(parent.binder.activity, packageName, flags);
    }
}
