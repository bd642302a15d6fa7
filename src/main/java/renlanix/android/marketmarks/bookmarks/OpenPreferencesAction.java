package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.marketmarks.view.activities.PreferenceActivity;

/**
 * This class contains a method which opens the PreferenceActivity.
 */
final class OpenPreferencesAction extends BaseListener {

    final BookmarkListPresenter owner;

    OpenPreferencesAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        owner.activity.drawerLayout.closeDrawer(owner.activity.drawerList);
        Intent intent = new Intent(owner.appContext, PreferenceActivity.class);
        // The screen is started through the event bus, not directly. Nothing opens unless a
        // subscriber handles ActivityIntent.
        var event = new ActivityIntent();
        event.intent = intent;
        EventBusProvider.getInstance().post(event);
    }

}
