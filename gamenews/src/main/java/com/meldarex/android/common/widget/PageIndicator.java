package com.meldarex.android.common.widget;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so an implementation can be registered on the ViewPager it binds
 * to. Other page-change listeners are given through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view ViewPager
     * @param preposition int
     */
    public void setViewPager(ViewPager view, int preposition);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view ViewPager
     * @param tabnames String[]
     */
    public void setViewPager(ViewPager view, String[] tabnames);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view ViewPager
     */
    public void setViewPager(ViewPager view);

    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).
     *
     * @param item int
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener OnPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
}
