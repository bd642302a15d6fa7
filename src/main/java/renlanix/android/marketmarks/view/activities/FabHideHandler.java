package renlanix.android.marketmarks.view.activities;

import com.melnykov.fab.FloatingActionButton;

import renlanix.android.common.event.EventHandler;
import renlanix.android.marketmarks.events.ScrollEvent;

final class FabHideHandler implements EventHandler {
    final BookmarkListActivity activity;
    final FloatingActionButton button;

    FabHideHandler(BookmarkListActivity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.button = fab;
    }


    @Override
    public final Class getEventClass() {
        return ScrollEvent.class;
    }

    @Override
    public final void handle(Object event) {
        // Runs on every ScrollEvent, including both kinds posted by FabActionListener.
        activity.slideInView();
        button.a();
    }
}
