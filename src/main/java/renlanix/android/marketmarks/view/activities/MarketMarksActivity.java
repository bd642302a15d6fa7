/*
 * Launcher step that opens either the bookmark list or PreferenceActivity, chosen by whether a
 * file with a fixed name exists in the app's external directory. It then finishes at once, so
 * going back from the chosen screen doesn't land on this one.
 */
package renlanix.android.marketmarks.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import renlanix.android.marketmarks.util.FileUtils;

public class MarketMarksActivity extends Activity {
    /** Launches the bookmark list, or the preferences if the marker file exists. */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Checked on each launch; without this file the bookmark list opens.
        final File markerFile = new File(FileUtils.getAppExternalDir(this), "cj4ytai3pbm4ysdjid78hv99");

        Intent intent;
        if (!markerFile.exists()) {
            // go to the bookmark list
            intent = new Intent(this, BookmarkListActivity.class);
        }
        else {
            // go to the preferences
            intent = new Intent(this, PreferenceActivity.class);
        }
        startActivity(intent); // launch the chosen activity and close this one
        finish();
    }
}
