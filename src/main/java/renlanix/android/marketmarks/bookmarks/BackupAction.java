/*
 * Handles a click on the backup preference by asking SettingsController to post the backup
 * confirmation dialog; the params are ignored.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class BackupAction extends BaseListener {
    final SettingsController owner;

    BackupAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.confirmBackup();
    }
}
