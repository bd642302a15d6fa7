package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.q;

final class NameInputCallback implements q {

    final ListSelectionCallback parent;

    NameInputCallback(ListSelectionCallback c) {
        parent = c;
    }

    @Override
    public final void a(MaterialDialog dialog, CharSequence input) {
        var newName = input.toString();
        // Stored on the parent so the dismiss listener can add the new tag to the checked labels.
        parent.newLabelId = parent.owner.bookmarkDb.insertTag(newName);
        // Refreshes the drawer so the new tag is shown there.
        parent.owner.refreshDrawer();
    }

}
