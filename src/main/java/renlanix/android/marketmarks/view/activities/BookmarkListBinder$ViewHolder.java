/*
 * Caches the child views of one bookmark row so bindView doesn't look them up on every bind. The
 * constructor calls ButterKnife.bind, which fills every @Bind field from the given row. The five
 * action buttons carry no annotation, so they stay null unless set elsewhere; BookmarkListBinder
 * checks the first of them before tagging all five.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blogspot.jddevelop.android.marketmarks.R;

/**
 * Class for caching the row views.
 */
class BookmarkListBinder$ViewHolder {
    @Bind(R.id.front) View vFront;
    @Bind(R.id.indicator_left) View vIndicatorLeft;
    @Bind(R.id.app_icon) ImageView ivAppIcon;
    @Bind(R.id.title) TextView tvTitle;
    @Bind(R.id.price) TextView tvPrice;
    @Bind(R.id.old_price) TextView tvOldPrice;
    @Bind(R.id.date) TextView tvUpdated;
    @Bind(R.id.labels) LinearLayout llLabels;
    @Bind(R.id.current_version) TextView tvCurrentVersion;
    @Bind(R.id.notes) TextView tvNotes;

    @Bind(R.id.front_background) public View vFrontBackground;
    @Bind(R.id.text_part) public LinearLayout llTextPart;

    /**
     * Not filled by ButterKnife; bindView treats a null here as meaning all five buttons are
     * absent.
     */
    public ImageButton actionButtonOne;
    public ImageButton actionButtonTwo;
    public ImageButton actionButtonThree;
    public ImageButton actionButtonFour;
    public ImageButton actionButtonFive;

    public BookmarkListBinder$ViewHolder(View v) {
        // Fills all @Bind fields, so the row must contain every bound id.
        ButterKnife.bind(this, v);
    }
}
