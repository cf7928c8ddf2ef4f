/*
 * Finds the tapped game by taking the category at the tab layout's current pager page, then the
 * index within that category's bodies. It then starts the screen from the game's getJt value (as
 * an int) and its getJi value.
 */
package com.meldarex.gamenews.ui.widget;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.popular.PopularCategoryBody;
import com.meldarex.gamenews.ui.widget.vpgv.IOnItemClickListener;

/**
 * Opens the tapped game of the category shown in a TabLinearLayout.
 */
class ItemClickListener implements IOnItemClickListener {

    private final TabLinearLayout tabLayout;

    ItemClickListener(TabLinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onItemClick(int index) {
        // The pager's current page must index categories, and index must lie within that
        // category's bodies.
        PopularCategoryBody body = tabLayout.categories.get(tabLayout.viewPager.getCurrentItem()).getCategorybodies().get(index);
        JumpDispatcher.startActivity(tabLayout.context, StringUtils.toInt(body.getJt()), body.getJi());
    }
}
