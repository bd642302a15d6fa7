package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Click handler for backup. It only asks for confirmation first.
 */
final class BackupAction extends BaseAction {
    final SettingsController owner;

    BackupAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.confirmBackup();
    }
}
