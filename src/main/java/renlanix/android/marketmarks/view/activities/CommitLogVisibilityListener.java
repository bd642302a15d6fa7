/*
 * When the Boolean action value is false, removes the commit-log entry from the About screen of
 * AboutActivity's preferences fragment; true changes nothing. Both preferences must already be
 * loaded, so this has to run after that fragment's onCreate.
 */
package renlanix.android.marketmarks.view.activities;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import renlanix.android.event.ActionListener;

final class CommitLogVisibilityListener implements ActionListener {
    final AboutActivity activity;

    CommitLogVisibilityListener(AboutActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        if (!(Boolean) actionData) {
            PreferenceScreen screen = (PreferenceScreen) activity.prefsFragment.findPreference("about");
            Preference prefToRemove = activity.prefsFragment.findPreference("commitlog");
            screen.removePreference(prefToRemove);
        }
    }
}
