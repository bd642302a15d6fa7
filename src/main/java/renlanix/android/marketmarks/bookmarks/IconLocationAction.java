package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;

/**
 * Forwards the icon location change, which starts a BackupTask.
 */
final class IconLocationAction extends BaseAction {
    final SettingsController owner;

    IconLocationAction(SettingsController a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        owner.onIconLocationChanged(params);
    }
}
