package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.library.bus.Action;
import renlanix.android.library.bus.EventBusProvider;
import renlanix.android.library.bus.events.StartActivityEvent;
import renlanix.android.marketmarks.view.activities.AboutActivity;

/**
 * This class contains a method which opens the AboutActivity.
 */
final class OpenAboutAction extends Action {

    final BookmarkListPresenter owner;

    OpenAboutAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void run(Object... parameters) {
        owner.activity.drawer.e(owner.activity.drawerItem);
        Intent intent = new Intent(owner.appContext, AboutActivity.class);
        // Started through the event bus like the preferences screen. A StartActivityEvent
        // subscriber must perform the launch.
        var event = new StartActivityEvent();
        event.intent = intent;
        EventBusProvider.getInstance().post(event);
    }

}
