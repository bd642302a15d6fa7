/*
 * Refreshes the one bookmark whose row id is stored as the clicked view's tag, using a
 * BookmarkRefreshTask over a single-element id array. The PackageCursor event is posted first,
 * even when offline, in which case only a no_connetion toast follows.
 */
package renlanix.android.marketmarks.bookmarks;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ToastMessage;
import renlanix.android.marketmarks.BookmarkRefreshTask;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.util.NetworkUtils;

final class RefreshSingleAction extends BaseListener {

    final BookmarkListPresenter owner;

    RefreshSingleAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        var view = (View) parameters[0];
        EventBusProvider.getInstance().post(new PackageCursor());
        if (!NetworkUtils.isOnline(owner.appContext)) {
            var message = new ToastMessage();
            message.text = owner.appContext.getString(R.string.no_connetion);
            EventBusProvider.getInstance().post(message);
        } else {
            // Only one row id is refreshed, so the total is 1, matching the array built below.
            owner.totalCount = 1;
            long rowId = (Long) view.getTag();
            owner.updateTask = new BookmarkRefreshTask(owner.appContext, new long[]{rowId});
            owner.updateTask.setListener(owner);
            // Same executor choice as RefreshAllAction: the thread pool avoids the serial queue
            // that execute() uses from Honeycomb on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                owner.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                owner.updateTask.execute();
            }
        }
    }

}
