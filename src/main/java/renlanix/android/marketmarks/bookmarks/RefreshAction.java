package renlanix.android.marketmarks.bookmarks;

import renlanix.android.events.core.BaseAction;
import renlanix.android.events.core.EventBusProvider;
import renlanix.android.events.core.messages.ReloadEvent;

/**
 * Ignores its owner and params. It only posts a ReloadEvent so listeners reload.
 */
final class RefreshAction extends BaseAction {
    final BookmarkInfoPresenter owner;

    RefreshAction(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void execute(Object... params) {
        EventBusProvider.get().post(new ReloadEvent());
    }
}
