/*
 * Pages a fixed list of ready-made views for a ViewPager, using each view itself as the page key.
 */
package com.meldarex.gamenews.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SplashCJViewAdapter extends PagerAdapter {
    private ArrayList<View> mList;

    public SplashCJViewAdapter(ArrayList<View> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inserts the view at index 0 and returns it, so isViewFromObject can match it by
        // identity.
        container.addView(mList.get(position), 0);
        return mList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so the list must not change while pages are live.
        container.removeView(mList.get(position));
    }

}
