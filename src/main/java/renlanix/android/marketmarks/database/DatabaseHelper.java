/*
 * Creates and migrates the SQLite database file named "data" at schema version 9. A fresh install
 * gets package_details with every column in onCreate, followed by the tags, tags_details and
 * key_values tables. An older file is brought forward in onUpgrade by a chain of cumulative steps.
 * Each step checks for its table or column first, so running it against a schema that already has
 * it changes nothing.
 */
package renlanix.android.marketmarks.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper class
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	DatabaseHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade with the older number
		// on the next open.
		super(context, "data", null, 9);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// package_details
		db.execSQL("CREATE TABLE package_details (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "package TEXT, "
				+ "title TEXT, "
				+ "app_icon BLOB, "
				+ "date INTEGER, "
				+ "version TEXT, "
				+ "status INTEGER, "
				+ "icon_checksum TEXT, "
				+ "price TEXT, "
				+ "old_price TEXT, "
				+ "notes TEXT, "
				+ "is_new_price INTEGER, "
				+ "repo_type INTEGER, "
				+ "reg INTEGER, "
				+ "whats_new TEXT, "
				+ "update_date INTEGER);");
		createTables(db);
		createKeyValuesTable(db);
	}

	/**
	 * The checks are not else-if, so every step above oldVersion runs in order; for example,
	 * oldVersion 4 runs the key_values table, is_new_price, repo_type, reg, whats_new and
	 * update_date steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1) {
			createTables(db);
		}

		// The tag deletes need the tags tables, which a version 1 file gets from createTables just
		// above.
		if (oldVersion < 3) {
			if (!hasColumn(db, "package_details", "price"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN price TEXT");
			if (!hasColumn(db, "package_details", "old_price"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN old_price TEXT");
			// Remove tags with id 0
			db.execSQL("DELETE FROM tags WHERE _id = 0");
			db.execSQL("DELETE FROM tags_details WHERE tag_id = 0");
		}

		if (oldVersion < 4) {
			if (!hasColumn(db, "package_details", "notes"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN notes TEXT");
		}

		if (oldVersion < 5) {
			createKeyValuesTable(db);
		}

		if (oldVersion < 6) {
			if (!hasColumn(db, "package_details", "is_new_price"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN is_new_price INTEGER");
		}

		if (oldVersion < 7) {
			if (!hasColumn(db, "package_details", "repo_type"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN repo_type INTEGER");
			if (!hasColumn(db, "package_details", "reg"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN reg INTEGER");
		}

		if (oldVersion < 8) {
			if (!hasColumn(db, "package_details", "whats_new"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN whats_new TEXT");
		}

		if (oldVersion < 9) {
			if (!hasColumn(db, "package_details", "update_date"))
				db.execSQL("ALTER TABLE package_details ADD COLUMN update_date INTEGER");
		}
	}

	private static void createTables(SQLiteDatabase db) {
		if (!hasTable(db, "tags")) {
			db.execSQL("CREATE TABLE tags (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "tag TEXT);");
		}
		if (!hasTable(db, "tags_details")) {
			db.execSQL("CREATE TABLE tags_details (tag_id INTEGER, "
					+ "detail_id INTEGER);");
		}
	}

	/**
	 * True when sqlite_master lists any object with this table name, which is bound as a
	 * parameter.
	 */
	private static boolean hasTable(SQLiteDatabase db, String name) {
		Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[] { name });
		if (c != null) {
			if (c.getCount() > 0) {
				c.close();
				return true;
			}
			c.close();
		}
		return false;
	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String col) {
		// LIMIT 0 returns no rows but still reports the column names, so getColumnIndex gives -1
		// only for a missing column; the table name goes into the SQL text, so it must be a
		// literal table name.
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
		int index = cursor.getColumnIndex(col);
		cursor.close();

		return index != -1;
	}

	private static void createKeyValuesTable(SQLiteDatabase db) {
		if (!hasTable(db, "key_values"))
			db.execSQL(" CREATE TABLE key_values("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "key TEXT NOT NULL, value TEXT NOT NULL);");
	}
}
