package renlanix.android.marketmarks.data;

public final class BookmarkRecord {
    /**
     * Starts at 0, while BookmarkEntry starts its row id at -1.
     */
    public long rowId = 0;
    public String packageName;
    public String title;
    public byte[] iconData;
    public long lastUpdated;
    public String description;
    public String summary;
    public String developer;
    public String category;
    public int versionCode;
}
