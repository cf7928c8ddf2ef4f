/*
 * Shows a list of PopularCategory items as tabs in a TabLinearLayout. The tab width is the window
 * width minus the layout's left and right padding. The list constructor keeps the data to bind.
 * The registering constructor leaves the list null, so binding that instance draws nothing.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.popular.PopularCategory;
import com.meldarex.gamenews.ui.widget.TabLinearLayout;
import com.meldarex.gamenews.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class PopularCategoryControl extends PopularBaseControl {
    /**
     * View type key used both for registration and by getViewType.
     */
    private static final int TYPE = 21;

    private Activity mContext;
    private ArrayList<PopularCategory> mCategories;

    public PopularCategoryControl(SparseArray<PopularBaseControl> recyclerControls, Activity context) {
        super(recyclerControls);
        mContext = context;
    }

    public PopularCategoryControl(List<PopularCategory> popularCategories, Activity context) {
        // The cast needs an ArrayList; any other List implementation throws ClassCastException
        // here.
        mCategories = (ArrayList<PopularCategory>)popularCategories;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ViewPool viewPool) {
        return new CategroyHolder(inflate(parent, R.layout.popular_category_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((CategroyHolder)holder).bingView(mCategories);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    private class CategroyHolder extends RecyclerView.ViewHolder {

        private TabLinearLayout mTabLayout;

        public CategroyHolder(View itemView) {
            super(itemView);
            mTabLayout = (TabLinearLayout)itemView;
        }

        /**
         * A null list leaves the tab layout as it was.
         */
        public void bingView(ArrayList<PopularCategory> popularCategories) {
            if (popularCategories != null) {
                int tabWidth = BaseTools.getWindowsWidth(mContext) - mTabLayout.getPaddingLeft() - mTabLayout.getPaddingRight();
                // Only an exact zero falls back to 720 px. For example, a 1080 px window with 24
                // px padding on each side gives 1032, which is used as is.
                if (tabWidth == 0) {
                    tabWidth = 720;
                }
                mTabLayout.initTabs(popularCategories, tabWidth);
            }
        }
    }
}
