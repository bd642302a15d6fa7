/*
 * Forwards each drawer click to the clicked NavigationItem's own action, passing the parent, view,
 * position and id unchanged. The item is taken from activity.drawerList's adapter at that
 * position, not from the parent argument.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkListActivity activity;

    DrawerItemClickListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @SuppressWarnings("NullableProblems")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each drawer item carries its own click action; the adapter must hold NavigationItem
        // objects or the cast fails.
        NavigationItem item = (NavigationItem) activity.drawerList.getAdapter().getItem(position);
        item.getAction().onItemClick(parent, view, position, id);
    }
}
