/*
 * Shows the action value, converted with toString, as the summary of the settings fragment's
 * backup-and-restore folder preference. That preference must exist, and the value must be
 * non-null.
 */
package renlanix.android.marketmarks.view.activities;

import android.preference.Preference;

import renlanix.android.event.ActionListener;

final class BackupFolderSummaryListener implements ActionListener {
    final PreferenceActivity activity;

    BackupFolderSummaryListener(PreferenceActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        Preference pref = activity.settingsFragment.findPreference("backupandrestorefolder");
        pref.setSummary(actionData.toString());
    }
}
