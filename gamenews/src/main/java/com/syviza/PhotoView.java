package com.syviza;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syviza.gestures.CupcakeGestureDetector;
import com.syviza.gestures.FroyoGestureDetector;

/**
 * ImageView that fits its picture centred and lets the user zoom it (pinch, or double tap to step
 * 1x, MID_SCALE, MAX_SCALE, 1x) and pan it while zoomed. The picture never leaves the view: a side
 * smaller than the view stays centred, a larger one keeps the view covered. A drag that cannot move
 * the picture sideways is left to the parent (e.g. to page a ViewPager).
 */
public class PhotoView extends ImageView implements CupcakeGestureDetector.OnGestureListener {

    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    /** Fits the drawable centred into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final CupcakeGestureDetector scaleDragDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDragDetector = new FroyoGestureDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : 1f;
                onScale(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // A second finger starts a pinch, which the parent must not take over.
        if (getParent() != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
            getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_POINTER_DOWN || getScale() > 1f);
        }
        tapDetector.onTouchEvent(ev);
        scaleDragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        float fixX = applyMatrix();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(Math.abs(dx + fixX) > 0.5f);
        }
    }

    /**
     * Zooms by scaleFactor around the focus, kept within 1x..MAX_SCALE.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        float factor = Math.max(1f / scale, Math.min(scaleFactor, MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Shows base + user matrix after shifting the picture back into the view; returns the
     * horizontal shift that took.
     */
    private float applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        float fixX = 0;
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            fixX = fit(rect.left, rect.right, getWidth());
            float fixY = fit(rect.top, rect.bottom, getHeight());
            suppMatrix.postTranslate(fixX, fixY);
            drawMatrix.postTranslate(fixX, fixY);
        }
        setImageMatrix(drawMatrix);
        return fixX;
    }

    /**
     * Shift that centres a span no longer than size, or closes the gap at either end of a longer one.
     */
    private static float fit(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
