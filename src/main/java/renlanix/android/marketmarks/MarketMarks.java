package renlanix.android.marketmarks;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import renlanix.android.marketmarks.data.PreferenceSettings;
import renlanix.android.marketmarks.database.DatabaseHelperProvider;
import renlanix.android.marketmarks.database.DefaultDatabaseHelperFactory;
import renlanix.android.marketmarks.database.MarketDao;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.database.TransactionManager;
import renlanix.android.marketmarks.util.BitmapCache;
import renlanix.android.marketmarks.util.FileUtils;
import renlanix.android.marketmarks.util.StreamUtils;
import renlanix.android.marketmarks.view.activities.NewBookmarkActivity;
import renlanix.android.marketmarks.view.activities.PreferenceActivity;

/** Root application class of Market Marks. */
public class MarketMarks extends Application
{

    /**
     * Applies the settings of {@link PreferenceActivity} to the app icon store
     * setting.
     * 
     * @param context the application or activity context
     * @param prefActivity the {@link PreferenceActivity}
     * @return is {@code true}, if one or more icons could not be moved or
     *         converted
     */
    public static Boolean migrateIcons(Context context, PreferenceActivity prefActivity)
    {
        // Starts as true so an exception before the commit reports failure.
        boolean migrationFailures = true;
        MarketDao dao = new MarketDao(context);
        TransactionManager txManager = new TransactionManager(context);
        dao.open();
        txManager.open();
        PackageDetailsCursor cursor = dao.queryAllPackages();
        ArrayList<File> movedFiles = new ArrayList<File>();
        try
        {
            txManager.beginTransaction();
            boolean failures = false;
            while (cursor.moveToNext())
            {
                long id = cursor.getId();
                byte[] imageData = null;
                // The setting already holds the new target. 1 moves icons from files into the
                // database; any other value moves them from the database into files.
                if (PreferenceSettings.getInstance(context).getIconStorage() == 1)
                {
                    File cacheDir = FileUtils.getAppCacheDir(prefActivity);
                    File iconFile = new File(cacheDir, id + ".png");
                    if (iconFile.exists())
                    {
                        imageData = StreamUtils.readAllBytes(new FileInputStream(iconFile));
                        movedFiles.add(iconFile);
                    }
                }
                else
                {
                    imageData = dao.getPackageIcon(id);
                }
                // A failed icon does not stop the loop; failures are collected and reported once
                // at the end.
                failures |= !saveIcon(prefActivity, dao, id, imageData);
            }
            txManager.commitTransaction();
            // The files go only once their icons are committed to the database.
            for (File movedFile : movedFiles)
                movedFile.delete();
            migrationFailures = failures;
        }
        catch (Exception exception)
        {
            // Any exception ends the transaction without committing, and the result stays true.
            txManager.endTransaction();
        }
        // Reached on success and on failure, so the cursor is always closed.
        cursor.close();
        return migrationFailures;
    }

