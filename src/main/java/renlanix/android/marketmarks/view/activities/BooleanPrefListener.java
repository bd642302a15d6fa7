/*
 * Shows or hides the up arrow on PreferenceActivity's support action bar from the Boolean action
 * value, which must not be null.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.event.ActionListener;

final class BooleanPrefListener implements ActionListener {
    final PreferenceActivity activity;

    BooleanPrefListener(PreferenceActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled((Boolean) actionData);
    }
}
