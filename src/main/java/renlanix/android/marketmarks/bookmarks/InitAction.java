package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

/**
 * Ignores its owner and params. It only posts an ItemEvent, which closes the screen.
 */
final class InitAction extends BaseListener {
    final SettingsController owner;

    InitAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        SettingsController.registerDefaultHandler();
    }
}
