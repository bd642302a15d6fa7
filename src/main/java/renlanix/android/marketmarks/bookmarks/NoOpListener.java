/*
 * Ignores every onValue call; the presenter uses it as its default callback in place of null.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.ActionListener;

final class NoOpListener implements ActionListener {
    NoOpListener() {
    }

    @Override
    public final void onValue(int i, Object obj) {
    }
}
