package com.meldarex.gamenews.ui.adapter;

import android.content.Context;

/**
 * RecyclerView divider for the given LinearLayoutManager orientation, drawn with the theme's
 * listDivider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
