package com.meldarex.gamenews.ui.adapter;

import android.view.View;

import com.meldarex.gamenews.app.BusProvider;

import java.util.ArrayList;

/**
 * Tap on the dismiss icon of a side-menu grid cell: posts [grid code (1200 games, 1201 pictures),
 * cell index] on the Otto bus, which SlidingPaneOnlineFragment turns into a delete request.
 */
class GridDismissClickListener implements View.OnClickListener {

    private final SidemenuGridAdapter adapter;
    private final int position;

    GridDismissClickListener(SidemenuGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Integer> data = new ArrayList<Integer>();
        data.add(adapter.mFrom);
        data.add(position);
        BusProvider.getInstance().post(data);
    }
}
