/*
 * Drives the contextual action bar for multi-selecting bookmarks in BookmarkListActivity. It
 * inflates the action menu, relabels select-all against the cursor row count, and routes the
 * label, delete and select-all actions through the activity's controller. The selection lives in
 * controller.selectedIds, so the list binder is refreshed after each change. Destroying the mode
 * clears the selection unless the drawer is sliding.
 */
package renlanix.android.marketmarks.view.activities;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.marketmarks.util.FormatUtils;

final class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {
    final BookmarkListActivity activity;

    ActionModeCallback(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @SuppressLint("NewApi")
    @Override
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_select_all);

        // The title flips to deselect-all only once every row is selected, e.g. 3 of 5 selected
        // shows select-all, 5 of 5 shows deselect-all.
        item.setTitle(activity.controller.selectedIds.size() < activity.controller.bookmarkCursor.getCount() ?
                R.string.select_all : R.string.deselect_all);

        return false;
    }

    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.action_mode_menu, menu);

        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_labels:
                activity.controller.showLabelPicker(FormatUtils.toLongArray(activity.controller.selectedIds), null);
                return true;

            case R.id.menu_delete:
                // Deletion happens only in DeleteConfirmCallback, once the user confirms; the
                // selection is not changed here.
                new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                        .title(R.string.confirm)
                        .content(R.string.delete_confirmation_msg)
                        .positiveText(R.string.yes).negativeText(R.string.no)
                        .callback(new DeleteConfirmCallback(this)).show();

                return true;

            case R.id.menu_select_all:
                // Decided once before the loop by the same rule as the menu title, so the action
                // matches the label the user tapped.
                boolean isSelectAll = activity.controller.selectedIds.size() < activity.controller.bookmarkCursor.getCount();

                // Rewinds to before the first row so that moveToNext visits every row.
                activity.controller.bookmarkCursor.moveToPosition(-1);

                while (activity.controller.bookmarkCursor.moveToNext()) {
                    if (isSelectAll) {
                        long id = activity.controller.bookmarkCursor.getId();

                        // The contains check keeps an id that is already selected from being added
                        // twice.
                        if (!activity.controller.selectedIds.contains(id))
                            activity.controller.selectedIds.add(id);
                    } else {
                        // Deselect empties the whole set; repeating the clear on later rows
                        // changes nothing.
                        activity.controller.selectedIds.clear();
                    }
                }

                activity.listBinder.notifyDataSetChanged();
                // The action mode title shows the selected count, e.g. "5".
                activity.controller.actionMode.setTitle(String.valueOf(activity.controller.selectedIds.size()));

                return true;
        }

        return false;
    }

    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        // The selection survives while drawerMoving is set, which the drawer toggle does during a
        // slide, so it can be restored at offset 0.
        if (!activity.controller.drawerMoving)
            activity.controller.selectedIds.clear();

        activity.controller.actionMode = null;
        activity.listBinder.notifyDataSetChanged();
    }
}
