/*
 * On a click, rebuilds the presenter's category list from every stored tag plus one trailing entry
 * for a new label. It then posts a Placeholder, followed by a NameLists event that carries those
 * categories and the labels currently selected.
 */
package renlanix.android.marketmarks.bookmarks;

import android.database.Cursor;
import android.view.View;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.NameLists;
import renlanix.android.marketmarks.state.Placeholder;
import renlanix.android.marketmarks.util.CursorUtils;

final class CategoryClickListener implements View.OnClickListener {
    final BookmarkInfoPresenter owner;

    CategoryClickListener(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void onClick(View v) {
        Cursor tags = owner.repository.queryAllTags();
        int count = tags.getCount();
        // One slot is reserved past the tags: with 3 tags the array has length 4, and index 3
        // holds the new-label text.
        owner.categories = new String[count + 1];
        // Copies column 1 of each tag row, and the cursor is closed only after the copy.
        System.arraycopy(CursorUtils.readStringColumn(tags, 1), 0, owner.categories, 0, count);
        tags.close();

        owner.categories[count] = owner.activity.getString(R.string.new_label);
        EventBusProvider.getInstance().post(new Placeholder());
        NameLists e = new NameLists();
        e.keys = owner.categories;
        e.labels = (String[]) owner.labels.toArray(new String[0]);
        EventBusProvider.getInstance().post(e);
    }
}
