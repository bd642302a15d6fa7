/*
 * Restyles the title field before each edit: the field's background gets a primary-color SRC_ATOP
 * tint, and the title label gets the primary text color. Only beforeTextChanged acts; the other
 * two callbacks are empty.
 */
package renlanix.android.marketmarks.view.activities;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

import com.blogspot.jddevelop.android.marketmarks.R;

final class BookmarkInfoTextWatcher implements TextWatcher {
    final BookmarkInfoActivity activity;

    BookmarkInfoTextWatcher(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @SuppressWarnings("deprecation")
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs on every keystroke, so the styling is applied again each time rather than
        // once.
        activity.views.titleEdit.getBackground().setColorFilter(
                activity.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        activity.views.titleLabel.setTextColor(activity.getResources().getColor(R.color.primary_text));
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override public final void afterTextChanged(Editable s) {}
}
