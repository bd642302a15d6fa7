package renlanix.android.marketmarks.data;

/**
 * This interface represents the data composing a bookmark.
 */
public interface Bookmark {

    /**
     * This method returns the package name associated with this bookmark.
     *
     * @return the package name
     */
    String getPackageName();

    /**
     * This method returns the title associated with this bookmark.
     *
     * @return the title
     */
    String getTitle();

    /**
     * This method returns the icon associated with this bookmark.
     *
     * @return the icon
     */
    byte[] getIcon();

    /**
     * This method returns the timestamp representing the last time this bookmark was updated.
     *
     * @return the last-updated timestamp
     */
    long getLastUpdated();

    /**
     * This method returns the version associated with this bookmark.
     *
     * @return the version
     */
    String getVersion();

    /**
     * This method returns the price associated with this bookmark.
     *
     * @return the price
     */
    String getPrice();

    /**
     * This method returns the notes associated with this bookmark.
     *
     * @return the notes
     */
    String getNotes();

}
