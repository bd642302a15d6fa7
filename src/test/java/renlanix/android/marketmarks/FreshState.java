package renlanix.android.marketmarks;

import org.robolectric.util.ReflectionHelpers;

import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.database.DatabaseHelperProvider;

/** Robolectric gives each test a new app but keeps static fields: forget the earlier test's. */
public final class FreshState {
    public static void reset() {
        ReflectionHelpers.setStaticField(PreferenceSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseHelperProvider.class, "helper", null);
    }
}
