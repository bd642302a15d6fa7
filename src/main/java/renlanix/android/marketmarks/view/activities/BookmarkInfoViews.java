package renlanix.android.marketmarks.view.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the bookmark info screen that show and edit the bookmark.
 */
final class BookmarkInfoViews {
    ImageView icon;
    TextView titleEdit;
    TextView titleLabel;
    TextView packageName;
    TextView lastUpdated;
    TextView developer;
    TextView category;
    TextView description;
}
