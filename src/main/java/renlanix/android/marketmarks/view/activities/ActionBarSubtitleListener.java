/*
 * Event listener that shows each received value as the bookmark list's action bar subtitle; the
 * value is cast, so it must be a String or null, and the id is ignored.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.event.ActionListener;

final class ActionBarSubtitleListener implements ActionListener {

    final BookmarkListActivity activity;

    ActionBarSubtitleListener(BookmarkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(int id, Object value) {
        String subtitle = (String) value;
        activity.getSupportActionBar().setSubtitle(subtitle);
    }
}
