/*
 * Stores string settings by key in the key_values table of the shared database. ensureDefaults
 * opens the database and seeds sort_type with "0". The other methods use the database opened
 * there, so open() or ensureDefaults must run first. The insert and update statements are compiled
 * once and reused, with every call rebinding its parameters.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public final class KeyValueStore extends BaseDataAccess {
	public KeyValueStore(Context context) {
		super(context);
	}

	public void insert(String key, String value) {
		if (insertStatement == null) {
			// Only parameters 2 and 3 are bound, so _id stays null and SQLite assigns the next id.
			insertStatement = database.compileStatement("INSERT INTO key_values VALUES(?, ?, ?)");
		}
		insertStatement.bindString(2, key);
		insertStatement.bindString(3, value);
		insertStatement.executeInsert();
	}

	/**
	 * Opens the store and adds the default sort_type row when it is missing.
	 */
	public void ensureDefaults() {
		open();
		if (!exists("sort_type")) {
			insert("sort_type", "0");
		}
	}

	public boolean exists(String key) {
		Cursor cursor = database.rawQuery("SELECT _id FROM key_values WHERE key = ?",
				new String[] { key });
		boolean found = cursor.moveToNext();
		cursor.close();
		return found;
	}

	public int getIntValue(String key) {
		Cursor cursor = database.rawQuery("SELECT value FROM key_values WHERE key = ?",
				new String[] { key });
		String value = null;
		if (cursor.moveToNext()) {
			value = cursor.getString(0);
		}
		cursor.close();
		// A missing key yields 0; a stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		return (value != null) ? Integer.parseInt(value) : 0;
	}

	public void updateValue(String key, String value) {
		if (updateStatement == null) {
			updateStatement = database.compileStatement("UPDATE key_values SET value = ? WHERE key = ?");
		}
		updateStatement.bindString(1, value);
		updateStatement.bindString(2, key);
		updateStatement.executeInsert();
	}

	private SQLiteStatement insertStatement;
	private SQLiteStatement updateStatement;
}
