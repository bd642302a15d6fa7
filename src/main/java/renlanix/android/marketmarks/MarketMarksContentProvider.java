/*
 * Exposes bookmarks through content URIs. ".../bookmarks" accepts inserts of new bookmarks, and
 * ".../bookmarks/<package name>" supports lookup and deletion by package name. Each call opens its
 * own MarketDao on the application context. Insert and delete wrap their database writes in a
 * TransactionManager transaction. Icons are written through MarketMarks.saveIcon according to the
 * icon storage setting, and delete removes the icon file when icons are kept as files. Any URI the
 * matcher does not recognise throws IllegalArgumentException.
 */
package renlanix.android.marketmarks;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.io.File;

import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.database.DatabaseHelperProvider;
import renlanix.android.marketmarks.database.DefaultDatabaseHelperFactory;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.util.Digests;
import renlanix.android.marketmarks.util.FileUtils;

/** {@link ContentProvider} to support inserting of new bookmarks. */
public class MarketMarksContentProvider extends ContentProvider
{
    private static final String AUTHORITY = "renlanix.android.marketmarks";
    private static final String BOOKMARKS_PATH = "bookmarks";
    private static final int LIST = 1;
    private static final int DETAILS = 2;

    private static final UriMatcher uriMatcher;

    static
    {
        // NO_MATCH as the root code sends every unregistered URI to the default branch of each
        // switch, which throws.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, BOOKMARKS_PATH, LIST);
        // "*" matches a single segment of any text. So ".../bookmarks/a.b" maps to DETAILS, while
        // ".../bookmarks/a/b" matches nothing.
        uriMatcher.addURI(AUTHORITY, BOOKMARKS_PATH + "/*", DETAILS);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Only single-bookmark URIs can be deleted; selection and selectionArgs are ignored.
        switch (uriMatcher.match(uri))
        {
        case DETAILS:
            String packageName = uri.getLastPathSegment();
            Context context = getContext().getApplicationContext();
            MarketDao dao = new MarketDao(context);
            TransactionManager txManager = new TransactionManager(context);
            dao.open();
            txManager.open();
            PackageDetailsCursor cursor = dao.getPackageByName(packageName);
            // An unknown package name reports zero deleted rows, and no transaction is started.
            if (!cursor.moveToNext())
            {
                cursor.close();
                return 0;
            }
            long packageId = cursor.getId();
            cursor.close();
            // The package row and its tag links are removed in one transaction, so no links are
            // left pointing at a deleted package.
            txManager.beginTransaction();
            dao.deletePackage(packageId);
            dao.deleteTagLinksByDetail(packageId);
            txManager.commitTransaction();
            // This runs after the commit. In file mode (any storage value other than 1), storeIcon
            // keeps the icon at <cacheDir>/<id>.png, so that file is removed here as well.
            boolean storeImagesInDatabase = PreferenceSettings.getInstance(context).getIconStorage() == 1;
            if (!storeImagesInDatabase)
            {
                File iconFile = new File(FileUtils.getAppCacheDir(context), packageId + ".png");
                if (iconFile.exists())
                {
                    iconFile.delete();
                }
            }
            // Reports the one deleted row.
            return 1;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        switch (uriMatcher.match(uri))
        {
        case LIST:
            // Absent keys come back as null. A missing "app_icon" means no icon is stored and no
            // digest is computed.
            String packageName = values.getAsString("package");
            String title = values.getAsString("title");
            byte[] iconData = values.getAsByteArray("app_icon");
            String version = values.getAsString("version");
            Context context = getContext().getApplicationContext();
            MarketDao dao = new MarketDao(context);
            TransactionManager txManager = new TransactionManager(context);
            dao.open();
            txManager.open();
            long packageId;
            try
            {
                txManager.beginTransaction();
                // The icon digest is stored only when icon bytes are present. The remaining fields
                // take fixed values, plus the current time.
                packageId = dao.insertPackage(packageName, title, 0L, version, iconData != null ? Digests.digest(iconData)
                        : null, null, null, 0, System.currentTimeMillis());
                // saveIcon reports success when iconData is null, so bookmarks without an icon are
                // still committed.
                boolean migrationFailure = !MarketMarks.saveIcon(context, dao, packageId, iconData);
                if (migrationFailure)
                {
                    // Ending without a commit discards the package row that was just inserted, and
                    // null signals the failure to the caller.
                    txManager.endTransaction();
                    return null;
                }
                else
                {
                    txManager.commitTransaction();
                }
            }
            catch (SQLException exception)
            {
                // A database error rolls back the same way and also returns null.
                txManager.endTransaction();
                return null;
            }
            // Returns the list URI that was passed in, not a URI for the new row.
            return uri;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public boolean onCreate()
    {
        // A ContentProvider is created before Application.onCreate runs, so the factory must also
        // be set here for the DAO to work.
        DatabaseHelperProvider.factory = new DefaultDatabaseHelperFactory();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        switch (uriMatcher.match(uri))
        {
        case DETAILS:
            String packageName = uri.getLastPathSegment();
            Context context = getContext().getApplicationContext();
            MarketDao dao = new MarketDao(context);
            dao.open();
            // The DAO's cursor is returned directly, and the caller is responsible for closing it.
            return dao.getPackageByName(packageName);
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
