/*
 * An abstract pager adapter that shows one grid page per category; a subclass builds each grid in
 * getView. Pages are built once, cached by position and never removed from the pager, so coming
 * back to a page only refreshes its grid adapter.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.model.popular.PopularCategory;
import com.meldarex.gamenews.ui.widget.vpgv.TheGridView;

import java.util.ArrayList;

public abstract class PopularCategoryAdapter extends PagerAdapter {

    public static final String TAG = "PopularCategoryAdapter";

    private Context mContext = null;
    private View mContainerView = null;

    private ArrayList<PopularCategory> mDataList;
    private ArrayList<TheGridView> mGridViewList;

    public PopularCategoryAdapter(Context context, ArrayList<PopularCategory> categoryList){
        mContext = context;
        mDataList = categoryList;
        mGridViewList = new ArrayList<TheGridView>();
    }

    @Override
    public int getCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Uses the older View-based overload. A new grid is appended only when position is past the
     * end of the cache, so pages must first be requested in order 0, 1, 2 for cache index and
     * position to match. A cached page is not added again, because it never left the pager.
     */
    @Override
    public Object instantiateItem(View view, int position) {

        mContainerView = view;

        View viewParent = null;

        if (position >= mGridViewList.size()) {

            TheGridView gridView = getView(mDataList, position);

            mGridViewList.add(gridView);

            ((ViewPager) view).addView(gridView.getViewParent());

            viewParent = gridView.getViewParent();

        } else {
            mGridViewList.get(position).getAbsMyGridViewAdapter().notifyDataSetChanged();
            viewParent = mGridViewList.get(position).getViewParent();
        }

        // The returned view is the object that isViewFromObject compares by identity.
        return viewParent;
    }

    public abstract TheGridView getView(ArrayList<PopularCategory> categoryList, int position);

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
