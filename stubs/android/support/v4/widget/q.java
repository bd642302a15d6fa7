/*
 * Stand-in for the support library's drawer listener (DrawerLayout events).
 */
package android.support.v4.widget;

import android.view.View;

public interface q {

    /** The drawer moved; offset 0 is closed, 1 is fully open. */
    void onDrawerSlide(View drawerView, float slideOffset);

    /** The drawer is fully open. */
    void onDrawerOpened(View drawerView);

    /** The drawer is fully closed. */
    void onDrawerClosed(View drawerView);

    /** The drawer's motion state changed (0 idle). */
    void onDrawerStateChanged(int newState);
}
