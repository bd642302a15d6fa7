/*
 * Hides the floating action button on every SharedInstance event, whatever the event carries;
 * eventType tells the dispatcher which event class to deliver here.
 */
package renlanix.android.marketmarks.view.activities;

import com.melnykov.fab.FloatingActionButton;

import renlanix.android.event.EventHandler;
import renlanix.android.marketmarks.state.SharedInstance;

final class FabHideHandler implements EventHandler {
    final    BookmarkListActivity activity;
    final   FloatingActionButton button;

    FabHideHandler(BookmarkListActivity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.button = fab;
    }


    @Override
    public final Class eventType() {
        return SharedInstance.class;
    }

    @Override
    public final void handle(Object event) {
        button.hide();
    }
}
