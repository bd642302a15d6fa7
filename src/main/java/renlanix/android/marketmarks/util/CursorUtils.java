/*
 * Copies one column of every remaining cursor row into an array.
 */
package renlanix.android.marketmarks.util;

import android.database.Cursor;

public final class CursorUtils {

    /**
     * The array is sized by getCount, so the cursor must start before its first row. Otherwise the
     * rows already passed leave null slots at the end.
     */
    public static String[] readStringColumn(Cursor cursor, int columnIndex) {
        String[] array = new String[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            array[i++] = cursor.getString(columnIndex);
        }

        return array;
    }

    /**
     * Always reads column 0, with the same positioning rule as above.
     */
    public static long[] readLongColumn(Cursor cursor) {
        long[] array = new long[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            array[i++] = cursor.getLong(0);
        }

        return array;
    }
}
