/*
 * Paints one line of text centred in its bounds with a single anti-aliased Paint, 16sp by default.
 * The intrinsic size follows the text's width and font spacing so a host can size itself around
 * it; every setter calls invalidateSelf so the host redraws.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Drawable showing a line of text centred in its bounds (e.g. a text action in the top bar).
 */
public class TextDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setText turns null into an empty string, so measuring and drawing always have a
     * sequence.
     */
    private CharSequence text = "";

    public TextDrawable(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paint.measureText(text, 0, text.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(paint.getFontSpacing());
    }

    @Override
    public void draw(Canvas canvas) {
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down to
        // centre the glyphs; e.g. ascent −15 and descent 4 put it 5.5 below the centre.
        float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, 0, text.length(), getBounds().exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
