/*
 * On a focus change of the watched view, tints the title field's background with the primary color
 * and sets the title label to the primary text color. The same styling is applied whether focus is
 * gained or lost.
 */
package renlanix.android.marketmarks.view.activities;

import android.graphics.PorterDuff;
import android.view.View;

import com.blogspot.jddevelop.android.marketmarks.R;

final class BookmarkInfoFocusListener implements View.OnFocusChangeListener {
    final BookmarkInfoActivity activity;

    BookmarkInfoFocusListener(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @SuppressWarnings("deprecation")
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.views.titleEdit.getBackground().setColorFilter(
                activity.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        activity.views.titleLabel.setTextColor(activity.getResources().getColor(R.color.primary_text));
    }
}
