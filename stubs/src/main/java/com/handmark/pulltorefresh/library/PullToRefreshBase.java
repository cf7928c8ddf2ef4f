// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, only served as an apklib without
// the RecyclerView variant): a small working replacement. A vertical LinearLayout holds a header
// label, a FrameLayout with the refreshable view, and a footer label. Dragging down at the top (or
// up at the end) by more than a threshold and releasing starts a refresh, as the Mode allows.
// XML attributes apply to this wrapper only; the refreshable view is built with defaults.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, whose header and footer loading layouts scroll in with the finger and
 * animate back, this stub never moves the views: it only shows or hides a plain text label above
 * or below the wrapped view as the pull state changes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only three modes here; the library also has DISABLED and MANUAL_REFRESH_ONLY, among
         * others.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permits(Mode direction) {
            return this == BOTH || this == direction;
        }
    }

    public enum State {
        /**
         * The library also has MANUAL_REFRESHING and OVERSCROLLING, which this stub lacks.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The labels of the header and footer. */
    public class LoadingLayoutProxy {
        private String lastUpdated = "";

        public void setLastUpdatedLabel2(String label) {
            lastUpdated = label == null ? "" : label;
            showLabels();
        }

        public void setPullLabelColor(int color) {
            headerView.setTextColor(color);
            footerView.setTextColor(color);
        }
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private Mode direction = Mode.PULL_FROM_START;
    private boolean scrollingWhileRefreshing;
    private OnRefreshListener2<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerView = label(context);
        footerView = label(context);
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its last item at the bottom. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    /** Shows the refreshing indicator at the top; the caller loads the data itself. */
    public final void setRefreshing() {
        // The library's setRefreshing() calls the refresh listener once its header has scrolled
        // in; this one only changes the state and tells the pull event listener.
        direction = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    public final void onRefreshComplete() {
        setState(State.RESET);
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, direction);
        }
        showLabels();
    }

    private void showLabels() {
        TextView shown = direction == Mode.PULL_FROM_END ? footerView : headerView;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        if (state == State.RESET) {
            return;
        }
        String text = state == State.REFRESHING ? "正在加载..." : state == State.RELEASE_TO_REFRESH ? "松开刷新"
                : direction == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
        if (shown == headerView && proxy.lastUpdated.length() > 0) {
            text = text + "\n" + proxy.lastUpdated;
        }
        shown.setText(text);
        shown.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return !scrollingWhileRefreshing;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > slop && pullAllowed(dy);
    }

    private boolean pullAllowed(float dy) {
        if (dy > 0 && mode.permits(Mode.PULL_FROM_START) && isReadyForPullStart()) {
            direction = Mode.PULL_FROM_START;
            return true;
        }
        if (dy < 0 && mode.permits(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            direction = Mode.PULL_FROM_END;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return true;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != State.RESET || pullAllowed(dy)) {
                    float pulled = direction == Mode.PULL_FROM_START ? dy : -dy;
                    // The library damps the finger distance by a friction of 2 and compares it
                    // with the header's height; here the raw distance is compared with a fixed 64
                    // dp.
                    setState(pulled <= 0 ? State.RESET : pulled < threshold ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    if (refreshListener != null && direction == Mode.PULL_FROM_START) {
                        refreshListener.onPullDownToRefresh(this);
                    } else if (refreshListener != null) {
                        refreshListener.onPullUpToRefresh(this);
                    }
                } else {
                    setState(State.RESET);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setState(State.RESET);
                break;
            default:
                break;
        }
        return true;
    }
}
