/*
 * Stand-in for the support library's AppCompatActivity: a plain android.app.Activity
 * with the support names for the Toolbar action bar, action mode and fragment manager.
 * The activity's theme must have no window action bar, since the Toolbar becomes the bar.
 */
package android.support.v7.app;

import android.app.FragmentManager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends android.app.Activity {

    /** Makes the toolbar this activity's action bar (platform setActionBar). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar adapter, or null while there is no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Each call gives a new adapter, where AppCompatActivity returns the one bar it keeps.
        return bar == null ? null : new ActionBar(bar);
    }

    /**
     * Starts an action mode over the platform one; returns it, or null when the callback
     * refused to create it.
     */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode();
        return startActionMode(mode.wrap(callback)) == null ? null : mode;
    }

    /** The (platform) fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
