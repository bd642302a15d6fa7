/*
 * When the Boolean action value is true, adds a "Hidden feature" category holding one "Always open
 * in full edit" entry to the settings screen; false changes nothing and never removes it. The
 * "hiddenfeature" key is how a later true value finds the existing category instead of adding a
 * second one.
 */
package renlanix.android.marketmarks.view.activities;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import renlanix.android.event.ActionListener;

final class HiddenFeatureListener implements ActionListener {
    final PreferenceActivity activity;

    HiddenFeatureListener(PreferenceActivity owner) {
        this.activity = owner;
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onValue(int actionId, Object actionData) {
        Boolean isChecked = (Boolean) actionData;

        if (isChecked) {
            PreferenceCategory category = (PreferenceCategory)
                    activity.settingsFragment.findPreference("hiddenfeature");

            // The category and its entry are created and attached to the root screen once; later
            // events find them there.
            if (category == null) {
                category = new PreferenceCategory(activity);
                category.setKey("hiddenfeature");
                category.setTitle("Hidden feature");

                PreferenceScreen screen = activity.settingsFragment.getPreferenceScreen();
                screen.addPreference(category);

                // The entry gets no key and no click listener, so it shows only a title.
                Preference pref = new Preference(activity);
                pref.setTitle("Always open in full edit");

                category.addPreference(pref);
            }
        }
    }
}
