/*
 * Shows or hides the up arrow on AboutActivity's support action bar from the Boolean action value,
 * which must not be null.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.event.ActionListener;

final class AboutToggleListener implements ActionListener {
    final AboutActivity activity;

    AboutToggleListener(AboutActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled((Boolean) actionData);
    }
}
