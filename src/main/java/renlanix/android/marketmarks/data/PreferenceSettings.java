/*
 * Lazily created, process-wide access to a few user settings. Each getter reads the default shared
 * preferences again, so changes show up on the next call. The context passed on the first
 * getInstance call is kept for all later calls.
 */
package renlanix.android.marketmarks.data;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceSettings {

    private static PreferenceSettings instance;
    private Context context;

    private PreferenceSettings(Context applicationContext) {
        context = applicationContext;
    }

    public static PreferenceSettings getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (PreferenceSettings.class) {
                if (instance == null) {
                    instance = new PreferenceSettings(applicationContext);
                }
            }
        }
        return instance;
    }

    public final String getPriceCurrency() {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("pricecurrency", "");
    }

    public final int getIconStorage() {
        var value = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("wheretosaveicons", "1");
        // The setting is stored as a string with default "1"; a value that is not an integer makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(value);
    }

    public final boolean isAutoUpdateEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("checkupdatesautomatically", false);
    }

}
