/*
 * Contract for sources of app details: init runs before fetchInfo. In the implementations here,
 * fetchInfo returns null for an unknown package and throws InfoException on failure.
 */
package renlanix.android.marketmarks.info;

import android.content.Context;

import renlanix.android.marketmarks.data.BookmarkRecord;

public interface InfoProvider {

    public void init(Context context) throws InfoException;
    public BookmarkRecord fetchInfo(String url) throws InfoException;
}
