/*
 * Public-field bookmark row holder; unlike BookmarkEntry, rowId starts at 0, and it adds a
 * whatsNew field.
 */
package renlanix.android.marketmarks.data;

public final class BookmarkRecord {
    public long rowId = 0;
    public String title;
    public String packageName;
    public byte[] iconData;
    public long lastUpdated;
    public String notes;
    public String whatsNew;
    public String version;
    public String price;
    public int repoType;
}
