/*
 * Forwards each pinch step from an Android ScaleGestureDetector to the owning
 * FroyoGestureDetector's listener, as a scale factor and focus point, and drops steps whose factor
 * is NaN or infinite.
 */
package com.syviza.gestures;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of a FroyoGestureDetector to its OnGestureListener.
 */
class FroyoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Its listener field is read on every step and may be null.
     */
    private final FroyoGestureDetector detector;

    FroyoScaleListener(FroyoGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        // Returning false leaves the step unconsumed, so the Android detector does not take this
        // span as the new base.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        if (detector.listener != null) {
            detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // Returning true lets the gesture go on; false would stop onScale from being called.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
