/*
 * Thrown by throwIfCancelled to unwind the refresh loop once the task is cancelled.
 */
package renlanix.android.marketmarks;

final class RefreshCancelledException extends Exception {final BookmarkRefreshTask task; RefreshCancelledException(BookmarkRefreshTask task) {this.task = task;}}
