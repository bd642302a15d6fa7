/*
 * Handles a click in a bookmark's label list on BookmarkInfoPresenter. The last category opens an
 * input dialog for a new label; any other category is added to or removed from labels, and the
 * updated labels go to saveListener with code 1.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.Placeholder;
import renlanix.android.marketmarks.util.DialogUtils;

final class LabelToggleAction extends BaseListener {
    final BookmarkInfoPresenter owner;

    LabelToggleAction(BookmarkInfoPresenter bookmarkInfoPresenter) {
        this.owner = bookmarkInfoPresenter;
    }

    @Override
    public final void dispatch(final Object... args) {
        // the clicked index is in args[1] when it is an Integer, otherwise in args[2]
        final int i = args[1] instanceof Integer ? (Integer) args[1] : (Integer) args[2];
        // the last entry asks for a new label
        if (this.owner.categories.length - 1 <= i) {
            EventBusProvider.getInstance().post(new Placeholder());
            DialogUtils.showInputDialog(this.owner.activity, new LabelSelectCallback(this));
            return;
        }
        // With 4 categories, i=1 adds categories[1] when labels lacks it and removes it otherwise,
        // while i=3 took the input-dialog branch above.
        if (!this.owner.labels.contains(this.owner.categories[i])) {
            this.owner.labels.add(this.owner.categories[i]);
        } else {
            this.owner.labels.remove(this.owner.categories[i]);
        }
        this.owner.activity.saveListener.onValue(1, this.owner.labels.toArray(new String[0]));
    }
}
