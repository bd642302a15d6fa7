package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Forwards the currency change; params[1] is logged as event 3.
 */
final class PriceCurrencyAction extends BaseAction {
    final SettingsController owner;

    PriceCurrencyAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.logPriceCurrency(params);
    }
}
