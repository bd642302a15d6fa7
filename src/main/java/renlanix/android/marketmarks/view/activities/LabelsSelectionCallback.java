/*
 * Applies a multi-choice label selection through the presenter's toggle action. It dispatches once
 * for each label the bookmark already had, then once for each checked index.
 */
package renlanix.android.marketmarks.view.activities;

import java.util.ArrayList;

import renlanix.android.marketmarks.state.NameLists;

final class LabelsSelectionCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackMultiChoice {
    final LabelsDialogHandler owner;
    final NameLists labels;

    LabelsSelectionCallback(LabelsDialogHandler owner, NameLists labels) {
        this.owner = owner;
        this.labels = labels;
    }


    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public final boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, Integer[] which) {
        int size = labels.keys.length;
        // Works from a copy, so the first loop's checks see the labels as they were before any
        // dispatch.
        ArrayList<String> initiallyWantedLabels =
                new ArrayList<>(owner.activity.presenter.labels);

        // remove the initial labels
        for (int i = 0; i < size; i++) {
            if (initiallyWantedLabels.contains(owner.activity.presenter.categories[i])) {
                owner.activity.presenter.onLabelToggleAction.dispatch(null, i);
            }
        }

        // set labels
        int length = which.length;
        for (int i = 0; i < length; i++) {
            // which holds indices into labels.keys, e.g. checking the first and third items
            // dispatches 0 and 2.
            owner.activity.presenter.onLabelToggleAction.dispatch(null, which[i]);
        }

        return true;
    }
}
