package renlanix.android.marketmarks.bookmarks;

import renlanix.android.common.action.BaseAction;
import renlanix.android.common.action.EventBusProvider;
import renlanix.android.marketmarks.state.Placeholder;
import renlanix.android.marketmarks.util.DialogUtils;

/**
 * Toggles one label in the presenter's selection for the clicked list index. The last entry opens
 * an input dialog for a new label instead of toggling.
 */
final class LabelToggleAction extends BaseAction {
    final BookmarkInfoPresenter owner;

    LabelToggleAction(BookmarkInfoPresenter bookmarkInfoPresenter) {
        this.owner = bookmarkInfoPresenter;
    }

    @Override
    public final void perform(final Object... args) {
        // the clicked index is in args[1] when it is an Integer, otherwise in args[2]
        final int i = args[1] instanceof Integer ? (Integer) args[1] : (Integer) args[2];
        // the last entry asks for a new label
        if (this.owner.categories.length - 1 <= i) {
            EventBusProvider.getInstance().post(new Placeholder());
            DialogUtils.showInputDialog(this.owner.activity, new LabelSelectCallback(this));
            return;
        }
        if (!this.owner.selectedLabels.contains(this.owner.categories[i])) {
            this.owner.selectedLabels.add(this.owner.categories[i]);
        } else {
            this.owner.selectedLabels.remove(this.owner.categories[i]);
        }
        // After every toggle the whole selection goes out as a fresh String array with event code
        // 1, so listeners get the full set.
        this.owner.activity.labelsCallback.onEvent(1, this.owner.selectedLabels.toArray(new String[0]));
    }
}
