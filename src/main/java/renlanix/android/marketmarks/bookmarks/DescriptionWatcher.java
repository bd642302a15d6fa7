/*
 * Mirrors the notes field into the presenter's bookmark: after each edit the whole current text
 * replaces the bookmark's notes, while the before and during callbacks do nothing.
 */
package renlanix.android.marketmarks.bookmarks;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionWatcher implements TextWatcher {
    final BookmarkInfoPresenter owner;

    DescriptionWatcher(BookmarkInfoPresenter a) {
        owner = a;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Expects owner.bookmark to be set whenever this watcher receives an edit.
        owner.bookmark.setNotes(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Intentionally left blank
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Intentionally left blank
    }
}
