/*
 * Stand-in for the letter-icon drawable library: the drawable and its builder. It draws the
 * given text (the first letter) centred on a solid rounded square. builder() gives a builder,
 * which holds the text colour, font size and icon width/height and makes letter icons with
 * buildRoundRect.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class TextDrawable extends Drawable {

    private final String text;
    private final int width, height, fontSize;
    private final float radius;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A new builder. */
    public static Builder builder() {
        return new Builder();
    }

    TextDrawable(Builder config, String text, int color, int cornerRadius) {
        this.text = text == null ? "" : text;
        this.width = config.width;
        this.height = config.height;
        this.fontSize = config.fontSize;
        this.radius = cornerRadius;
        shapePaint.setColor(color);
        textPaint.setColor(config.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRoundRect(new RectF(r), radius, radius, shapePaint);
        // Size and centre always come from the bounds here, and a non-positive fontSize gives half
        // the smaller side (bounds 96x64 give 32px); the library instead measures from the
        // builder's width and height when they are set and uses the bounds only when they are -1.
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        int textColor = Color.WHITE;
        int fontSize = -1;
        int width = -1;
        int height = -1;

        Builder() {
        }

        /** Starts the settings (returns this builder). */
        public Builder beginConfig() {
            return this;
        }

        /** Text colour. */
        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** Font size in pixels. */
        public Builder fontSize(int sizePx) {
            fontSize = sizePx;
            return this;
        }

        /** Icon width in pixels. */
        public Builder width(int widthPx) {
            width = widthPx;
            return this;
        }

        /** Icon height in pixels. */
        public Builder height(int heightPx) {
            height = heightPx;
            return this;
        }

        /** Ends the settings (returns this builder). */
        public Builder endConfig() {
            return this;
        }

        /** A drawable of the text on a rounded square of the colour, corners of the radius. */
        public Drawable buildRoundRect(String text, int color, int cornerRadiusPx) {
            return new TextDrawable(this, text, color, cornerRadiusPx);
        }
    }
}
