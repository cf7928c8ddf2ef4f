/*
 * A touch detector that follows one "active" finger through multi-touch. It records the active
 * pointer's id on down, clears it on up or cancel, and hands off to the remaining finger when the
 * active one lifts. Before each event is passed to the parent detector, the id is turned into a
 * pointer index for that event. The getActiveX/getActiveY overrides then read the position of that
 * pointer.
 */
package com.syviza.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.syviza.Compat;

@TargetApi(5)
public class EclairGestureDetector extends CupcakeGestureDetector {

    /**
     * The id is stable for the whole gesture, while the index can change from event to event, so
     * both are kept. The id is mapped to the index anew on every event.
     */
    private static final int INVALID_POINTER_ID = -1;
    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    /**
     * If the stored index is invalid for this event, for example -1 from findPointerIndex, getX
     * throws. The method then falls back to the first pointer's coordinate.
     */
    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The first finger down becomes the active pointer.
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Finds which pointer lifted. Only the active pointer's lift forces a hand-off.
            final int pointerIndex = Compat.getPointerIndex(ev.getAction());
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // This was our active pointer going up. Choose a
                // new active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 :
                        0;
                // Moves the active id to the other pointer and resets the inherited last-touch
                // coordinates to its position. Without this reset, the next move would be measured
                // from the lifted finger's position and jump.
                activePointerId = ev.getPointerId(newPointerIndex);
                lastTouchX = ev.getX(newPointerIndex);
                lastTouchY = ev.getY(newPointerIndex);
            }
            break;
        }

        // When no pointer is active, id 0 is looked up. The index is refreshed before delegating,
        // so position reads during the parent's handling use this event's layout.
        activePointerIndex = ev.findPointerIndex(
                activePointerId != INVALID_POINTER_ID ?
                        activePointerId : 0);
        return super.onTouchEvent(ev);
    }

}
