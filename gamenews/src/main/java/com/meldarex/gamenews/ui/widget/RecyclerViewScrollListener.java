package com.meldarex.gamenews.ui.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onBottom when a scroll comes to rest with the list at its end.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onBottom();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }
}
