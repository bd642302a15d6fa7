package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

/**
 * Forwards the icon location change, which starts an IconMigrationTask.
 */
final class IconLocationAction extends BaseListener {
    final SettingsController owner;

    IconLocationAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        owner.onIconLocationChanged(params);
    }
}
