/*
 * Sets a list preference's summary to the display entry for its value; the key is looked up in
 * PreferenceActivity.DEFAULTS by action id, and other preference types are left alone.
 */
package renlanix.android.marketmarks.view.activities;

import android.preference.ListPreference;
import android.preference.Preference;

import renlanix.android.event.ActionListener;

final class ListSummaryListener implements ActionListener {
    final PreferenceActivity activity;

    ListSummaryListener(PreferenceActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        String key = PreferenceActivity.DEFAULTS.getValue(actionId);
        Preference listPref = activity.settingsFragment.findPreference(key);

        if (listPref instanceof ListPreference) {
            ListPreference pref =(ListPreference) listPref;
            // The value must be one of the entry values, since the index is used directly.
            int index = pref.findIndexOfValue(actionData.toString());
            pref.setSummary(pref.getEntries()[index]);
        }
    }
}
