/*
 * Runnable that, each time it runs, delivers the pending events queued on the bookmark list
 * activity's event bus.
 */
package renlanix.android.marketmarks.view.activities;

final class BookmarkListRefresher implements Runnable {

    final BookmarkListActivity activity;

    BookmarkListRefresher(BookmarkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.eventBus.dispatchPending();
    }
}
