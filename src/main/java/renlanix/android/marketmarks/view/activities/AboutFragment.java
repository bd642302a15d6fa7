/*
 * Builds the About preference screen from R.xml.about and wires its entries: thanks opens a text
 * screen through ThanksClickListener, the commit-log entry uses the host's
 * preferenceHelper.logItem, and the home button is routed to preferenceHelper.initItem. onCreate
 * casts the host to AboutActivity, so the fragment works only inside that activity.
 */
package renlanix.android.marketmarks.view.activities;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import renlanix.android.event.HomeButtonRouter;

final class AboutFragment extends android.support.v4.preference.PreferenceFragment {
    private AboutFragment() {}

    // Package-visible entry point for the hosting activity
    AboutFragment(byte unused) {
        this();
    }


    /**
     * Reads the whole raw thanks resource into memory one byte at a time; ThanksClickListener
     * calls this on every click and passes the text on as an intent extra.
     */
    final String readThanksText() {
        InputStream is = getResources().openRawResource(R.raw.thanks);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int b;

        try {
            while ((b = is.read()) != -1) bos.write(b);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decodes with the platform default charset; after a read error, whatever was buffered
        // before it is returned, possibly an empty string.
        return bos.toString();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AboutActivity)getActivity()).getSupportActionBar().setSubtitle(R.string.preference_about);
        addPreferencesFromResource(R.xml.about);

        PreferenceScreen thanks = (PreferenceScreen) findPreference("thanks");
        thanks.setOnPreferenceClickListener(new ThanksClickListener(this));

        Preference changelog = findPreference("commitlog");
        changelog.setOnPreferenceClickListener(((AboutActivity) getActivity()).preferenceHelper.logItem);

        HomeButtonRouter p = new HomeButtonRouter();
        p.setHomeHandler(((AboutActivity) getActivity()).preferenceHelper.initItem);
        ((AboutActivity) getActivity()).setOptionsItemHandler(p);
    }
}
