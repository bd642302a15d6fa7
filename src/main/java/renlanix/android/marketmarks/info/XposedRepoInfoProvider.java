/*
 * Looks packages up in the Xposed module repository. The whole gzip-compressed repository index is
 * downloaded and parsed on the first fetchInfo, then reused for every later call on the same
 * instance.
 */
package renlanix.android.marketmarks.info;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import renlanix.android.marketmarks.data.BookmarkRecord;
import renlanix.android.marketmarks.util.NetworkUtils;
import xposed.repository.client.android.module.model.XposedAppEntry;
import xposed.repository.client.android.module.model.XposedAuthor;
import xposed.repository.client.android.module.model.XposedRepository;
import xposed.repository.client.android.module.model.XposedRepositoryParser;

public final class XposedRepoInfoProvider implements InfoProvider {

    private XposedRepository repository;

    @Override
    public void init(Context context) {
        // nothing to do
    }

    @Override
    public BookmarkRecord fetchInfo(String packageName) throws InfoException {
        // fetch repository if needed
        if (repository == null) {
            // Up to five download-and-parse attempts run back to back with no delay, and any
            // exception counts as a failure. The fifth failure throws InfoException and leaves
            // repository null, so the next call starts over.
            int i = 0;
            while (i < 5) {
                try {
                    byte[] reporitoryData = NetworkUtils.downloadBytes("https://dl.xposed.info/repo/full.xml.gz");
                    GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(reporitoryData));
                    repository = new XposedRepositoryParser(stream).parse();
                    break;
                } catch (Exception e) {
                    // retry below
                }

                if (5 <= ++i)
                    throw new InfoException();
            }
        }

        // A package absent from the repository returns null, so a chain can move on to its next
        // provider.
        if (!repository.apps.containsKey(packageName))
            return null;

        // search package
        XposedAppEntry entry = (XposedAppEntry)repository.apps.get(packageName);

        // create record
        BookmarkRecord record = new BookmarkRecord();
        record.packageName = packageName;
        record.title = entry.title;
        record.lastUpdated = entry.lastModified;
        // The version field is filled with the first author's name, the price is always "0", and
        // repoType 2 marks these records.
        record.version = ((XposedAuthor)entry.authors.get(0)).name;
        record.price = "0";
        record.repoType = 2;
        return record;
    }
}
