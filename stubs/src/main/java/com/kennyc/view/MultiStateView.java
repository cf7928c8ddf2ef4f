// Stand-in for MultiStateView (com.kennyc.view, not served by any registry): a small working
// replacement. The content view is the XML child; the loading, empty and error views are inflated
// from the layouts named by the XML attributes msv_loadingView, msv_emptyView and msv_errorView,
// and the first state comes from msv_viewState (content 0, error 1, empty 2, loading 3). This jar
// has no resources, so the attributes are read by name; the app declares them in its attrs.xml.
// Only the view of the current state is visible.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_viewState".equals(name)) {
                viewState = attrs.getAttributeIntValue(i, VIEW_STATE_CONTENT);
                continue;
            }
            int layout = attrs.getAttributeResourceValue(i, 0);
            if (layout == 0) {
                continue;
            }
            if ("msv_loadingView".equals(name)) {
                loadingView = inflater.inflate(layout, this, false);
                super.addView(loadingView, -1, loadingView.getLayoutParams());
            } else if ("msv_emptyView".equals(name)) {
                emptyView = inflater.inflate(layout, this, false);
                super.addView(emptyView, -1, emptyView.getLayoutParams());
            } else if ("msv_errorView".equals(name)) {
                errorView = inflater.inflate(layout, this, false);
                super.addView(errorView, -1, errorView.getLayoutParams());
            }
        }
        updateVisibility();
    }

    /** The first child added that is not a state view becomes the content view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentView == null) {
            contentView = child;
        }
        super.addView(child, index, params);
        updateVisibility();
    }

    /** The view shown for the given state, or null when there is none. */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return contentView;
            case VIEW_STATE_ERROR:
                return errorView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_LOADING:
                return loadingView;
            default:
                return null;
        }
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            updateVisibility();
        }
    }

    private void updateVisibility() {
        View shown = getView(viewState);
        for (View v : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
