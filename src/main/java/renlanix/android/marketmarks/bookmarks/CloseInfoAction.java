/*
 * Posts a fresh ItemEvent to the shared event bus; a handler for that type, such as
 * FinishActivityHandler, finishes its activity in response.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ItemEvent;

/**
 * Ignores its owner and params. It only posts an ItemEvent, which closes the screen.
 */
final class CloseInfoAction extends BaseListener {
    final BookmarkInfoPresenter owner;

    CloseInfoAction(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        EventBusProvider.getInstance().post(new ItemEvent());
    }
}
