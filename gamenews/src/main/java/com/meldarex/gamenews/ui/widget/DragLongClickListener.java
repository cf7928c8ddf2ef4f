package com.meldarex.gamenews.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a DragGrid item: starts dragging it from the point of the down event (in delete
 * mode, for a movable channel not already being dragged). Consumes the press only if a drag began.
 */
class DragLongClickListener implements AdapterView.OnItemLongClickListener {

    private final DragGrid grid;
    private final MotionEvent downEvent;

    DragLongClickListener(DragGrid grid, MotionEvent downEvent) {
        this.grid = grid;
        // A copy: the framework reuses the event object once dispatch is over.
        this.downEvent = MotionEvent.obtain(downEvent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getVisibility() == View.VISIBLE && grid.userChannelList != null
                && position < grid.userChannelList.size()
                && Integer.parseInt(grid.userChannelList.get(position).getTagid()) >= 0) {
            grid.deleteAndMove(downEvent, position);
        }
        return view.getVisibility() != View.VISIBLE;
    }
}
