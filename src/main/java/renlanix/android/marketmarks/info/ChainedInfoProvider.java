/*
 * Combines several InfoProviders into one. It asks them in the order they were added and stops at
 * the first one that returns a record.
 */
package renlanix.android.marketmarks.info;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renlanix.android.marketmarks.data.BookmarkRecord;

public final class ChainedInfoProvider implements InfoProvider {

    private List providerList = new ArrayList<>();

    /**
     * Returns this, so several addProvider calls can be chained.
     */
    public ChainedInfoProvider addProvider(InfoProvider provider) {
        providerList.add(provider);
        return this;
    }

    @Override
    public void init(Context context) throws InfoException {
        for(Object obj : providerList) {
            InfoProvider provider = (InfoProvider)obj;
            provider.init(context);
        }
    }

    @Override
    public BookmarkRecord fetchInfo(String packageUrl) throws InfoException {
        for(Object obj : providerList) {
            InfoProvider provider = (InfoProvider)obj;
            // An InfoException from any provider propagates at once, and later providers are not
            // tried. If every provider returns null, or the list is empty, the result is null.
            BookmarkRecord record = provider.fetchInfo(packageUrl);
            if (record != null)
                return record;
        }

        return null;
    }
}
