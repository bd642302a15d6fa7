package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.library.bus.Action;
import renlanix.android.library.bus.EventBusProvider;
import renlanix.android.library.bus.events.StartActivityEvent;
import renlanix.android.marketmarks.view.activities.PreferenceActivity;

/**
 * This class contains a method which opens the PreferenceActivity.
 */
final class OpenPreferencesAction extends Action {

    final BookmarkListPresenter owner;

    OpenPreferencesAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void run(Object... parameters) {
        owner.activity.drawer.e(owner.activity.drawerItem);
        Intent intent = new Intent(owner.appContext, PreferenceActivity.class);
        // The screen is started through the event bus, not directly. Nothing opens unless a
        // subscriber handles StartActivityEvent.
        var event = new StartActivityEvent();
        event.intent = intent;
        EventBusProvider.getInstance().post(event);
    }

}
