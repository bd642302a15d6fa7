/*
 * Resolves app directories on external storage and creates .nomedia markers. Paths are rooted at
 * an "sd" or "external_sd" subfolder when one exists, otherwise at the storage root. None of the
 * path helpers create directories.
 */
package renlanix.android.marketmarks.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    public static File getExternalStorageRoot() {
        // prefer "sd", then "external_sd", else the storage root itself
        File file = Environment.getExternalStorageDirectory();
        File subDirs = new File(file, "sd");
        // A plain file named sd is skipped, because the entry must also be a directory.
        if (!subDirs.exists() || !subDirs.isDirectory()) {
            subDirs = new File(file, "external_sd");
            if (!subDirs.exists() || !subDirs.isDirectory())
                subDirs = file;
        }

        return subDirs;
    }
    
    public static File getAppDataDir(Context context) {
        File sdDir = getExternalStorageRoot();
        // Gives a root-relative data/<package>/ path, separate from the Android/data/<package>
        // tree used by the two helpers below.
        return new File(sdDir, "data/" + context.getPackageName() + "/");
    }

    public static File getAppCacheDir(Context context) {
        File sdDir = getExternalStorageRoot();
        return new File(sdDir, "Android/data/" + context.getPackageName() + "/cache/");
    }

    public static File getAppExternalDir(Context context) {
        File sdDir = getExternalStorageRoot();
        return new File(sdDir, "Android/data/" + context.getPackageName());
    }

    /**
     * Returns false only when createNewFile throws; a marker that already exists counts as
     * success.
     */
    public static boolean createNoMediaFile(File parent) {
        File noMedia = new File(parent, ".nomedia");
        if (!noMedia.exists()) { // skip if already exist
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        return true;
    }
}
