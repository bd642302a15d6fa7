package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Starts a plain-text share of the app link. Params are ignored.
 */
final class ShareAction extends BaseAction {
    final SettingsController owner;

    ShareAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.shareApp();
    }
}
