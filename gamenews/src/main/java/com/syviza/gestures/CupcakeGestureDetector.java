package com.syviza.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag detection: once the touch moved past the touch slop, each move is reported
 * as a drag (unless a pinch is in progress). EclairGestureDetector follows the active pointer of
 * multi-touch events, FroyoGestureDetector adds pinch scaling.
 */
public class CupcakeGestureDetector {

    /**
     * Receives the drags and pinch steps of a detector.
     */
    public interface OnGestureListener {
        void onDrag(float dx, float dy);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    OnGestureListener listener;
    float lastTouchX;
    float lastTouchY;
    private final float touchSlop;
    private boolean dragging;

    public CupcakeGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    public boolean isScaling() {
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = getActiveX(ev);
            lastTouchY = getActiveY(ev);
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            final float x = getActiveX(ev);
            final float y = getActiveY(ev);
            final float dx = x - lastTouchX, dy = y - lastTouchY;
            if (!dragging) {
                dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
            }
            if (dragging) {
                if (!isScaling() && listener != null) {
                    listener.onDrag(dx, dy);
                }
                lastTouchX = x;
                lastTouchY = y;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            dragging = false;
            break;
        }
        return true;
    }
}
