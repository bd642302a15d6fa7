/*
 * Cancels its PackageFetchTask, allowing interruption, when a button of the task's progress dialog
 * is clicked; the button index is ignored.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.DialogInterface;

final class ClickDialogListener implements DialogInterface.OnClickListener {
    final PackageFetchTask task;

    ClickDialogListener(PackageFetchTask packageFetchTask) {
        this.task = packageFetchTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.task.cancel(true);
    }
}
