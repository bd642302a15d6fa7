/*
 * Decides how the check-updates command runs. With no action mode it posts a PackageCursor and
 * hands off to refreshAllAction. Otherwise it refreshes only the selected bookmark ids in a
 * BookmarkRefreshTask that reports back to the presenter. All state lives on the owning
 * BookmarkListPresenter, which this action reads and writes directly: actionMode, selectedIds,
 * totalCount and updateTask.
 */
package renlanix.android.marketmarks.bookmarks;

import android.os.AsyncTask;
import android.os.Build;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ToastMessage;
import renlanix.android.marketmarks.BookmarkRefreshTask;
import renlanix.android.marketmarks.state.PackageCursor;
import renlanix.android.marketmarks.util.FormatUtils;
import renlanix.android.marketmarks.util.NetworkUtils;

final class CheckUpdatesAction extends BaseListener {
    final BookmarkListPresenter owner;

    CheckUpdatesAction(BookmarkListPresenter bookmarkListPresenter) {
        this.owner = bookmarkListPresenter;
    }

    /**
     * With a selection, only the selected ids are refreshed, and only while connected. Without a
     * connection, a no-connection message is posted instead.
     */
    @Override
    public final void dispatch(Object... args) {
        // without an action mode there is no selection, so everything is reloaded
        if (this.owner.actionMode == null) {
            EventBusProvider.getInstance().post(new PackageCursor());
            // This branch makes no connectivity check of its own, unlike the selection branch
            // below.
            this.owner.refreshAllAction.dispatch();
        } else if (NetworkUtils.isOnline(this.owner.activity)) {
            // totalCount must be set before the task starts, because onStart uses it as the
            // progress maximum.
            this.owner.totalCount = this.owner.selectedIds.size();
            // The task is stored on the owner, replacing any earlier reference, so the presenter
            // can reach the one most recently started.
            this.owner.updateTask = new BookmarkRefreshTask(this.owner.activity, FormatUtils.toLongArray(this.owner.selectedIds));
            // The presenter is the task's listener, so progress and results go back to it rather
            // than to this action.
            this.owner.updateTask.setListener(this.owner);
            // From API 11 the thread pool executor lets this task run alongside other AsyncTasks.
            // Earlier versions use execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.owner.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                this.owner.updateTask.execute(new Void[0]);
            }
            // The action mode is closed only after the task has started.
            this.owner.actionMode.finish();
        } else {
            // The toast message leaves duration unset, so ToastHandler receives its default value.
            ToastMessage messageEvent = new ToastMessage();
            messageEvent.text = this.owner.activity.getString(R.string.no_connetion);
            EventBusProvider.getInstance().post(messageEvent);
        }
    }
}
