/*
 * Mutable bookmark holder implementing Bookmark, plus saveWithLabels, which writes the editable
 * parts back to the database. A rowId of -1 marks an entry not yet tied to a stored row; entries
 * rebuilt from the database get their real id. Saving updates the title and notes, then replaces
 * all tag links of the row with the given label names, inside one transaction.
 */
package renlanix.android.marketmarks.data;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import java.util.ArrayList;

import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.TransactionManager;

public final class BookmarkEntry implements Bookmark {

    /**
     * Default -1; saveWithLabels uses this id for every update and link, so it should come from a
     * stored row before saving.
     */
    private long rowId = -1;
    private String packageName;
    private String title;
    private byte[] icon;
    private long lastUpdated;
    private String notes;
    private String version;
    private String price;
    /**
     * Public, with no accessor; no method here reads or writes it.
     */
    public int repoType;

    public final long getRowId() {
        return rowId;
    }

    public final void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public final void saveWithLabels(
            final Context applicationContext,
            final MarketDao repository,
            final ArrayList<String> labels) throws BookmarkSaveException {
        var transaction = new TransactionManager(applicationContext.getApplicationContext());
        transaction.open();
        try {
            // All writes below run inside this transaction.
            transaction.beginTransaction();

            repository.setTitle(rowId, title);
            repository.setNotes(rowId, notes);

            // Old links are removed first, so the label list fully replaces the row's tags; an
            // empty list leaves the row with none.
            repository.deleteTagLinksByDetail(rowId);
            for (var newLabelName : labels.toArray(new String[labels.size()])) {
                // Only leading spaces are stripped: "  games" becomes "games", and an all-space
                // name becomes empty and is skipped.
                newLabelName = newLabelName.replaceAll("^ +", "");
                if (TextUtils.isEmpty(newLabelName)) {
                    continue;
                }
                long tagId;
                // Reuses an existing tag's id from column 0 of the name query, or else creates the
                // tag; a name repeated in the list is linked once per occurrence.
                if (repository.hasTag(newLabelName)) {
                    var cursor = repository.queryTagByName(newLabelName);
                    cursor.moveToNext();
                    tagId = cursor.getLong(0);
                    cursor.close();
                } else {
                    tagId = repository.insertTag(newLabelName);
                }
                repository.insertTagLink(tagId, rowId);
            }

            transaction.commitTransaction();
        } catch (SQLException ex) {
            transaction.endTransaction();
            throw new BookmarkSaveException(ex);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final byte[] getIcon() {
        return this.icon;
    }

    public final void setIcon(byte[] icon) {
        this.icon = icon;
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final long getLastUpdated() {
        return lastUpdated;
    }

    public final void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    @Override
    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }
}
