/*
 * Answers every PackageCursor event by calling the activity's slideInView and then showing the
 * floating action button; it is the counterpart of FabHideHandler, which reacts to SharedInstance
 * events.
 */
package renlanix.android.marketmarks.view.activities;

import com.melnykov.fab.FloatingActionButton;

import renlanix.android.event.EventHandler;
import renlanix.android.marketmarks.state.PackageCursor;

final class FabShowHandler implements EventHandler {
    final BookmarkListActivity activity;
    final FloatingActionButton button;

    FabShowHandler(BookmarkListActivity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.button = fab;
    }


    @Override
    public final Class eventType() {
        return PackageCursor.class;
    }

    @Override
    public final void handle(Object event) {
        // Runs on every PackageCursor, including both kinds posted by FabActionListener.
        activity.slideInView();
        button.show();
    }
}
