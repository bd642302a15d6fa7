package renlanix.android.marketmarks.bookmarks;

import android.content.Intent;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.marketmarks.view.activities.AboutActivity;

/**
 * This class contains a method which opens the AboutActivity.
 */
final class OpenAboutAction extends BaseListener {

    final BookmarkListPresenter owner;

    OpenAboutAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        owner.activity.drawerLayout.closeDrawer(owner.activity.drawerList);
        Intent intent = new Intent(owner.appContext, AboutActivity.class);
        // Started through the event bus like the preferences screen. A ActivityIntent
        // subscriber must perform the launch.
        var event = new ActivityIntent();
        event.intent = intent;
        EventBusProvider.getInstance().post(event);
    }

}
