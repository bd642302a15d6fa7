package renlanix.android.marketmarks.bookmarks;

import renlanix.android.common.action.BaseAction;

final class NewLabelAction extends BaseAction {
    final BookmarkInfoPresenter owner;

    NewLabelAction(BookmarkInfoPresenter bookmarkInfoPresenter) {
        this.owner = bookmarkInfoPresenter;
    }

    /**
     * args[1] holds the entered text. It is stored as a tag, added to the selection, and the whole
     * selection is re-sent with code 1.
     */
    @Override
    public final void perform(Object... args) {
        String charSequence = ((CharSequence) args[1]).toString();
        this.owner.repository.insertTag(charSequence);
        this.owner.selectedLabels.add(charSequence);
        this.owner.activity.labelsCallback.onEvent(1, this.owner.selectedLabels.toArray(new String[0]));
    }
}
