/*
 * Stand-in for the support library's preference fragment: the platform
 * android.preference.PreferenceFragment under the support name.
 */
package android.support.v4.preference;

public class PreferenceFragment extends android.preference.PreferenceFragment {
}
