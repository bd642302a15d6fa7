package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Shows the recent changes text. It ignores params entirely.
 */
final class ChangesAction extends BaseAction {
    final SettingsController owner;

    ChangesAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.showChanges();
    }
}
