/*
 * Builds the settings screen from R.xml.preferences inside PreferenceActivity and installs two
 * routers on the host. A HomeButtonRouter sends the home button to preferenceHelper.initItem, and
 * an ActivityResultRouter sends activity results to preferenceHelper.folderChosenItem.
 */
package renlanix.android.marketmarks.view.activities;

import android.os.Bundle;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.ActivityResultRouter;
import renlanix.android.event.HomeButtonRouter;

final class SettingsFragment extends android.support.v4.preference.PreferenceFragment {
    private SettingsFragment() {}

    // Package-visible entry point for the hosting activity
    SettingsFragment(byte unused) {
        this();
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PreferenceActivity)getActivity()).getSupportActionBar().setSubtitle(R.string.settings);
        addPreferencesFromResource(R.xml.preferences);

        HomeButtonRouter p = new HomeButtonRouter();
        p.setHomeHandler(((PreferenceActivity)getActivity()).preferenceHelper.initItem);
        ((PreferenceActivity)getActivity()).setOptionsItemHandler(p);

        // Activity results reach folderChosenItem only after this onCreate has installed the
        // router.
        ActivityResultRouter c = new ActivityResultRouter();
        c.setHandler(((PreferenceActivity)getActivity()).preferenceHelper.folderChosenItem);
        ((PreferenceActivity)getActivity()).setActivityResultHandler(c);
    }
}
