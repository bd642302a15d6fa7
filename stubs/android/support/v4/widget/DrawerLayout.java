/*
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a
 * left/right (start/end) layout_gravity are drawers. A closed drawer is GONE; an open one
 * shows over the dimmed content, and a touch outside it closes it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This stub handles no back key and has no exact-size measure check, unlike the support
 * DrawerLayout, which closes an open drawer on back and throws when not measured exactly.
 */
public class DrawerLayout extends FrameLayout {

    private static final int SCRIM = 0x99000000;

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the listener told of the drawers' moves. */
    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Closes every open drawer. */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                closeDrawer(child);
            }
        }
    }

    /** Closes the given drawer, if open. */
    public void closeDrawer(View drawerView) {
        // This stub never checks that the view is a drawer, where the support class throws
        // IllegalArgumentException for a view that is not one.
        if (!isDrawerOpen(drawerView)) {
            return;
        }
        // The drawer hides at once rather than sliding, so the listener only ever sees offsets 0
        // and 1 and state 0.
        drawerView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 0f);
            listener.onDrawerClosed(drawerView);
            listener.onDrawerStateChanged(0);
        }
    }

    /** Opens the given drawer, if closed. */
    public void openDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(View.VISIBLE);
        drawerView.bringToFront();
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
            listener.onDrawerStateChanged(0);
        }
    }

    /** Whether the given drawer is open. */
    public boolean isDrawerOpen(View drawerView) {
        return drawerView != null && drawerView.getVisibility() == View.VISIBLE;
    }

    /** The first drawer child (the start one when there are two), or null. */
    public View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean isDrawerView(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    private View openDrawerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }

    /** Drawers start closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child)) {
            child.setVisibility(View.GONE);
        }
    }

    /** A touch outside the open drawer closes it and goes no further. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View open = openDrawerView();
        if (open != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            if (x < open.getLeft() || x >= open.getRight()) {
                closeDrawer(open);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Dims what lies under an open drawer. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDrawerView(child) && child.getVisibility() == View.VISIBLE) {
            // The scrim is a fixed shade here, where the support class fades it with the slide
            // offset.
            canvas.drawColor(SCRIM);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /** Told of the drawers' moves (DrawerLayout events). */
    public interface DrawerListener {

        /** The drawer moved; offset 0 is closed, 1 is fully open. */
        void onDrawerSlide(View drawerView, float slideOffset);

        /** The drawer is fully open. */
        void onDrawerOpened(View drawerView);

        /** The drawer is fully closed. */
        void onDrawerClosed(View drawerView);

        /** The drawer's motion state changed (0 idle). */
        void onDrawerStateChanged(int newState);
    }
}
