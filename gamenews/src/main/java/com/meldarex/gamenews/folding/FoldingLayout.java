/*
 * Hosts at most one child and turns drag gestures into a fold factor. Every touch event goes to a
 * GestureDetector. Its listener keeps a running scrollOffset, held between minus the view's height
 * (or width) and zero, and passes a fraction of that size to setFoldFactor. Every constructor runs
 * init, which builds the detector and reads the touch slop before any touch can arrive. Vertical
 * drags are measured from touchStartY, while horizontal ones use the raw screen X.
 */
package com.meldarex.gamenews.folding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * this layout will add some fold special attribute to it content view,
 * it will take over the fold behavior
 */
public class FoldingLayout extends BaseFoldingLayout {

    private class FoldingLayoutException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public FoldingLayoutException(String detailMessage) {
            super(detailMessage);
        }
    }

    private class FoldGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Resetting this lets the next onScroll apply the one-time slop correction to the new
            // gesture. Returning true makes the detector keep tracking the gesture.
            firstScroll = true;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float fraction = 0;
            if (mOrientation == Orientation.VERTICAL) {
                // The fraction is taken from the offset before this event changes it, so the fold
                // factor trails the offset by one scroll event. For example, an offset of -250
                // with height 1000 gives 0.25.
                fraction = Math.abs((float) scrollOffset / self.getHeight());
                // Only positions from touchStartY to one height below it change the offset. Other
                // moves still reapply the previous fraction.
                if (e2.getY() - touchStartY <= self.getHeight() && e2.getY() - touchStartY >= 0) {
                    // Past the anchor line the offset moves against distanceY, and in the other
                    // branch it moves with it. With the anchor factor of 0 set in init, any move
                    // below the start point lands here.
                    if (e2.getY() - touchStartY > self.getHeight() * getAnchorFactor()) {
                        scrollOffset -= (int) distanceY;
                        int firstMoveOffset = distanceY < 0 ? -touchSlop : touchSlop;
                        // On the first scroll of a gesture the step shrinks by one touch slop.
                        // With slop 8, distanceY 20 and offset 0, the offset goes to -20 and then
                        // to -12.
                        scrollOffset = firstScroll ? scrollOffset + firstMoveOffset : scrollOffset;
                        // This floor keeps the offset at most one full height negative.
                        if (scrollOffset < -self.getHeight()) {
                            scrollOffset = -self.getHeight();
                        }
                    } else {
                        scrollOffset += (int) distanceY;
                        int firstMoveOffset = distanceY < 0 ? touchSlop : -touchSlop;
                        scrollOffset = firstScroll ? scrollOffset + firstMoveOffset : scrollOffset;
                        if (scrollOffset < -self.getHeight()) {
                            scrollOffset = -self.getHeight();
                        }
                    }

                }
            } else {
                fraction = Math.abs((float) scrollOffset / self.getWidth());
                // Horizontal mode compares the raw screen X against the anchor line, not the
                // distance from a start point.
                if (e2.getRawX() > self.getWidth() * getAnchorFactor()) {
                    scrollOffset -= (int) distanceX;
                    int distL = distanceX < 0 ? -touchSlop : touchSlop;
                    scrollOffset = firstScroll ? scrollOffset + distL : scrollOffset;
                    if (scrollOffset < -self.getWidth()) {
                        scrollOffset = -self.getWidth();
                    }
                } else {
                    scrollOffset += (int) distanceX;
                    int distL = distanceX < 0 ? touchSlop : -touchSlop;
                    scrollOffset = firstScroll ? scrollOffset + distL : scrollOffset;
                    if (scrollOffset < -self.getWidth()) {
                        scrollOffset = -self.getWidth();
                    }
                }
            }
            firstScroll = false;
            // The zero ceiling, together with the floors above, keeps the offset within [-size,
            // 0].
            if (scrollOffset > 0) {
                scrollOffset = 0;
            }
            self.setFoldFactor(fraction);
            return true;
        }
    }

    private final String message = "Folding Layout can only 1 child at most";
    /**
     * Reference to the outer instance for the listener, assigned after init in each constructor.
     */
    FoldingLayout self = null;
    private GestureDetector gestureDetector;
    /**
     * Accumulated drag in pixels, kept between minus the view's size and zero.
     */
    private int scrollOffset = 0;
    private int touchStartY = -1;
    /**
     * Stays -1 until init reads the scaled slop from ViewConfiguration.
     */
    private int touchSlop = -1;
    private boolean firstScroll = true;

    public FoldingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        self = this;
    }

    public FoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        self = this;
    }

    public FoldingLayout(Context context) {
        super(context);
        init(context, null);
        self = this;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        gestureDetector = new GestureDetector(context, new FoldGestureListener());
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // An anchor factor of 0 sets the branch threshold in onScroll at zero pixels.
        setAnchorFactor(0);
        super.init(context, attrs);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // The count is checked before adding, so a second child throws. With zero children the add
        // goes ahead, and with one it fails.
        checkChildCount(getChildCount());
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    private void checkChildCount(int childCount) {
        if (childCount == 1) {
            throw new FoldingLayoutException(message);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector reports the down event as handled and this
        // view receives the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

}
