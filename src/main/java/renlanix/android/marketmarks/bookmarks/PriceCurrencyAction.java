/*
 * Forwards a change of the price currency preference to SettingsController.logPriceCurrency, which
 * reports the new value from params[1] to the logger.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class PriceCurrencyAction extends BaseListener {
    final SettingsController owner;

    PriceCurrencyAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.logPriceCurrency(params);
    }
}
