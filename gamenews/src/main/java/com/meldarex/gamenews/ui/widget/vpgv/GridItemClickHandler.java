package com.meldarex.gamenews.ui.widget.vpgv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a tap on a TheGridView cell to its IOnItemClickListener as the index in the whole list
 * (the adapter's item id: page start plus position).
 */
class GridItemClickHandler implements AdapterView.OnItemClickListener {

    private final TheGridView gridView;

    GridItemClickHandler(TheGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (gridView.itemClickListener != null) {
            gridView.itemClickListener.onItemClick((int) id);
        }
    }
}
