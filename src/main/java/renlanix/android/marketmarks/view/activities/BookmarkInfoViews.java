/*
 * A field-only holder of the bookmark info screen's image and text widgets, filled and read by
 * code in the same package.
 */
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
    TextView version;
    TextView price;
    TextView description;
}
