/*
 * Opens the owner's label picker for one bookmark, whose id is read from the Long tag of the
 * clicked view passed as the first parameter.
 */
package renlanix.android.marketmarks.bookmarks;

import android.view.View;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.PackageCursor;

final class ShowLabelsAction extends BaseListener {

    final BookmarkListPresenter owner;

    ShowLabelsAction(BookmarkListPresenter p) {
        owner = p;
    }

    @Override
    public final void dispatch(Object... parameters) {
        var view = (View) parameters[0];
        EventBusProvider.getInstance().post(new PackageCursor());
        // A view without a Long tag fails here, with ClassCastException, or with
        // NullPointerException when a null tag is unboxed.
        long itemId = (Long) view.getTag();
        long[] itemsToDelete = {itemId};
        // A single id is wrapped in an array because showLabelPicker takes several bookmark ids.
        // Null is passed for the labels.
        owner.showLabelPicker(itemsToDelete, null);
    }

}
