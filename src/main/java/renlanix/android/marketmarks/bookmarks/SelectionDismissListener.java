/*
 * Reopens the label picker after the new-label dialog closes, whether or not a name was entered.
 * It passes the checked label ids plus any newly created label id.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.DialogInterface;

import java.util.ArrayList;

import renlanix.android.marketmarks.util.FormatUtils;

final class SelectionDismissListener implements DialogInterface.OnDismissListener {

    final ListSelectionCallback parent;

    SelectionDismissListener(ListSelectionCallback r) {
        parent = r;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        var checkedLabels = new ArrayList<Long>();
        for (var i = 0; i < parent.labelCount - 1; i++) {
            if (parent.checked[i]) {
                checkedLabels.add(parent.labelIds[i]);

            }
        }
        // Example: labelCount 4, checked true,false,true and newLabelId 9 give ids of labels 0 and
        // 2, then 9; an id of 0 means no label was created.
        if (0 < parent.newLabelId) {
            checkedLabels.add(parent.newLabelId);
        }
        parent.owner.showLabelPicker(parent.bookmarkIds, FormatUtils.toLongArray(checkedLabels));
    }

}
