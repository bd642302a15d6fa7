/*
 * Stand-in for the support library's ActionBarDrawerToggle: ties the activity's action
 * bar home button to a DrawerLayout. The home button shows a three-bar icon and opens
 * the drawer, or closes it when open.
 */
package android.support.v7.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    /** Puts the drawer icon on the action bar's home button. */
    public void syncState() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            // The icon here is fixed, where the support toggle draws an icon that turns into an
            // arrow as the drawer slides.
            bar.setHomeAsUpIndicator(new BarsIcon(activity.getResources().getDisplayMetrics().density));
        }
    }

    /** Handles the home item: toggles the drawer. True if the item was the home item. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) {
            return false;
        }
        View drawer = drawerLayout.findDrawer();
        if (drawer == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }

    /**
     * This is empty, so the icon never follows the slide.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // This stub refreshes the options menu on open and close, which the support toggle does
        // not do itself.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** Three white bars, 24dp square. */
    private static final class BarsIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsIcon(float density) {
            size = (int) (24 * density);
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            float unit = r.height() / 12f;
            for (int i = 0; i < 3; i++) {
                float top = r.top + unit * (3 + i * 2.5f);
                canvas.drawRect(r.left + unit * 1.5f, top, r.right - unit * 1.5f, top + unit, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
