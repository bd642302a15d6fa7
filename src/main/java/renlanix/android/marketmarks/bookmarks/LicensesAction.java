/*
 * Handles a click on the licenses preference by asking SettingsController to open the open source
 * licenses text screen.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class LicensesAction extends BaseListener {
    final SettingsController owner;

    LicensesAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.showLicenses();
    }
}
