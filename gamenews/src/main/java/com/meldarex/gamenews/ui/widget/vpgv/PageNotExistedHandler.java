package com.meldarex.gamenews.ui.widget.vpgv;

/**
 * Moves a TheViewPager to its last page when the current page has run out of items.
 */
class PageNotExistedHandler implements IOnPageNotExistedListener {

    private final TheViewPager viewPager;

    PageNotExistedHandler(TheViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void moveToLastPage() {
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
        }
    }
}
