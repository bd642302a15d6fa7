package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Opens the store rating page. It ignores params entirely.
 */
final class RateAction extends BaseAction {
    final SettingsController owner;

    RateAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.openRating();
    }
}
