/*
 * Event listener that writes the received value, via toString, into the summary of the "version"
 * preference in the about screen's preference fragment; the event id is ignored.
 */
package renlanix.android.marketmarks.view.activities;

import android.preference.PreferenceScreen;

import renlanix.android.event.ActionListener;

final class AboutVersionListener implements ActionListener {

    final AboutActivity activity;

    AboutVersionListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(int id, Object value) {
        ((PreferenceScreen) activity.prefsFragment.findPreference("version")).setSummary(value.toString());
    }
}
