package renlanix.android.marketmarks.data;

/**
 * This exception is used to signal the caller about issues when trying to save bookmark
 * information.
 */
public final class BookmarkSaveException extends Exception {

    /**
     * Constructs a new exception using the given cause as origin.
     *
     * @param t the origin of the exception
     */
    public BookmarkSaveException(Throwable t) {
        // Keeps the original exception as the cause so callers can inspect it.
        super(t);
    }

}
