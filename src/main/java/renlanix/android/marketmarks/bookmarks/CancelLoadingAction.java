package renlanix.android.marketmarks.bookmarks;

import renlanix.android.library.bus.Action;

final class CancelLoadingAction extends Action {

    final BookmarkListPresenter owner;

    CancelLoadingAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void run(Object... parameters) {
        // updateTask must already be assigned. Passing true lets a running task's thread be
        // interrupted.
        owner.updateTask.cancel(true);
    }

}
