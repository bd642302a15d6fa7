/*
 * Opens the Play Store app by posting its launch intent as an ActivityIntent event. When the
 * package manager returns no launch intent for com.android.vending, because it is not installed or
 * has no launcher entry, a cannot_open_market toast is posted instead.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ActivityIntent;
import renlanix.android.event.messages.ToastMessage;

/**
 * This class contains a method which opens market client.
 */
final class OpenMarketAction extends BaseListener {

    final BookmarkListPresenter owner;

    OpenMarketAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        try {
            Intent marketIntent = owner.appContext.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            if (marketIntent != null) {
                var event = new ActivityIntent();
                event.intent = marketIntent;
                EventBusProvider.getInstance().post(event);
            } else {
                var message = new ToastMessage();
                message.text = owner.appContext.getString(R.string.cannot_open_market);
                EventBusProvider.getInstance().post(message);
            }
        } catch (ActivityNotFoundException e) {
            var message = new ToastMessage();
            message.text = owner.appContext.getString(R.string.cannot_open_market);
            EventBusProvider.getInstance().post(message);
        }
    }

}
