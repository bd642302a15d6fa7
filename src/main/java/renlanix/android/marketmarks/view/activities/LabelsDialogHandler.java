/*
 * Shows the label picker when a NameLists event arrives. On Honeycomb and later it refills
 * folderAdapter, shows folderPopup and checks the labels already assigned, and taps go to
 * presenter.onLabelToggleAction. Earlier platforms get a multi-choice dialog whose result
 * LabelsSelectionCallback applies.
 */
package renlanix.android.marketmarks.view.activities;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.util.ArrayList;

import renlanix.android.event.EventHandler;
import renlanix.android.marketmarks.state.NameLists;

final class LabelsDialogHandler implements EventHandler {
    final BookmarkInfoActivity activity;

    LabelsDialogHandler(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @Override
    public final Class eventType() {
        return NameLists.class;
    }

    @Override
    public final void handle(Object event) {
        NameLists labels = (NameLists) event;

        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            activity.folderAdapter.clear();
            activity.folderAdapter.addAll(labels.keys);

            activity.folderPopup.show();
            // The list is fetched after show() and then configured, so the choice mode and checked
            // items apply to the list being shown.
            activity.folderList = activity.folderPopup.getListView();
            activity.folderList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            activity.folderList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            activity.folderList.setOnItemClickListener(activity.presenter.onLabelToggleAction);

            for (int i = 0; i < activity.folderAdapter.getCount(); i++) {
                // Items are checked by position, e.g. presenter labels {"a"} over items ["a", "b"]
                // check only position 0.
                if (activity.presenter.labels.contains(activity.folderAdapter.getItem(i))) {
                    activity.folderList.setItemChecked(i, true);
                }
            }
        } else {
            // Older platforms fall back to a multi-choice dialog
            int size = labels.keys.length;
            final ArrayList<Integer> checkedIndices = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                // Indices run over labels.keys, but the names compared come from
                // presenter.categories, so the two arrays are expected to line up.
                if (activity.presenter.labels.contains(activity.presenter.categories[i])) {
                    checkedIndices.add(i);
                }
            }

            // Stored in progressDialog, which BookmarkInfoDismissHandler dismisses when no folder
            // popup is showing; alwaysCallMultiChoiceCallback reports every check change.
            activity.progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                    .title(R.string.labels)
                    .items(labels.keys)
                    .itemsCallbackMultiChoice(checkedIndices.toArray(new Integer[0]), new LabelsSelectionCallback(this, labels))
                    .positiveText(R.string.close).alwaysCallMultiChoiceCallback().show();
        }
    }
}
