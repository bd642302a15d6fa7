package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;
import renlanix.android.marketmarks.BookmarkBackup;

/**
 * Positive button of the restore confirmation. It restores using the application context.
 */
final class RestoreConfirmAction extends BaseAction {
    final SettingsController owner;

    RestoreConfirmAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        new BookmarkBackup(owner.context.getApplicationContext()).restoreFromChosenFolder();
    }
}
