package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper provider. Used to create a single database helper shared
 * by database access objects in this process.
 */
public final class DatabaseHelperProvider {
    /**
     * Must be set before the first getHelper call, or that call throws NullPointerException.
     */
    public static DatabaseHelperFactory factory;
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteOpenHelper getHelper(Context context) {
        // Created once from the first caller's context, and later contexts are ignored;
        // synchronized so concurrent first calls create only one.
        if (helper == null) {
            helper = factory.createHelper(context);
        }
        return helper;
    }
}
