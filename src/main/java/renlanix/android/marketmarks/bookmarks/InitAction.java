package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Ignores its owner and params. It only posts a ReloadEvent.
 */
final class InitAction extends BaseAction {
    final SettingsController owner;

    InitAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        SettingsController.registerDefaultHandler();
    }
}
