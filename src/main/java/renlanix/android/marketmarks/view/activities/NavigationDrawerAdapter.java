/*
 * Array adapter that renders the navigation drawer from a fixed NavigationItem array. getView
 * picks a layout by item type and, on Lollipop and later, sizes the header to reach under the
 * status bar. It then sets the icon, text and background, dimming entries that are neither tinted
 * nor the activity's selected label. isEnabled makes dividers, headers and subheaders unclickable.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.jddevelop.android.marketmarks.R;
import com.nineoldandroids.view.ViewHelper;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class NavigationDrawerAdapter extends ArrayAdapter {

    final BookmarkListActivity activity;
    private Context context;
    // The same array is handed to the superclass; getView and isEnabled index it directly by
    // position.
    private NavigationItem[] items;

    public NavigationDrawerAdapter(BookmarkListActivity activity, Context context,
                                   NavigationItem[] items) {
        super(context, R.layout.label_selector_item, items);

        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        NavigationItem item = items[position];
        int type = item.getType();
        long id = item.getId();
        int iconRes = item.getIconRes();
        String title = item.getTitle();
        int tintColor = item.getTintColor();

        int resId;
        switch (type) {
            case 2: // divider
                resId = R.layout.nd_divider;
                break;
            case 4: // header
                resId = R.layout.nd_header;
                break;
            case 5: // subheader
                resId = R.layout.nd_subheader;
                break;
            default:
                resId = R.layout.navigation_drawer_list_item;
        }
        // A new view is inflated on every call, so convertView is not reused and each row gets the
        // layout of its own type.
        convertView = inflater.inflate(resId, parent, false);

        // The header area grows by the status bar height and is padded down by it: a 56 px action
        // bar and a 24 px status bar give an 80 px area with 24 px top padding.
        if (type == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View contentArea = convertView.findViewById(R.id.content_area);
            int statusBarHeight = activity.getStatusBarHeight();

            contentArea.getLayoutParams().height = activity.getActionBarHeight() + statusBarHeight;
            BookmarkListActivity.setTopPadding(contentArea, statusBarHeight);
        }

        // An item counts as selected when its id equals the controller's selected label id; items
        // built without an id carry Long.MIN_VALUE.
        boolean selected = activity.controller.selectedLabelId == id;

        if (iconRes != 0) {
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            icon.setImageResource(iconRes);

            // Tinted icons are recolored with SRC_ATOP and stay fully opaque whether selected or
            // not.
            if (tintColor != 0) {
                icon.setColorFilter(context.getResources().getColor(tintColor),
                        PorterDuff.Mode.SRC_ATOP);
                icon.setAlpha(255);
            } else {
                if (selected) {
                    icon.setAlpha(255);
                } else {
                    // 138 of 255 is about 54 percent opacity, used for unselected untinted icons.
                    icon.setAlpha(138);
                }
            }
        }
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        // Text is set only when the inflated layout contains a text1 view.
        if (label != null) {
            label.setText(title);

            // plain entries and label entries
            if (type == 0 || type == 1) {
                if (tintColor != 0) {
                    label.setTextColor(context.getResources().getColor(tintColor));
                    ViewHelper.setAlpha(label, 1f);
                } else {
                    if (selected) {
                        ViewHelper.setAlpha(label, 1f);
                    } else {
                        // Unselected untinted text is drawn at 87 percent opacity.
                        ViewHelper.setAlpha(label, 0.87f);
                    }
                }
            }
        }

        if (type == 0 || type == 1) {
            // Only types 0 and 1 get a background: a fixed gray when selected, transparent
            // otherwise.
            int backgroundColor = selected ? Color.parseColor("#ffdbdbdb") : Color.TRANSPARENT;
            convertView.setBackgroundColor(backgroundColor);
        }

        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Types 4, 5 and 2 (header, subheader, divider) report false, so the list treats them as
        // not clickable.
        return items[position].getType() != 4 &&
                items[position].getType() != 5 &&
                items[position].getType() != 2;
    }

}
