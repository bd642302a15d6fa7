/*
 * Stand-in for a letter-icon drawable library: the builder. It holds the text colour,
 * font size and icon width/height, and makes letter icons with createDrawable.
 * com.a.a.a_2.a() gives a new builder.
 */
package com.a.a;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public final class d {

    int textColor = Color.WHITE;
    int fontSize = -1;
    int width = -1;
    int height = -1;

    d() {
    }

    /** Starts the settings (returns this builder). */
    public d a() {
        return this;
    }

    /** Text colour. */
    public d c(int color) {
        textColor = color;
        return this;
    }

    /** Font size in pixels. */
    public d d(int sizePx) {
        fontSize = sizePx;
        return this;
    }

    /** Icon width in pixels. */
    public d a(int widthPx) {
        width = widthPx;
        return this;
    }

    /** Icon height in pixels. */
    public d b(int heightPx) {
        height = heightPx;
        return this;
    }

    /** Ends the settings (returns this builder). */
    public d b() {
        return this;
    }

    /** A drawable of the text on a rounded square of the colour, corners of the radius. */
    public Drawable createDrawable(String text, int color, int cornerRadiusPx) {
        return new a_2(this, text, color, cornerRadiusPx);
    }
}
