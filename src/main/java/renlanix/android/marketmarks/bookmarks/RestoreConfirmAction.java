/*
 * Runs when the restore confirmation dialog's listener fires. It builds a BookmarkBackup on the
 * application context and calls restoreFromChosenFolder, ignoring the params.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.marketmarks.BookmarkBackup;

final class RestoreConfirmAction extends BaseListener {
    final SettingsController owner;

    RestoreConfirmAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        new BookmarkBackup(owner.context.getApplicationContext()).restoreFromChosenFolder();
    }
}
