/*
 * Runs when the backup confirmation dialog's listener fires. It builds a BookmarkBackup on the
 * application context and calls backupToChosenFolder, ignoring the params.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.marketmarks.BookmarkBackup;

final class BackupConfirmAction extends BaseListener {
    final SettingsController owner;

    BackupConfirmAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        new BookmarkBackup(owner.context.getApplicationContext()).backupToChosenFolder();
    }
}
