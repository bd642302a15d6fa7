package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Shows the open source licenses text. It ignores params entirely.
 */
final class LicensesAction extends BaseAction {
    final SettingsController owner;

    LicensesAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.showLicenses();
    }
}
