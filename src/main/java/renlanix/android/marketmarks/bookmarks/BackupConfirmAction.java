package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;
import renlanix.android.marketmarks.BookmarkBackup;

/**
 * Positive button of the backup confirmation. It backs up using the application context.
 */
final class BackupConfirmAction extends BaseAction {
    final SettingsController owner;

    BackupConfirmAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        new BookmarkBackup(owner.context.getApplicationContext()).backupToChosenFolder();
    }
}
