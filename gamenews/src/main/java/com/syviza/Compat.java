package com.syviza;

import android.view.MotionEvent;

/**
 * MotionEvent helpers.
 */
public class Compat {

    /**
     * Index of the pointer a ACTION_POINTER_DOWN/UP action refers to.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
