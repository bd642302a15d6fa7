/*
 * Supplies a new DatabaseHelper, so the shared helper opens the "data" database with its schema
 * and migrations.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Default factory of SQLite helpers
 */
public final class DefaultDatabaseHelperFactory implements DatabaseHelperFactory {
    @Override
    public SQLiteOpenHelper createHelper(Context context) {
        return new DatabaseHelper(context);
    }
}
