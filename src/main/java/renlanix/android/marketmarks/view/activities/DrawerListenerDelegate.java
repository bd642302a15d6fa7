/*
 * Forwards each of the four DrawerLayout callbacks unchanged to the activity's drawerToggle, so
 * the toggle's slide handling and indicator updates run through this listener. drawerToggle is
 * read on every callback, so it must be set before the drawer first moves.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;

final class DrawerListenerDelegate implements android.support.v4.widget.DrawerLayout.DrawerListener {
    final BookmarkListActivity activity;

    DrawerListenerDelegate(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @SuppressWarnings("NullableProperties")
    @Override
    public final void onDrawerClosed(View view) {
        activity.drawerToggle.onDrawerClosed(view);
    }

    @SuppressWarnings("NullableProperties")
    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.drawerToggle.onDrawerOpened(drawerView);
    }

    @SuppressWarnings("NullableProperties")
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        activity.drawerToggle.onDrawerStateChanged(newState);
    }
}
