/*
 * Stops the owner's current updateTask with cancel(true) whenever dispatched, whatever parameters
 * are passed.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class CancelSearchAction extends BaseListener {

    final BookmarkListPresenter owner;

    CancelSearchAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        owner.updateTask.cancel(true);
    }

}
