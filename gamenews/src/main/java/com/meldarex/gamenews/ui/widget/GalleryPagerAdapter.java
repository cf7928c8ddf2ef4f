/*
 * Creates each GridGallery page as a new two-column TheGridView over the whole data list, with
 * startPos marking where the page's items begin. Clicks go to the listener given at construction,
 * and cells come from the gallery's createGridAdapter.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;

import com.meldarex.gamenews.model.popular.PopularTodayRecBody;
import com.meldarex.gamenews.ui.widget.vpgv.AbsPagerAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.IOnItemClickListener;
import com.meldarex.gamenews.ui.widget.vpgv.TheGridView;

import java.util.ArrayList;

/**
 * Pages of a GridGallery: a two-column grid of up to NUM_PER_PAGE items starting at startPos.
 */
class GalleryPagerAdapter extends AbsPagerAdapter {

    private final GridGallery gallery;
    private final Context context;
    private final IOnItemClickListener itemClickListener;

    GalleryPagerAdapter(GridGallery gallery, Context context, ArrayList<PopularTodayRecBody> dataList,
                        IOnItemClickListener itemClickListener) {
        super(context, dataList, itemClickListener);
        this.gallery = gallery;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TheGridView getView(ArrayList<?> dataList, int startPos) {
        TheGridView grid = new TheGridView(context, null);
        grid.setNumColumns(2);
        // startPos is passed both to initFirstStep and to the grid adapter, so any change to it
        // has to reach both calls.
        grid.initFirstStep(dataList, itemClickListener, startPos, grid);
        grid.setAdapter(gallery.createGridAdapter(dataList, startPos));
        return grid;
    }
}
