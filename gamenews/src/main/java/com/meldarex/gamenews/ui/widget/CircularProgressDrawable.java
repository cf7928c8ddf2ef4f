/*
 * Drawable set up through its nested Builder, which writes ring width and colours straight onto
 * one instance and returns it from create. Each draw recomputes the oval from the current bounds,
 * so the size follows setBounds. setProgress and setRingColor repaint through invalidateSelf, and
 * the getProgress/setProgress pair lets a property animator drive the progress. Alpha and colour
 * filter go to the single shared paint, so they affect all three parts.
 */
package com.meldarex.gamenews.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Circle with a filled centre, a thin outline and a ring drawn clockwise from the top up to the
 * progress (0..1; animatable as the "progress" property).
 */
public class CircularProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringWidth;
    private int centerColor;
    private int outlineColor;
    private int ringColor;
    private float progress;

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        oval.set(getBounds());
        // Strokes are centred on their path, so insetting by half the ring width keeps the whole
        // ring inside the bounds.
        oval.inset(ringWidth / 2f, ringWidth / 2f);
        float radius = Math.min(oval.width(), oval.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawCircle(oval.centerX(), oval.centerY(), radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(outlineColor);
        canvas.drawCircle(oval.centerX(), oval.centerY(), radius, paint);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        // The arc starts at -90 degrees, which is 12 o'clock, so a progress of 0.25 sweeps 90
        // degrees to 3 o'clock. Progress is not clamped, and a sweep of 360 or more draws the full
        // circle.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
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

    public static class Builder {

        /**
         * create returns this same object every time, so a builder used twice yields one shared
         * drawable.
         */
        private final CircularProgressDrawable drawable = new CircularProgressDrawable();

        public Builder setRingWidth(int ringWidth) {
            drawable.ringWidth = ringWidth;
            return this;
        }

        public Builder setCenterColor(int centerColor) {
            drawable.centerColor = centerColor;
            return this;
        }

        public Builder setOutlineColor(int outlineColor) {
            drawable.outlineColor = outlineColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            drawable.ringColor = ringColor;
            return this;
        }

        public CircularProgressDrawable create() {
            return drawable;
        }
    }
}
