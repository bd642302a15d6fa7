/*
 * Switches the bookmark list to the drawer entry that was clicked. The drawer always closes, but
 * the rest runs only when the clicked item's id differs from selectedLabelId, so tapping the
 * current filter does nothing more. On a change it stores the id, requeries and pushes the cursor
 * through cursorCallback, scrolls the list to the top, refreshes the drawer and clears
 * selectedIds. Finally it sends the filter's title to labelCallback with code 1.
 */
package renlanix.android.marketmarks.bookmarks;

import android.database.Cursor;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class LabelFilterAction extends BaseListener {
    final BookmarkListPresenter owner;

    LabelFilterAction(BookmarkListPresenter bookmarkListPresenter) {
        this.owner = bookmarkListPresenter;
    }

    @Override
    public final void dispatch(Object... args) {
        this.owner.activity.drawerLayout.closeDrawer(this.owner.activity.drawerList);
        // dispatch expects the AdapterView in args[0] and the clicked position as an Integer in
        // args[2].
        AdapterView adapterView = (AdapterView) args[0];
        int intValue = ((Integer) args[2]).intValue();
        if (this.owner.selectedLabelId != ((NavigationItem) adapterView.getItemAtPosition(intValue)).getId()) {
            EventBusProvider.getInstance().post(new PackageCursor());
            this.owner.selectedLabelId = ((NavigationItem) adapterView.getItemAtPosition(intValue)).getId();
            this.owner.bookmarkCursor = this.owner.queryBookmarks(this.owner.selectedLabelId, this.owner.priceFilter, BookmarkListPresenter.sortOrders[this.owner.sortIndex]);
            this.owner.cursorCallback.onValue(0, this.owner.bookmarkCursor);
            this.owner.activity.bookmarkList.setSelection(0);
            // The drawer's first visible position is saved before notifyDataSetChanged and
            // restored afterwards, so the drawer keeps its scroll position.
            int firstVisiblePosition = this.owner.activity.drawerList.getFirstVisiblePosition();
            ((ArrayAdapter) this.owner.activity.drawerList.getAdapter()).notifyDataSetChanged();
            this.owner.activity.drawerList.setSelection(firstVisiblePosition);
            this.owner.selectedIds.clear();
            // negative ids and 0 are the built-in filters, anything else is a label row
            String string;
            if (this.owner.selectedLabelId == -1) {
                string = this.owner.appContext.getString(R.string.all_bookmarks_label);
            } else if (this.owner.selectedLabelId == -2) {
                string = this.owner.appContext.getString(R.string.updates);
            } else if (this.owner.selectedLabelId == -3) {
                string = this.owner.appContext.getString(R.string.new_price);
            } else if (this.owner.selectedLabelId == -4) {
                string = this.owner.appContext.getString(R.string.not_found);
            } else if (this.owner.selectedLabelId == -5) {
                string = this.owner.appContext.getString(R.string.recent_bookmarked);
            } else if (this.owner.selectedLabelId == 0) {
                string = this.owner.appContext.getString(R.string.not_set);
            } else {
                // For a tag id, the title is read from column 1 of that tag's row.
                Cursor queryTagById = this.owner.bookmarkDb.queryTagById(this.owner.selectedLabelId);
                queryTagById.moveToNext();
                string = queryTagById.getString(1);
                queryTagById.close();
            }
            this.owner.labelCallback.onValue(1, string);
        }
    }
}
