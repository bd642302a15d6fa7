/*
 * Creates the SQLiteOpenHelper that DatabaseHelperProvider shares across database access objects.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public interface DatabaseHelperFactory {
    SQLiteOpenHelper createHelper(Context context);
}
