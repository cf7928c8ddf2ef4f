/*
 * Adds pinch-scale detection to the active-pointer drag detector. Every touch event goes first to
 * a ScaleGestureDetector, whose callbacks reach a FroyoScaleListener holding this detector. The
 * event then goes to the parent's drag handling. isScaling reports whether a scale gesture is
 * currently in progress.
 */
package com.syviza.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class FroyoGestureDetector extends EclairGestureDetector {

    protected final ScaleGestureDetector mDetector;

    public FroyoGestureDetector(Context context) {
        super(context);

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new FroyoScaleListener(this);

        // Created once in the constructor and final, so the same scale detector sees the whole
        // event stream.
        mDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector is fed before the drag logic, so isScaling already reflects this
        // event when the parent handles it.
        mDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
