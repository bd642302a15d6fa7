/*
 * Cancels the owner's current updateTask, allowing interruption, whenever dispatched; the
 * parameters are ignored.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class CancelLoadingAction extends BaseListener {

    final BookmarkListPresenter owner;

    CancelLoadingAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        owner.updateTask.cancel(true);
    }

}
