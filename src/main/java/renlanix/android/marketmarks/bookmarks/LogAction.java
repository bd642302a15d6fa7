package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Shows the commit log text. It ignores params entirely.
 */
final class LogAction extends BaseAction {
    final SettingsController owner;

    LogAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.showCommitLog();
    }
}
