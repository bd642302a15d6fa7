/*
 * When a finger goes down on the watched view, sets the title label to the primary text color;
 * other touch actions do nothing.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.MotionEvent;
import android.view.View;

import com.blogspot.jddevelop.android.marketmarks.R;

final class BookmarkInfoTouchListener implements View.OnTouchListener {
    final BookmarkInfoActivity activity;

    BookmarkInfoTouchListener(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.views.titleLabel.setTextColor(activity.getResources().getColor(R.color.primary_text));
                break;
        }

        // Returning false leaves the touch unconsumed, so the view still gets its normal focus and
        // click handling.
        return false;
    }
}
