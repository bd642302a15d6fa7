/*
 * Stand-in for the support library's action mode callback.
 */
package android.support.v7.c;

import android.view.Menu;
import android.view.MenuItem;

public interface b {

    /** The mode is created: fill its menu; false stops the mode. */
    boolean a(a_2 mode, Menu menu);

    /** The mode's menu is about to show (again): update it; true if it changed. */
    boolean b(a_2 mode, Menu menu);

    /** A menu item of the mode was clicked; true if handled. */
    boolean a(a_2 mode, MenuItem item);

    /** The mode ended. */
    void a(a_2 mode);
}
