/*
 * Applies a price filter chosen from an adapter. The chosen NavigationItem's id becomes the
 * presenter's priceFilter, any action mode is closed, and the bookmarks are queried again with the
 * current label and sort order.
 */
package renlanix.android.marketmarks.bookmarks;

import android.widget.AdapterView;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class PriceFilterSelectedAction extends BaseListener {

    final BookmarkListPresenter owner;

    PriceFilterSelectedAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        AdapterView adapter = (AdapterView) parameters[0];
        // parameters follow item-click order: index 0 is the AdapterView and index 2 the Integer
        // position. The item's long id is narrowed to int both for the comparison and for storing.
        int itemIndex = (int) parameters[2];
        // The item id is compared with priceFilter. Choosing the current one skips the new query.
        if (owner.priceFilter != (int) ((NavigationItem) adapter.getItemAtPosition(itemIndex)).getId()) {
            EventBusProvider.getInstance().post(new PackageCursor());
            owner.priceFilter = (int) ((NavigationItem) adapter.getItemAtPosition(itemIndex)).getId();
            // actionMode.finish() is called only when an action mode exists.
            if (owner.actionMode != null) {
                owner.actionMode.finish();
            }
            String column = BookmarkListPresenter.sortOrders[owner.sortIndex];
            // Queries again with the existing sort-order column and hands the new cursor to
            // cursorCallback.
            owner.bookmarkCursor = owner.queryBookmarks(owner.selectedLabelId, owner.priceFilter, column);
            owner.cursorCallback.onValue(0, owner.bookmarkCursor);
        }
    }

}