    /**
     * Opens an app on the Google Play Store or XPosed Repository.
     * 
     * @param context an application or activity context
     * @param packageName the name of the app's package
     * @param type 2 for the XPosed Repository, otherwise the Google Play Store
     */
    public static void openStore(Context context, String packageName, int type)
    {
        final Uri marketUri;
        if (type == 2)
            marketUri = Uri.parse("http://repo.xposed.info/module/" + packageName);
        else
            marketUri = Uri.parse("market://details?id=" + packageName);
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An explicit component sends the URI straight to the store app. If that app is not
            // installed, ActivityNotFoundException leads to the fallback below.
            if (type == 2)
                intent.setComponent(new ComponentName("de.robv.android.xposed.installer", "de.robv.android.xposed.installer.DownloadDetailsActivity"));
            else
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity"));
            intent.setData(marketUri);
            context.startActivity(intent);
            return;
        }
        catch (ActivityNotFoundException exception)
        {
            // Fall back to any app that can view the URI
        }
        /* Disable the own bookmark activity meanwhile, so it does not handle the view intent. */
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, NewBookmarkActivity.class);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        try
        {
            context.startActivity(intent);
        }
        finally
        {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Saves an icon using the current selection regarding the storage type.
     * 
     * @param context the application or activity context
     * @param dao the {@link MarketDao} object to use
     * @param packageId the (new) package ID
     * @param imageData the icon data, may be {@code null}
     * @return is {@code true} on success
     */
    public static boolean saveIcon(Context context, MarketDao dao, long packageId, byte[] imageData)
    {
        // Reads the storage setting at call time, so icons follow the current choice.
        return storeIcon(PreferenceSettings.getInstance(context.getApplicationContext()).getIconStorage(), FileUtils.getAppCacheDir(context), dao, packageId,
                imageData);
    }

    /**
     * Stores an icon using a fixed storage type.
     * 
     * @param iconStorage 1 to store the icon in the database, otherwise it is
     *            stored in the file system
     * @param appCacheDir the app's cache directory
     * @param dao the {@link MarketDao} object to use
     * @param packageId the (new) package ID
     * @param imageData the icon data, may be {@code null}
     * @return is {@code true} on success
     */
    public static boolean storeIcon(int iconStorage, File appCacheDir, MarketDao dao, long packageId, byte[] imageData)
    {
        // Null imageData counts as success and leaves any existing icon untouched.
        boolean couldNotStoreImage = false;
        if (imageData != null)
        {
            if (iconStorage == 1)
            {
                // In database mode an existing icon file is left in place.
                dao.setAppIcon(packageId, imageData);
            }
            else
            {
                appCacheDir.mkdirs();
                FileUtils.createNoMediaFile(appCacheDir);
                // Files are named by package ID, e.g. ID 42 gives "42.png". migrateIcons,
                // loadBitmap and the content provider's delete use the same name.
                File iconFile = new File(appCacheDir, packageId + ".png");
                BufferedOutputStream outputStream = null;
                try
                {
                    outputStream = new BufferedOutputStream(new FileOutputStream(iconFile));
                    outputStream.write(imageData);
                }
                catch (IOException exception)
                {
                    couldNotStoreImage = true;
                }
                finally
                {
                    // A failed close also counts as failure, since buffered bytes are only flushed
                    // on close.
                    couldNotStoreImage |= !StreamUtils.closeQuietly(outputStream);
                }
                // Clears the database copy in file mode once the file is written, so the icon is
                // kept in only one place.
                if (!couldNotStoreImage)
                    dao.setAppIcon(packageId, null);
            }
        }
        return !couldNotStoreImage;
    }

    /**
     * Loads a package icon.
     * 
     * @param context an application or activity context
     * @param dao the {@link MarketDao} object to use
     * @param iconHash the hash of the icon bitmap
     * @param packageId the package ID
     * @return a {@link Bitmap}, or {@code null}, if the cache does not contain
     *         the image and the icon could not be loaded
     */
    public static Bitmap loadBitmap(Context context, MarketDao dao, String iconHash, long packageId)
    {
        // The cache is keyed by icon hash, not package ID, so packages with identical icons share
        // one bitmap.
        Bitmap bitmap = BitmapCache.getInstance().get(iconHash);
        if (bitmap == null)
        {
            byte[] imageData = null;
            if (PreferenceSettings.getInstance(context.getApplicationContext()).getIconStorage() == 1)
            {
                imageData = dao.getPackageIcon(packageId);
            }
            else
            {
                File cacheDir = FileUtils.getAppCacheDir(context);
                File iconFile = new File(cacheDir, packageId + ".png");
                // A missing file leaves imageData null, and the method returns null.
                if (iconFile.exists())
                {
                    try
                    {
                        imageData = StreamUtils.readAllBytes(new FileInputStream(iconFile));
                    }
                    catch (IOException exception)
                    {
                        // The icon stays unloaded
                    }
                }
            }
            if (imageData != null)
            {
                // decodeByteArray returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                BitmapCache.getInstance().put(iconHash, bitmap);
            }
        }
        return bitmap;
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must be set before any DAO opens a database in this process.
        DatabaseHelperProvider.factory = new DefaultDatabaseHelperFactory();
    }
}
