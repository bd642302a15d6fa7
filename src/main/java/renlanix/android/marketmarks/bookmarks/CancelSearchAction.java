package renlanix.android.marketmarks.bookmarks;

import renlanix.android.library.bus.Action;

final class CancelSearchAction extends Action {

    final BookmarkListPresenter owner;

    CancelSearchAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void run(Object... parameters) {
        // Same as CancelLoadingAction: cancels updateTask and may interrupt it while running.
        owner.updateTask.cancel(true);
    }

}
