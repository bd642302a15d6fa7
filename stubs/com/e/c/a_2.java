/*
 * Stand-in for a view-helper library: sets a view's alpha.
 */
package com.e.c;

import android.view.View;

public final class a_2 {

    private a_2() {
    }

    /** Sets the view's alpha (0 transparent .. 1 opaque). */
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
