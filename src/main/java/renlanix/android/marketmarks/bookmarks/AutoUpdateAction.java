/*
 * Forwards a change of the automatic update setting, with all its params, to
 * SettingsController.scheduleUpdates, which reads the new value from params[1].
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class AutoUpdateAction extends BaseListener {
    final SettingsController owner;

    AutoUpdateAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.scheduleUpdates(params);
    }
}
