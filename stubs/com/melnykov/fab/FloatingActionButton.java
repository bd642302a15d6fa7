/*
 * Stand-in for the floating action button library: an ImageButton that, attached to a
 * list, tells its listener which way the list scrolled; show() shows the button and hide()
 * hides it.
 */
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the button. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the button (it keeps its place in the layout). */
    public void hide() {
        // This sets INVISIBLE at once, where the library's hide() animates the button off screen.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Watches the list's scrolling (as its scroll listener): each time the list has moved,
     * listener.onScrollDown() if it scrolled down, listener.onScrollUp() if up. Layout passes that leave the
     * list where it was report nothing.
     */
    public void attachToListView(AbsListView list, final ScrollDirectionListener listener) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastPosition = -1;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                if (lastPosition >= 0 && listener != null) {
                    if (firstVisibleItem > lastPosition
                            || (firstVisibleItem == lastPosition && top < lastTop)) {
                        // Only the listener is told; the library also hides the button here, and
                        // shows it again on scrolling up.
                        listener.onScrollDown();
                    } else if (firstVisibleItem < lastPosition
                            || (firstVisibleItem == lastPosition && top > lastTop)) {
                        listener.onScrollUp();
                    }
                }
                lastPosition = firstVisibleItem;
                lastTop = top;
            }
        });
    }
}
