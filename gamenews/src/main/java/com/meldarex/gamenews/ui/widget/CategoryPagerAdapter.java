/*
 * Builds one grid per category page on demand. The category's games are copied into a new list,
 * bound to a two-column TheGridView that uses the tab layout's shared click listener, and given
 * the tab layout's grid adapter.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;

import com.meldarex.gamenews.model.popular.PopularCategory;
import com.meldarex.gamenews.model.popular.PopularCategoryBody;
import com.meldarex.gamenews.ui.adapter.PopularCategoryAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.TheGridView;

import java.util.ArrayList;

/**
 * One page per category of a TabLinearLayout: a two-column grid of all the category's games.
 */
class CategoryPagerAdapter extends PopularCategoryAdapter {

    private final TabLinearLayout tabLayout;
    private final Context context;

    CategoryPagerAdapter(TabLinearLayout tabLayout, Context context, ArrayList<PopularCategory> categories) {
        super(context, categories);
        this.tabLayout = tabLayout;
        this.context = context;
    }

    @Override
    public TheGridView getView(ArrayList<PopularCategory> categoryList, int position) {
        // The grid gets its own ArrayList copy of the category's bodies; position indexes
        // categoryList and must be in range.
        ArrayList<PopularCategoryBody> bodies = new ArrayList<PopularCategoryBody>(categoryList.get(position).getCategorybodies());
        TheGridView grid = new TheGridView(context, null);
        grid.setNumColumns(2);
        // With a start offset of 0, each page shows its category from the first game onward.
        grid.initFirstStep(bodies, tabLayout.itemClickListener, 0, grid);
        grid.setAdapter(tabLayout.createGridAdapter(bodies, 0));
        return grid;
    }
}
