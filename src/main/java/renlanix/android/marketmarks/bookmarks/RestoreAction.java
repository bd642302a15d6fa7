package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Click handler for restore. It only asks for confirmation first.
 */
final class RestoreAction extends BaseAction {
    final SettingsController owner;

    RestoreAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.confirmRestore();
    }
}
