package renlanix.android.marketmarks.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import renlanix.android.marketmarks.data.Bookmark;

/**
 * Project Specific Cursor Wrapper
 */
public final class PackageDetailsCursor extends CursorWrapper implements Bookmark {
    /**
     * The getters read by fixed column position, so the wrapped query must return its columns in
     * this order.
     */
    private Cursor cursor;

    public PackageDetailsCursor(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    public long getId() {
        return cursor.getLong(0);
    }

    @Override
    public String getPackageName() {
        return cursor.getString(1);
    }

    @Override
    public String getTitle() {
        return cursor.getString(2);
    }

    @Override
    public byte[] getIcon() {
        return cursor.getBlob(3);
    }

    @Override
    public long getLastUpdated() {
        return cursor.getLong(4);
    }

    @Override
    public String getVersion() {
        return cursor.getString(5);
    }

    public int getStatus() {
        // Read as a long and narrowed to int; values outside int range wrap.
        return (int) cursor.getLong(6);
    }

    public String getIconChecksum() { return cursor.getString(7); }

    @Override
    public String getPrice() { return cursor.getString(8); }

    public String getOldPrice() {
        // An SQL NULL returns null here instead of relying on getString's handling of NULL.
        return cursor.isNull(9) ? null : cursor.getString(9);
    }

    @Override
    public String getNotes() {
        return cursor.isNull(10) ? null : cursor.getString(10);
    }

    public boolean hasNoNotes() {
        // Reads the same column as getNotes, so this is true exactly when getNotes
        // returns null.
        return cursor.isNull(10);
    }

    /**
     * The icon checksum, or the row id for a row without one, so each icon has its own key.
     */
    public String getCacheKey() {
        return cursor.isNull(7) ? "id" + getId() : getIconChecksum();
    }

    public String getWhatsNew() {
        return cursor.isNull(12) ? null : cursor.getString(12);
    }
}
