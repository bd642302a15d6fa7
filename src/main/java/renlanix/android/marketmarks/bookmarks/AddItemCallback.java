package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.q;

final class AddItemCallback implements q {

    final AddItemAction parent;

    AddItemCallback(AddItemAction parent) {
        this.parent = parent;
    }

    @Override
    public void a(f materialDialog, CharSequence charSequence) {
        // add label item
        String label = charSequence.toString();
        parent.host.selectedLabelId = parent.host.bookmarkDb.createLabel(label);

        // reload
        String sortOrder = BookmarkListPresenter.sortOrders[parent.host.sortIndex];
        parent.host.bookmarkCursor = parent.host.queryBookmarks(parent.host.selectedLabelId, parent.host.sortType, sortOrder);
        parent.host.cursorCallback.setCursor(0, parent.host.bookmarkCursor);
        parent.host.activity.sortSpinner.setSelection(0);

        // refresh drawer
        parent.host.refreshDrawer();
    }
}
