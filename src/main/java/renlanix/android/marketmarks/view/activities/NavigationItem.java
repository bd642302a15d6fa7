/*
 * Holder for one navigation drawer entry: a type code, title, action listener, icon resource, id
 * and optional tint, all read by NavigationDrawerAdapter. The id-taking constructor accepts any
 * type. The title-only constructor makes a subheader, and the three-argument one a plain entry.
 */
package renlanix.android.marketmarks.view.activities;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;

// types: 0 plain entry, 1 label, 2 divider, 4 header, 5 subheader
public final class NavigationItem {

    /**
     * Shared header and divider entries with no title, action, icon or id.
     */
    public static final NavigationItem HEADER = new NavigationItem(4);
    public static final NavigationItem DIVIDER = new NavigationItem(2);

    /**
     * Long.MIN_VALUE marks items built without an id, so they match the selected label id only if
     * that id is also Long.MIN_VALUE.
     */
    private long id = Long.MIN_VALUE;
    /**
     * 0 means untinted; otherwise this holds a color resource id.
     */
    private int tintColor;
    private int iconRes;
    private int type;
    private String title;
    private BaseListener action;

    public NavigationItem(int type, String title, BaseListener action, int iconRes,
                          long id) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.action = action;
        this.iconRes = iconRes;
    }

    public NavigationItem(String title) {
        this.type = 5;
        this.title = title;
    }

    public NavigationItem(String title, BaseListener action, int iconRes) {
        this.title = title;
        type = 0;
        this.action = action;
        this.iconRes = iconRes;
    }

    @SuppressWarnings("SameParameterValue")
    private NavigationItem(int type) {
        this.type = type;
    }

    public final long getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final BaseListener getAction() {
        return action;
    }

    public final int getIconRes() {
        return iconRes;
    }

    /**
     * Returns this so the call can be chained onto a constructor.
     */
    public final NavigationItem setTintPrimary() {
        tintColor = R.color.primary;
        return this;
    }

    public final int getTintColor() {
        return tintColor;
    }

}
