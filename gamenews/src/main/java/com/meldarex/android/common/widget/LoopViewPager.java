package com.meldarex.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * ViewPager subclass enabling infinite scrolling of the viewPager elements,
 * with optional automatic scrolling.
 * <p/>
 * When modifying a LoopViewPager you should only manipulate the adapter
 * and other options specific to this class.
 * <p/>
 */
public class LoopViewPager extends ViewPager {

    private final static int DEFAULT_DURATION = 300;
    private static final boolean DEBUG = false;
    //自定义处理拦截
    private float downX;
    private float downY;
    private int dragState = DRAG_STATE_TOP;
    private static final int DRAG_STATE_FREE = 0;
    private static final int DRAG_STATE_TOP = 1;
    private VelocityTracker velocityTracker = null;
    private int activePointerId;


    /**
     * helper object that wraps the provided
     * {@link android.support.v4.view.PagerAdapter} adapter
     * to modify it's behavior for looping
     */
    LoopPagerAdapterWrapper adapterWrapper;
    /**
     * User set page change listener
     */
    ViewPager.OnPageChangeListener userPageChangeListener;
    /**
     * Internal page change listener used to update the adapterWrapper
     * when switching pages
     */
    private ViewPager.OnPageChangeListener internalPageChangeListener = new InternalPageListener(this);
    /**
     * Maximum fling velocity.
     */
    private int maxFlingVelocity;
    /**
     * page width.
     */
    private int pageWidth;
    /**
     * Scale boundary caching
     */
    private boolean boundaryCaching = false;
    boolean autoScroll = false;
    long animDelay = 5000;//自动轮播时间间隔
    Handler handler = new Handler();
    /**
     * 用于实现不间隔5秒自动轮播
     */
    Runnable scrollRunnable = new ScrollRunnable(this);

    /**
     * Construct a view pager wrapper object
     *
     * @param context context
     */
    public LoopViewPager(Context context) {
        super(context);
        initViewPager();
    }

    /**
     * Construct a view pager wrapper object
     *
     * @param context context
     * @param attrs   attributes
     */
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    /**
     * On down, the parent may not intercept and auto-scroll is paused. On move, a mostly vertical
     * drag, or one that starts within a tenth of pageWidth of either edge, hands the gesture back
     * to the parent. Up or cancel releases the parent and restarts auto-scroll.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragState = DRAG_STATE_TOP;
                downX = x;
                downY = y;
                // Stops the pending auto-scroll callback so the page does not change under the
                // finger.
                onPause();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragState is FREE, later moves skip these checks, so the parent keeps the
                // gesture for the rest of the drag.
                if (dragState == DRAG_STATE_TOP) {
                    float xDiff = x - downX;
                    float abxdx = Math.abs(xDiff);
                    float abydy = Math.abs(y - downY);
                    if (abydy > abxdx) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // pageWidth / 10 is integer division. With pageWidth 1080 the limit is
                        // 108, so a down at x > 972 or x < 108 counts as an edge drag.
                        if (pageWidth - downX < pageWidth / 10) {
                            dragState = DRAG_STATE_FREE;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        if (downX < pageWidth / 10) {
                            dragState = DRAG_STATE_FREE;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Posts a fresh callback, so auto-scroll waits a full animDelay after each
                // release.
                onResume();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adds a movement to our velocity tracker.
     */
    private void addMovementToTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void onPause() {
        if (handler != null)
            handler.removeCallbacks(scrollRunnable);
    }

    /**
     * onResume.
     */
    public void onResume() {
        handler.postDelayed(scrollRunnable, animDelay);
    }

    /**
     * 设置自动滚动休眠时间;
     *
     * @param time 毫秒
     */
    public void setAnimViewpagerDelay(int time) {
        // Applies from the next onResume; a callback already posted keeps the old delay.
        animDelay = time;
    }

    /**
     * 将内部位置转换为真实位置
     *
     * @param position    内部位置
     * @param adapterSize 真实数据个数
     * @return 真实位置
     */
    public static int toRealPosition(int position, int adapterSize) {
        // Inner position 0 maps to the last real page and adapterSize + 1 to the first. With
        // adapterSize 3: 0→2, 1→0, 3→2, 4→0. An adapterSize of 0 throws ArithmeticException for
        // positions of 1 or more.
        int realPosition = position - 1;
        if (realPosition < 0) {
            realPosition = realPosition + adapterSize;
        } else {
            realPosition = realPosition % adapterSize;
        }
        return realPosition;
    }

    /**
     * 设置边际缓存
     *
     * @param boundaryCaching 是否缓存
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (adapterWrapper != null) {
            adapterWrapper.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new wrapper is built on every call, so the stored boundary-caching flag is copied onto
        // it before ViewPager sees it.
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        adapterWrapper.setBoundaryCaching(boundaryCaching);
        super.setAdapter(adapterWrapper);
        // This goes through ViewPager's setCurrentItem, so 1 is the inner position of the first
        // real page.
        super.setCurrentItem(1, false);
    }

    /**
     * Get the current adapter wrapped by this LoopViewPager
     * see {@link android.support.v4.view.ViewPager#getAdapter()}
     *
     * @return the currently set adapter
     */
    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper, and null before setAdapter.
        return adapterWrapper != null ? adapterWrapper.getRealAdapter() : adapterWrapper;
    }


    public LoopPagerAdapterWrapper getLoopAdapter() {
        return adapterWrapper;
    }

    @Override
    public int getCurrentItem() {
        // Reports the real position, and 0 while no adapter is set.
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        // Requires setAdapter to have run first, since adapterWrapper is null until then.
        super.setCurrentItem(adapterWrapper.toInnerPosition(item), smoothScroll);
    }


    /**
     * Scrolls smoothly, and only when the real index differs from the current one.
     */
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    /**
     * Set a {@link ViewPager.OnPageChangeListener} to listen for page changes
     *
     * @param listener listener to set
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener. The internal listener stays the one registered with ViewPager.
        userPageChangeListener = listener;
    }

    /**
     * Registers the internal page listener and reads fling velocity and screen width.
     */
    private void initViewPager() {
        // Calls super so the internal listener is registered with ViewPager and not stored as the
        // user listener.
        super.setOnPageChangeListener(internalPageChangeListener);
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        // Read once at construction from the display, so this is the screen width, not this view's
        // measured width.
        this.pageWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
