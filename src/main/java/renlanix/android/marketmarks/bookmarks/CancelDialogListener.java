/*
 * Cancels its PackageFetchTask, allowing interruption, when the progress dialog posted by that
 * task's onPreExecute is cancelled.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final PackageFetchTask task;

    CancelDialogListener(PackageFetchTask packageFetchTask) {
        this.task = packageFetchTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.task.cancel(true);
    }
}
