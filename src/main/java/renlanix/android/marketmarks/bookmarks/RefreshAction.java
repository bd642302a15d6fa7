package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.ItemEvent;

/**
 * Ignores its owner and params. It only posts a ItemEvent so listeners reload.
 */
final class RefreshAction extends BaseListener {
    final BookmarkInfoPresenter owner;

    RefreshAction(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void dispatch(Object... params) {
        EventBusProvider.getInstance().post(new ItemEvent());
    }
}
