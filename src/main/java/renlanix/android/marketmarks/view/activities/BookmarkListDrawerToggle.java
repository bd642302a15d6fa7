/*
 * Extends the drawer toggle so that a sliding drawer ends the bookmark selection's action mode and
 * starts it again once the drawer is fully closed.
 */
package renlanix.android.marketmarks.view.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class BookmarkListDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final BookmarkListActivity owner;

    BookmarkListDrawerToggle(BookmarkListActivity owner, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.owner = owner;
    }


    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Hide the action mode while the drawer is moving and restore it once closed
        if (0 != slideOffset) {
            // Set before finish(), because ActionModeCallback.onDestroyActionMode keeps
            // selectedIds only while this flag is true.
            owner.controller.drawerMoving = true;

            if (null != owner.controller.actionMode)
                owner.controller.actionMode.finish();
        } else {
            owner.controller.drawerMoving = false;

            // An offset of 0 means the drawer is closed; the action mode restarts only if selected
            // ids were kept.
            if (0 < owner.controller.selectedIds.size())
                owner.controller.actionMode = owner.startSupportActionMode(owner.callback);
        }

        super.onDrawerSlide(drawerView, slideOffset);
    }
}
