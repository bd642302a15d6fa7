package renlanix.android.marketmarks.data;

import java.io.File;

import renlanix.android.marketmarks.util.FileUtils;

/**
 * This class contains methods which interact with marker files.
 */
public final class MarkerFiles {

    /**
     * This method checks if the marker file exists in external storage.
     * @return true if the marker file exists, otherwise false
     */
    public static boolean isMarkerPresent() {
        var root = FileUtils.getExternalStorageRoot();
        // The directory uses the com.blogspot package path, not the package of this class.
        var appDirFile = new File(root, "Android/data/com.blogspot.jddevelop.android.marketmarks");
        var file = new File(appDirFile, "8eff2ed");
        // Only whether the file exists is checked; its content is never read.
        return file.exists();
    }

}
