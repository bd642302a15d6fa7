/*
 * Takes the typed text from args[1], inserts it as a tag through repository, adds it to labels and
 * pushes the updated labels to saveListener with code 1.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class NewLabelAction extends BaseListener {
    final BookmarkInfoPresenter owner;

    NewLabelAction(BookmarkInfoPresenter bookmarkInfoPresenter) {
        this.owner = bookmarkInfoPresenter;
    }

    @Override
    public final void dispatch(Object... args) {
        String charSequence = ((CharSequence) args[1]).toString();
        this.owner.repository.insertTag(charSequence);
        this.owner.labels.add(charSequence);
        this.owner.activity.saveListener.onValue(1, this.owner.labels.toArray(new String[0]));
    }
}
