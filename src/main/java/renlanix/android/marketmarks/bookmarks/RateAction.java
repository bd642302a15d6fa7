/*
 * Handles a click on the rate preference by asking SettingsController to call
 * MarketMarks.openStore for the app.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class RateAction extends BaseListener {
    final SettingsController owner;

    RateAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.openRating();
    }
}
