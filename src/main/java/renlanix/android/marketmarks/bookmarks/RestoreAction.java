/*
 * Handles a click on the restore preference by asking SettingsController to post the restore
 * confirmation dialog; the params are ignored.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class RestoreAction extends BaseListener {
    final SettingsController owner;

    RestoreAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.confirmRestore();
    }
}
