/*
 * Handles a click on the share preference by asking SettingsController to start the share
 * activity.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class ShareAction extends BaseListener {
    final SettingsController owner;

    ShareAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.shareApp();
    }
}
