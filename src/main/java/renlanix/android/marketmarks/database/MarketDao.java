/*
 * Stores bookmarked packages in package_details, tag names in tags and package-to-tag links in
 * tags_details, using the database and context inherited from BaseDataAccess. Inserts and id-based
 * deletes go through statements compiled on first use and rebound on every call. Field updates use
 * ContentValues and return whether any row matched. Read methods return open cursors, some wrapped
 * in PackageDetailsCursor, that the caller must close, while the has* checks close their own. Five
 * write paths then call autoBackupIfEnabled, which asks the BookmarkBackup built with this DAO for
 * a background backup when the autobackup preference is on.
 */
package renlanix.android.marketmarks.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import renlanix.android.marketmarks.BookmarkBackup;

public final class MarketDao extends BaseDataAccess {

    /**
     * Created in the constructor with this DAO passed in, and used only by autoBackupIfEnabled to
     * start a background backup.
     */
    private BookmarkBackup backupManager;

    public MarketDao(Context context) {
        super(context);
        this.backupManager = new BookmarkBackup(context, this);
    }

    /**
     * Binds null when str is null and the text otherwise, because SQLiteStatement.bindString does
     * not accept null; used for the optional text columns of the package insert.
     */
    private static void bindNullableString(SQLiteStatement statement, int index, String str) {
        if (str == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, str);
        }
    }

    /**
     * Runs a backup if the auto-backup preference is enabled.
     */
    private void autoBackupIfEnabled() {
        // Reads the default preferences on every call, so changing the option takes effect on the
        // next write without recreating the DAO; a missing key counts as off.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("autobackup", false)) {
            backupManager.backupInBackground();
        }
    }

    // Compiled lazily on first use and reused across calls.
    private SQLiteStatement insertPackageStatement;
    private SQLiteStatement insertTagLinkStatement;
    private SQLiteStatement insertTagStatement;
    private SQLiteStatement deletePackageStatement;
    private SQLiteStatement deleteTagStatement;
    private SQLiteStatement deleteTagLinksByTagStatement;
    private SQLiteStatement deleteTagLinksByDetailStatement;

    /**
     * Adds a package row and returns its row id, then may start an auto-backup. The VALUES list is
     * positional with 16 placeholders, so each bind index must line up with the table's column
     * order.
     */
    public final long insertPackage(String packageName, String title, long date, String version, String iconChecksum, String price, String notes, int repoType, long registrationDate) {
        if (insertPackageStatement == null) {
            insertPackageStatement = database.compileStatement(
                "INSERT INTO package_details VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        }
        // Every index is rebound on each call, so no value left on the reused statement by an
        // earlier insert carries over; indexes 1, 4, 10, 15 and 16 get null, 7 is fixed at 1 and
        // 12 at 0.
        insertPackageStatement.bindNull(1);
        insertPackageStatement.bindString(2, packageName);
        insertPackageStatement.bindString(3, title);
        insertPackageStatement.bindNull(4);
        insertPackageStatement.bindLong(5, date);
        bindNullableString(insertPackageStatement, 6, version);
        insertPackageStatement.bindLong(7, 1);
        bindNullableString(insertPackageStatement, 8, iconChecksum);
        bindNullableString(insertPackageStatement, 9, price);
        bindNullableString(insertPackageStatement, 10, null);
        bindNullableString(insertPackageStatement, 11, notes);
        insertPackageStatement.bindLong(12, 0);
        insertPackageStatement.bindLong(13, repoType);
        insertPackageStatement.bindLong(14, registrationDate);
        insertPackageStatement.bindNull(15);
        insertPackageStatement.bindNull(16);
        // executeInsert gives the new row id, or -1 when no row was inserted; the backup check
        // below runs either way.
        long result = insertPackageStatement.executeInsert();
        autoBackupIfEnabled();
        return result;
    }

    /**
     * Selects NULL in place of the icon and leaves out whats_new, so the icon of this row has to
     * be read through getPackageIcon.
     */
    public final PackageDetailsCursor getPackageById(long id) {
        String sql = String.format("SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type FROM package_details WHERE _id = %s",
                String.valueOf(id));

        Cursor c = this.database.rawQuery(sql, null);

        return new PackageDetailsCursor(c);
    }

    /**
     * Chooses the base query by tagId: -1 all packages, 0 packages with no tag link, -2 status 0,
     * -3 a non-null old_price that differs from price, -4 status 2 (the value markIgnored sets),
     * -5 reg at least now minus 604,800,000 ms, and any other value the packages linked to that
     * tag. Every variant ends inside its WHERE clause, so the price filter can be appended with
     * AND.
     */
    public final PackageDetailsCursor queryPackages(long tagId, int priceFilter, String sortOrderString) {
        String sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL";
        String[] selectionArgs = null;
        if (tagId == -1L) {
            // No tag filtering
        } else if (tagId == 0L) {
            // The LEFT JOIN keeps packages that have no tags_details row, and tag_id IS NULL then
            // keeps only those.
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details LEFT JOIN tags_details ON tags_details.detail_id = package_details._id WHERE _id IS NOT NULL AND package IS NOT NULL AND tag_id IS NULL";
        } else if (tagId == -2L) {
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL AND status = 0";
        } else if (tagId == -3L) {
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL AND old_price IS NOT NULL AND old_price != price";
        } else if (tagId == -4L) {
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL AND status = "
                    + String.valueOf(2);
        } else if (tagId == -5L) {
            // Last week
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL AND reg >= "
                    + String.valueOf(System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS);
        } else {
            // Starts from tags_details so only linked packages come back; _id IS NOT NULL drops
            // links whose package row no longer exists, and the tag id is passed as a bound
            // argument.
            sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM tags_details LEFT JOIN package_details ON tags_details.detail_id = package_details._id WHERE tags_details.tag_id = ? AND _id IS NOT NULL AND package IS NOT NULL";
            selectionArgs = new String[]{String.valueOf(tagId)};
        }
        // priceFilter 1 keeps prices below 1, 2 keeps prices above 0, and any other value adds
        // nothing. Example: tagId 7 with priceFilter 2 runs the tag query plus AND 0 < price,
        // ordered by sortOrderString, with arguments {"7"}.
        if (priceFilter == 1) {
            sql += " AND price < 1";
        } else if (priceFilter == 2) {
            sql += " AND 0 < price";
        }

        // sortOrderString is appended as it stands, so it must be a valid ORDER BY term such as a
        // column name with an optional ASC or DESC.
        String orderBy = " ORDER BY " + sortOrderString;

        Cursor c = this.database.rawQuery(sql + orderBy, selectionArgs);

        return new PackageDetailsCursor(c);
    }

    /**
     * Links a tag to a package row and may then start an auto-backup. It shares the compiled
     * statement with insertTagLinkWithoutBackup, so whichever runs first compiles it, and it does
     * not look for an existing link the way hasTagLink does.
     */
    public final void insertTagLink(long tagId, long detailId) {
        if (insertTagLinkStatement == null) {
            insertTagLinkStatement = database.compileStatement(
                "INSERT INTO tags_details VALUES(?, ?)");
        }
        insertTagLinkStatement.bindLong(1, tagId);
        insertTagLinkStatement.bindLong(2, detailId);
        insertTagLinkStatement.executeInsert();
        autoBackupIfEnabled();
    }

    public final boolean setRepoType(long id, int repoType) {
        ContentValues cv = new ContentValues();
        cv.put("repo_type", repoType);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        // update returns the number of rows affected, so false means no row has this id; no
        // auto-backup runs here.
        return columnsChanged > 0;
    }

    /**
     * Renames a tag, then checks the auto-backup preference even when no row matched.
     */
    public final boolean setTagName(long tagId, String newTagName) {

        ContentValues cv = new ContentValues();
        cv.put("tag", newTagName);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(tagId)};
        int columnsChanged = this.database.update("tags", cv, whereClause, whereArgs);

        autoBackupIfEnabled();
        return columnsChanged > 0;
    }

    /**
     * Overwrites every listed column of the row, including clearing app_icon to null and resetting
     * is_new_price to 0, so a stored icon is gone unless setAppIcon is called again afterwards.
     */
    public final boolean updatePackage(long id, String packageName, String title, long date, String version, int status, String iconChecksum, String price, String oldPrice, String notes, int repoType, String whatsNew, long updateDate) {
        ContentValues cv = new ContentValues();
        cv.put("package", packageName);
        cv.put("title", title);
        cv.put("app_icon", (byte[]) null);
        cv.put("date", date);
        cv.put("version", version);
        cv.put("status", status);
        cv.put("icon_checksum", iconChecksum);
        cv.put("price", price);
        cv.put("old_price", oldPrice);
        cv.put("notes", notes);
        cv.put("is_new_price", 0);
        cv.put("repo_type", repoType);
        cv.put("whats_new", whatsNew);
        // Only update update_date when a non-zero value is given
        if (updateDate != 0) {
            cv.put("update_date", updateDate);
        }

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};

        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }

    /**
     * A null icon stores NULL in app_icon; returns true if a row with this id was updated.
     */
    public final boolean setAppIcon(long id, byte[] icon) {
        ContentValues cv = new ContentValues();
        cv.put("app_icon", icon);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};

        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }

    /**
     * Builds the literal by doubling each single quote, so a name such as it's becomes 'it''s' and
     * stays one string; String.valueOf turns a null name into the text null.
     */
    public final boolean hasPackage(String packageName) {
        String sql = String.format("SELECT _id FROM package_details WHERE package = '%s'",
                String.valueOf(packageName).replace("'", "''"));
        Cursor c = this.database.rawQuery(sql, null);
        // Only whether a first row exists matters, and the cursor is closed here before returning.
        boolean has = c.moveToNext();
        c.close();

        return has;
    }

    /**
     * Same columns and filter as the -1 case of queryPackages but with no ORDER BY, so row order
     * is whatever SQLite yields.
     */
    public final PackageDetailsCursor queryAllPackages() {
        String sql = "SELECT _id, package, title, NULL, date, version, status, icon_checksum, price, old_price, notes, repo_type, whats_new FROM package_details WHERE package IS NOT NULL";

        Cursor c = this.database.rawQuery(sql, null);

        return new PackageDetailsCursor(c);
    }

    /**
     * Unlike getPackageById, this selects the real app_icon blob in the fourth column; quotes in
     * the name are escaped as in hasPackage.
     */
    public final PackageDetailsCursor getPackageByName(String packageName) {
        String sql = String.format("SELECT _id, package, title, app_icon, date, version, status, icon_checksum, price, old_price, notes, repo_type FROM package_details WHERE package = '%s'",
                String.valueOf(packageName).replace("'", "''"));

        Cursor c = this.database.rawQuery(sql, null);

        return new PackageDetailsCursor(c);
    }

    /**
     * Like insertTagLink but skips the auto-backup.
     */
    public final void insertTagLinkWithoutBackup(long tagId, long detailId) {
        if (insertTagLinkStatement == null) {
            insertTagLinkStatement = database.compileStatement(
                "INSERT INTO tags_details VALUES(?, ?)");
        }
        insertTagLinkStatement.bindLong(1, tagId);
        insertTagLinkStatement.bindLong(2, detailId);
        insertTagLinkStatement.executeInsert();
    }

    /**
     * Sets status to 1, which takes the row out of the -2 filter in queryPackages that lists
     * status 0.
     */
    public final boolean markSeen(long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", 1);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }

    public final boolean setTitle(long id, String title) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }

    /**
     * Adds a tag with a null first column and returns the new row id. It does not check for a tag
     * of the same name (hasTag does that) and starts no auto-backup.
     */
    public final long insertTag(String tag) {
        if (insertTagStatement == null) {
            insertTagStatement = database.compileStatement(
                "INSERT INTO tags VALUES(?, ?)");
        }
        insertTagStatement.bindNull(1);
        insertTagStatement.bindString(2, tag);
        return insertTagStatement.executeInsert();
    }

    /**
     * Sorts tag names case-insensitively; the caller owns the returned cursor and must close it.
     */
    public final Cursor queryAllTags() {
        String sql = "SELECT _id, tag FROM tags ORDER BY tag COLLATE NOCASE";
        return this.database.rawQuery(sql, null);
    }

    /**
     * Removes only the package row, then may start an auto-backup; its tags_details links stay
     * until deleteTagLinksByDetail runs, and the tag query in queryPackages skips them through its
     * _id IS NOT NULL check.
     */
    public final void deletePackage(long id) {
        if (deletePackageStatement == null) {
            deletePackageStatement = database.compileStatement(
                "DELETE FROM package_details WHERE _id = ?");
        }
        deletePackageStatement.bindLong(1, id);
        deletePackageStatement.execute();
        autoBackupIfEnabled();
    }

    /**
     * Removes the link that matches both ids and returns true if any row was deleted; no
     * auto-backup runs.
     */
    public final boolean deleteTagLink(long tagId, long detailId) {
        String whereClause = "tag_id = ? AND detail_id = ?";
        String[] whereArgs = new String[]{String.valueOf(tagId), String.valueOf(detailId)};
        int columnsChanged = this.database.delete("tags_details", whereClause, whereArgs);

        return columnsChanged > 0;
    }

    public final boolean setNotes(long id, String notes) {
        ContentValues cv = new ContentValues();
        cv.put("notes", notes);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }

    /**
     * Deletes every tag row without touching tags_details; deleteAllTagLinks clears the links.
     */
    public final void deleteAllTags() {
        this.database.delete("tags", null, null);
    }

    /**
     * Removes all links for one tag but leaves the tag row, which deleteTag removes; of the two,
     * only this method starts an auto-backup.
     */
    public final void deleteTagLinksByTag(long tagId) {
        if (deleteTagLinksByTagStatement == null) {
            deleteTagLinksByTagStatement = database.compileStatement(
                "DELETE FROM tags_details WHERE tag_id = ?");
        }
        deleteTagLinksByTagStatement.bindLong(1, tagId);
        deleteTagLinksByTagStatement.execute();
        autoBackupIfEnabled();
    }

    /**
     * Both ids are formatted into the SQL as decimal numbers, and the cursor is closed before
     * returning.
     */
    public final boolean hasTagLink(long tagId, long detailId) {
        String sql = String.format("SELECT tag_id FROM tags_details WHERE tag_id = %s AND detail_id = %s ",
                Long.valueOf(tagId), Long.valueOf(detailId));
        Cursor c = this.database.rawQuery(sql, null);
        boolean has = c.moveToNext();
        c.close();

        return has;
    }

    /**
     * Binds the name as an argument, so quotes in it need no escaping; the cursor is closed before
     * returning.
     */
    public final boolean hasTag(String tag) {
        String sql = "SELECT _id, tag FROM tags WHERE tag = ?";

        String[] selectionArgs = new String[]{tag};
        Cursor c = this.database.rawQuery(sql, selectionArgs);
        boolean has = c.moveToNext();
        c.close();

        return has;
    }

    /**
     * Same lookup as hasTag but hands the open cursor, with _id and tag columns, to the caller,
     * who must close it.
     */
    public final Cursor queryTagByName(String tag) {
        String sql = "SELECT _id, tag FROM tags WHERE tag = ?";

        String[] selectionArgs = new String[]{tag};

        return this.database.rawQuery(sql, selectionArgs);
    }

    public final void deleteAllTagLinks() {
        this.database.delete("tags_details", null, null);
    }

    /**
     * Deletes the tag row only; its links in tags_details stay until deleteTagLinksByTag runs.
     */
    public final void deleteTag(long tagId) {
        if (deleteTagStatement == null) {
            deleteTagStatement = database.compileStatement(
                "DELETE FROM tags WHERE _id = ?");
        }
        deleteTagStatement.bindLong(1, tagId);
        deleteTagStatement.execute();
    }

    /**
     * Clears every tag link of one package and starts no auto-backup.
     */
    public final void deleteTagLinksByDetail(long detailId) {
        if (deleteTagLinksByDetailStatement == null) {
            deleteTagLinksByDetailStatement = database.compileStatement(
                "DELETE FROM tags_details WHERE detail_id = ?");
        }
        deleteTagLinksByDetailStatement.bindLong(1, detailId);
        deleteTagLinksByDetailStatement.execute();
    }

    public final Cursor queryTagById(long tagId) {
        String sql = "SELECT _id, tag FROM tags WHERE _id = ?";

        String[] selectionArgs = new String[]{String.valueOf(tagId)};
        return this.database.rawQuery(sql, selectionArgs);
    }

    /**
     * Returns the app_icon blob of the first matching row, or null when no row has this id; the
     * cursor is closed on both branches.
     */
    public final byte[] getPackageIcon(long id) {
        byte[] iconOrNull = null;
        String sql = String.format("SELECT app_icon FROM package_details WHERE _id = %s",
                String.valueOf(id));
        Cursor c = this.database.rawQuery(sql, null);

        if (c.moveToNext()) {
            iconOrNull = c.getBlob(0);
            c.close();
        } else {
            c.close();
        }

        return iconOrNull;
    }

    /**
     * Returns only tag names for one package; the WHERE on detail_id drops the rows the LEFT JOIN
     * would keep without a link, so it acts as an inner join.
     */
    public final Cursor queryTagsForPackage(long detailId) {
        String sql = "SELECT tag FROM tags LEFT JOIN tags_details ON tags._id = tags_details.tag_id WHERE detail_id = ?";

        String[] selectionArgs = new String[]{String.valueOf(detailId)};

        return this.database.rawQuery(sql, selectionArgs);
    }

    /**
     * Sets status to 2, the value the -4 filter in queryPackages selects.
     */
    public final boolean markIgnored(long id) {
        ContentValues cv = new ContentValues();
        cv.put("status", 2);

        String whereClause = "_id = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        int columnsChanged = this.database.update("package_details", cv, whereClause, whereArgs);

        return columnsChanged > 0;
    }
}
