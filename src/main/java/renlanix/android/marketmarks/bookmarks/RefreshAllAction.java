/*
 * Refreshes the bookmarks matching the current list settings by starting one BookmarkRefreshTask
 * over their row ids. When offline, it only posts a no_connetion toast.
 */
package renlanix.android.marketmarks.bookmarks;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ToastMessage;
import renlanix.android.marketmarks.BookmarkRefreshTask;
import renlanix.android.marketmarks.util.CursorUtils;
import renlanix.android.marketmarks.util.NetworkUtils;

final class RefreshAllAction extends BaseListener {

    final BookmarkListPresenter owner;

    RefreshAllAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        if (!NetworkUtils.isOnline(owner.appContext)) {
            var message = new ToastMessage();
            message.text = owner.appContext.getString(R.string.no_connetion);
            EventBusProvider.getInstance().post(message);
        } else {
            // Uses the owner's selected label, price filter and sort order, so only bookmarks
            // passing the current filters are refreshed.
            Cursor cursor = owner.queryBookmarks(owner.selectedLabelId, owner.priceFilter, BookmarkListPresenter.sortOrders[owner.sortIndex]);
            // Stored on the owner before the task starts, as the number of bookmarks to refresh.
            owner.totalCount = cursor.getCount();
            long[] ids = CursorUtils.readLongColumn(cursor);
            cursor.close();
            // Replaces any earlier task reference, so the cancel actions reach only this newest
            // task.
            owner.updateTask = new BookmarkRefreshTask(owner.appContext, ids);
            owner.updateTask.setListener(owner);
            // From Honeycomb on, execute() runs tasks one at a time; the thread pool lets this
            // refresh run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                owner.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                owner.updateTask.execute();
            }
        }
    }

}
