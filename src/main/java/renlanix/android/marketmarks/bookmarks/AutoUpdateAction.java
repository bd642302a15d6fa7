package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Forwards the checkbox change; params[1] must be a Boolean.
 */
final class AutoUpdateAction extends BaseAction {
    final SettingsController owner;

    AutoUpdateAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.scheduleUpdates(params);
    }
}
