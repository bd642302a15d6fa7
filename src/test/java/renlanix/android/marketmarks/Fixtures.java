/*
 * Shared setup for the Robolectric tests. reset clears static singletons, and startStore and
 * stopStore run a StoreServer and set or clear the marketmarks.server property that
 * NetworkUtils.resolve reads. add and row insert and fetch bookmarks through MarketDao.
 */
package renlanix.android.marketmarks;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.robolectric.util.ReflectionHelpers;

import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.database.DatabaseHelperProvider;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.store.StoreServer;

/** What several tests set up: a fresh app state, the store stand-in, saved bookmarks. */
public final class Fixtures {
    /** Robolectric gives each test a new app but keeps static fields: forget the earlier test's. */
    public static void reset() {
        ReflectionHelpers.setStaticField(PreferenceSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseHelperProvider.class, "helper", null);
    }

    public static StoreServer startStore() throws Exception {
        StoreServer store = new StoreServer();
        // The property name must match NetworkUtils.SERVER_PROPERTY; the value returned by start
        // becomes the prefix of every resolved url.
        System.setProperty("marketmarks.server", store.start(0));
        return store;
    }

    public static void stopStore(StoreServer store) {
        store.stop();
        System.clearProperty("marketmarks.server");
    }

    public static long add(MarketDao dao, String pkg, String version, String updated, String price) throws Exception {
        // The day is parsed in the default time zone to epoch milliseconds. The package name
        // doubles as the title, and every bookmark gets the same fixed remaining arguments.
        long date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(updated).getTime();
        return dao.insertPackage(pkg, pkg, date, version, null, price, null, 1, 1L);
    }

    public static PackageDetailsCursor row(MarketDao dao, long id) {
        PackageDetailsCursor cursor = dao.getPackageById(id);
        // The returned cursor is already on the row; the assertion fails the test when no bookmark
        // has that id.
        assertTrue(cursor.moveToNext());
        return cursor;
    }
}
