/*
 * Stand-in for the support library's preference fragment: the platform
 * android.preference.PreferenceFragment with the short names the app calls.
 */
package android.support.v4.d;

import android.preference.Preference;
import android.preference.PreferenceScreen;

public class a_2 extends android.preference.PreferenceFragment {

    /** Adds the preferences of an XML resource. */
    public void a(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    /** The root preference screen. */
    public PreferenceScreen a() {
        return getPreferenceScreen();
    }

    /** The preference with the given key, or null. */
    public Preference a(CharSequence key) {
        return findPreference(key);
    }
}
