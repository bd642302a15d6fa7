/*
 * Binds bookmark cursor rows to package_list_item views. newView inflates a row, stores a
 * ViewHolder in its tag and attaches the shared click listeners; bindView then fills the cached
 * views from the PackageDetailsCursor, reading the selection, the version name array, the locale
 * flag and the bookmark database through the owning activity's presenter. Pixel sizes for the two
 * row layouts, with and without notes, are computed once in the constructor. Icons come from
 * BitmapCache or are fetched by an IconLoadTask, and each bind queries the bookmark's labels and
 * reuses label views left from earlier binds.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.util.Arrays;

import renlanix.android.event.BaseListener;
import renlanix.android.marketmarks.database.PackageDetailsCursor;
import renlanix.android.marketmarks.util.BitmapCache;
import renlanix.android.marketmarks.util.FormatUtils;

/**
 * Custom cursor adapter which holds view references.
 */
public final class BookmarkListBinder extends ResourceCursorAdapter {

    /** The activity owning this adapter. */
    BookmarkListActivity activity;

    /** The minimum row height when notes are shown. */
    private int expandedHeight;

    /** The minimum row height without notes. */
    private int collapsedHeight;

    /** Icon top margin when notes are shown. */
    private int notesTopMargin;
    /** Icon top margin without notes. */
    private int textTopMargin;

    /** Text part top padding when notes are shown. */
    private int notesMargin;

    /** Text part top padding without notes. */
    private int textPartMargin;

    /** Small label margin on the right side. */
    private int labelSpacing;

    /** Margin on the right side of the last label. */
    private int labelEndMargin;


    /**
     * These three listeners are created once and shared by every row; the rows tell them apart by
     * the tags that bindView sets.
     */
    private View.OnClickListener imageClickListener = new BookmarkSelectClickListener(this);

    private View.OnClickListener rowClickListener = new BookmarkItemClickListener(this);

    private View.OnLongClickListener rowLongClickListener = new BookmarkLongClickListener(this);

    /**
     * Saves the activity and precomputes the pixel sizes.
     */
    public BookmarkListBinder(Context context, Cursor cursor) {
        super(context, R.layout.package_list_item, cursor);

        // The context must be a BookmarkListActivity, or this cast throws; activity must be set
        // before the dpToPx calls below.
        this.activity = (BookmarkListActivity) context;

        expandedHeight = dpToPx(88);
        collapsedHeight = dpToPx(72);
        notesTopMargin = dpToPx(12);
        // notesMargin and textTopMargin both get 16dp.
        notesMargin = textTopMargin = dpToPx(16);
        textPartMargin = dpToPx(20);
        labelSpacing = dpToPx(4);
        labelEndMargin = dpToPx(8);
    }

    /**
     * Converts dp values to pixels based on what density the screen has
     * @param dps the amount of device-independent pixels
     * @return the amount of pixels
     */
    final int dpToPx(int dps) {
        // The cast truncates: at density 2.625, 88dp gives 231 pixels.
        return (int) (activity.getResources().getDisplayMetrics().density * dps);
    }

    /** Finds the image button with the given id and sets its click listener. */
    static ImageButton bindActionButton(View view, int id, BaseListener listener) {
        ImageButton button = (ImageButton) view.findViewById(id);
        button.setOnClickListener(listener);
        return button;
    }

    /** Returns 2dp in pixels. */
    static int dp2ToPx(BookmarkListBinder binder) {
        return binder.dpToPx(2);
    }


