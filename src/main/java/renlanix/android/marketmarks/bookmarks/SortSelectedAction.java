/*
 * Applies a sort choice picked from an adapter view, reading the view from parameters[0] and the
 * position from parameters[2]. Only when the chosen NavigationItem's id differs from sortIndex
 * does it post a PackageCursor event, set sortIndex and persist it through storeSortIndex. Picking
 * the current order again does nothing.
 */
package renlanix.android.marketmarks.bookmarks;

import android.widget.AdapterView;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class SortSelectedAction extends BaseListener {

    final BookmarkListPresenter owner;

    SortSelectedAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        AdapterView adapter = (AdapterView) parameters[0];
        int itemIndex = (int) parameters[2];
        if (owner.sortIndex != (int) ((NavigationItem) adapter.getItemAtPosition(itemIndex)).getId()) {
            EventBusProvider.getInstance().post(new PackageCursor());
            owner.sortIndex = (int) ((NavigationItem) adapter.getItemAtPosition(itemIndex)).getId();
            owner.storeSortIndex((int) ((NavigationItem) adapter.getItemAtPosition(itemIndex)).getId());
        }
    }

}
