/*
 * Handles the log item by asking SettingsController to open, in a text screen, the commit log read
 * from the raw resource named logfile.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class LogAction extends BaseListener {
    final SettingsController owner;

    LogAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.showCommitLog();
    }
}
