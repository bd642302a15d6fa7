/*
 * Base for database access classes: open() obtains the process-wide helper from
 * DatabaseHelperProvider and keeps its writable database.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database access object base class
 */
public abstract class BaseDataAccess {
    protected final Context context;
    /**
     * Stays null until open() runs, so subclass queries need open() first.
     */
    protected SQLiteDatabase database;

    public BaseDataAccess(Context context) {
        this.context = context;
    }

    /** Open the database access */
    public final void open() {
        helper = DatabaseHelperProvider.getHelper(context);
        database = helper.getWritableDatabase();
    }

    private SQLiteOpenHelper helper;
}
