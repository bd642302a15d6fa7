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
     * This method returns the developer associated with this bookmark.
     *
     * @return the name of the developer
     */
    String getDeveloper();

    /**
     * This method returns the category associated with this bookmark.
     *
     * @return the name of the category
     */
    String getCategory();

    /**
     * This method returns the description associated with this bookmark.
     *
     * @return the description
     */
    String getDescription();

}
