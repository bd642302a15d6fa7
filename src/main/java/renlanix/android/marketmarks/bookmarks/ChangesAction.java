/*
 * Handles a click on the changes preference by asking SettingsController to open the recent
 * changes text screen.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class ChangesAction extends BaseListener {
    final SettingsController owner;

    ChangesAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.showChanges();
    }
}
