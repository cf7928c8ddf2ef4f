package com.meldarex.gamenews.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * Keeps TabLinearLayout.mCurTab on the title of the category page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final TabLinearLayout tabLayout;

    PageChangeListener(TabLinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.mCurTab = tabLayout.categories.get(position).getName();
    }
}
