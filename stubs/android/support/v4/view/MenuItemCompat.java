/*
 * Stand-in for the support library's MenuItemCompat: forwards to the platform MenuItem.
 */
package android.support.v4.view;

import android.view.MenuItem;

public final class MenuItemCompat {

    private MenuItemCompat() {
    }

    /** Sets how the item shows in the action bar (MenuItem.SHOW_AS_ACTION_*). */
    public static void setShowAsAction(MenuItem item, int showAsAction) {
        item.setShowAsAction(showAsAction);
    }
}
