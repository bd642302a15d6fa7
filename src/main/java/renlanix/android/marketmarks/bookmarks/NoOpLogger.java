/*
 * An ActionListener that discards every value; SettingsController uses it whenever no other logger
 * is set.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.ActionListener;

final class NoOpLogger implements ActionListener {
    @Override
    public final void onValue(int event, Object value) {
        // Intentionally empty
    }
}