    @Override
    public final void bindView(final View row, final Context context, final Cursor cursor) {

        // The holder was stored as the tag in newView, so every recycled row carries one.
        final BookmarkListBinder$ViewHolder holder = (BookmarkListBinder$ViewHolder) row.getTag();

        PackageDetailsCursor c = (PackageDetailsCursor) cursor;
        long id = c.getId();

        // Selected rows get a light gray background, others a transparent one, which also clears
        // the colour from the row's previous use.
        holder.vFrontBackground.setBackgroundColor(activity.controller.selectedIds.contains(id) ?
                0xFFDBDBDB : Color.TRANSPARENT);

        // The tag is replaced on every bind, so it always names the bookmark last bound to this
        // recycled view.
        holder.ivAppIcon.setTag(Long.valueOf(id)); // for the background, will be set later


        Bitmap b = BitmapCache.getInstance().get(c.getCacheKey());

        if (b != null) {
            holder.ivAppIcon.setImageBitmap(b);
        }
        else {
            // Clearing the image first keeps a recycled row from showing the previous bookmark's
            // icon while the task runs.
            holder.ivAppIcon.setImageDrawable(null);

            (new IconLoadTask(this,
                    holder.ivAppIcon,
                    id, // saved for the ViewTag, so we know which packages icon to load
                    c.getCacheKey(),
                    c.getTitle()
                    )).execute();

        }


        holder.tvTitle.setText(c.getTitle());

        // set the color based on the status and the price change
        final int status = c.getStatus();
        final String newPrice = c.getPrice(), oldPrice = c.getOldPrice();
        // A change needs a non-null old price that differs from the new one; a null new price with
        // an old price also counts as changed.
        final boolean changed = oldPrice != null && !oldPrice.equals(newPrice);

        final int colorId;

        // Status 2 and 0 win over a price change; any other status with old 1.99 and new 0.99 gets
        // status_new_price.
        switch (status) {
            case 2: // deleted
                colorId = R.color.status_delete;
                break;

            case 0: // updated
                colorId = R.color.status_update;
                break;

            default:
                colorId = changed ? R.color.status_new_price : R.color.status_default;
        }

        holder.vIndicatorLeft.setBackgroundColor(activity.getResources().getColor(colorId));

        // set the date the package was last updated (0 means failed retrieval)
        long updated = c.getLastUpdated();
        // Zero and negative timestamps both show the unknown string.
        if (0L < updated) {
            holder.tvUpdated.setText(FormatUtils.formatDate(activity, updated));
        }
        else {
            holder.tvUpdated.setText(R.string.unknown);
        }
        // set the version string

        String version = c.getVersion();

        if (version == null) {
            holder.tvCurrentVersion.setText(R.string.unknown);
        }
        else if (-1 < Arrays.binarySearch(activity.controller.variesWithDeviceNames, version)) {
            holder.tvCurrentVersion.setText(
                    activity.controller.variesWithDeviceNames[activity.controller.isJapanese ? 1 : 0]);
        }
        else {
            holder.tvCurrentVersion.setText(version);
        }

        // A value of 2 in column 11 shows price_xposed and hides the old price, whatever the price
        // columns hold.
        if (c.getInt(11) == 2) {
            holder.tvPrice.setText(R.string.price_xposed);
            holder.tvOldPrice.setVisibility(View.GONE);
        }
        else if (newPrice != null) {
            // The price string "0" shows the free label instead of the number.
            if (!"0".equals(newPrice)) holder.tvPrice.setText(newPrice);
            else                       holder.tvPrice.setText(R.string.free);

            if (changed) {
                holder.tvOldPrice.setText(oldPrice);
                holder.tvOldPrice.setVisibility(View.VISIBLE);
            }
            else holder.tvOldPrice.setVisibility(View.GONE);

        }
        else {
            holder.tvPrice.setText(R.string.unknown);
            holder.tvOldPrice.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.ivAppIcon.getLayoutParams();


        String notes = c.getNotes();
        // With notes the row needs at least 88dp instead of 72dp, the icon top margin shrinks from
        // 16dp to 12dp and the text part padding from 20dp to 16dp.
        if (notes != null && !TextUtils.isEmpty(notes)) {
            holder.tvNotes.setText(notes);
            holder.tvNotes.setVisibility(View.VISIBLE);
            row.setMinimumHeight(expandedHeight);
            imageParams.topMargin = notesTopMargin;
            activity.setTopPadding(holder.llTextPart, notesMargin);
        }
        else {
            holder.tvNotes.setVisibility(View.GONE);
            row.setMinimumHeight(collapsedHeight);
            imageParams.topMargin = textTopMargin;
            activity.setTopPadding(holder.llTextPart, textPartMargin);
        }

        // One query per bind; column 0 of the result is the label text.
        Cursor labels = activity.controller.bookmarkDb.queryTagsForPackage(id);

        TextView labelView = null;
        LinearLayout.LayoutParams params = null;
        // x counts label views left in this row from earlier binds; with 3 children and 5 labels,
        // the first 3 are reused and 2 are created.
        int x = holder.llLabels.getChildCount();
        for (int i = 0; labels.moveToNext(); i++) {

            if (i < x) {
                // get pre-inflated label
                labelView = (TextView) holder.llLabels.getChildAt(i);
                labelView.setVisibility(View.VISIBLE);
            }
            else {
                // create a new label TextView
                labelView = new TextView(activity);
                labelView.setTextColor(Color.WHITE);
                labelView.setBackgroundResource(R.drawable.label);
                labelView.setSingleLine(true);
                labelView.setEllipsize(TextUtils.TruncateAt.END);
                labelView.setTextSize(11); // sp

                holder.llLabels.addView(labelView); // add it to the LinearLayout
            }

            labelView.setText(labels.getString(0));
            params = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            // Every label gets a 4dp right margin; the last one is raised to 8dp after the loop.
            params.setMargins(0, 0, labelSpacing, 0);
            labelView.setLayoutParams(params);
        }
        labels.close();

        // labelView is non-null only when at least one label was read, and params then belongs to
        // that last label.
        if (labelView != null) {
            params.setMargins(0, 0, labelEndMargin, 0);
            labelView.setLayoutParams(params);
        }

        // hide the labels left over from previous rows
        int childCount = holder.llLabels.getChildCount();
        int count = labels.getCount();
        // Children from index count onward are hidden; with 5 children and 2 labels, indices 2 to
        // 4 go.
        for (int i = count; i < childCount; ++i) {
            holder.llLabels.getChildAt(i).setVisibility(View.GONE);
        }

        // Only the first button is checked; the other four are assumed present when it is.
        if (holder.actionButtonOne != null) {
            holder.actionButtonOne.setTag(id);
            holder.actionButtonTwo.setTag(id);
            holder.actionButtonThree.setTag(id);
            holder.actionButtonFour.setTag(id);
            holder.actionButtonFive.setTag(id);
        }

        // The front view carries the cursor position, which the shared row listeners get from the
        // clicked view.
        holder.vFront.setTag(c.getPosition());
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // The superclass inflates package_list_item, the layout passed to its constructor.
        View v = super.newView(context, cursor, parent);

        BookmarkListBinder$ViewHolder holder = new BookmarkListBinder$ViewHolder(v);

        // Listeners and the strike-through flag are set once per inflated row, not per bind,
        // because bindView reuses the row.
        holder.ivAppIcon.setOnClickListener(imageClickListener);
        // The strike-through flag is added to the existing paint flags instead of replacing them.
        holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() |
                Paint.STRIKE_THRU_TEXT_FLAG);
        holder.vFront.setOnClickListener(rowClickListener);
        holder.vFront.setOnLongClickListener(rowLongClickListener);

        v.setTag(holder);
        return v;
    }

}
