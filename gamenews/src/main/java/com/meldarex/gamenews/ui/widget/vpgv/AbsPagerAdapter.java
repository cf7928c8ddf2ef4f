/*
 * Splits one data list into pages of NUM_PER_PAGE items; each page is a TheGridView built by the
 * subclass with start index page * NUM_PER_PAGE. Built pages are cached in mGridViewList and never
 * removed, so revisiting a page only refreshes its grid adapter. The notify methods map a data
 * index to its page, limited by mCurPage. When a removal leaves the current page empty, they ask
 * the listener to move to the last page.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AbsPagerAdapter extends PagerAdapter {
	public static final String TAG = "AbsMyPagerAdapter";
	public final static int NUM_PER_PAGE = 4;
	/**
	 * mViewTotal counts the pages built so far; mCurPage is the page last passed to
	 * notifyGridViewChange.
	 */
	private int mPageTotal = 0, mViewTotal = 0, mCurPage = 0;
	private Context mContext = null;
	
	private View mContainerView = null;
	private ArrayList<?> mDataList = null;
	private ArrayList<TheGridView> mGridViewList = null;
	private IOnItemClickListener mIOnItemClickListener = null;
	private IOnPageNotExistedListener mIOnPageNotExistedListener = null;

	public AbsPagerAdapter(Context context, ArrayList<?> dataList, IOnItemClickListener mIOnItemClickListener) {
		this.mContext = context;

		this.mDataList = dataList;
		this.mIOnItemClickListener = mIOnItemClickListener;
		this.mGridViewList = new ArrayList<TheGridView>();
	}

	public abstract TheGridView getView(ArrayList<?> dataList, int startPos);

	public void setOnPageNotExistedListener(
			IOnPageNotExistedListener iOnPageNotExistedListener) {
		this.mIOnPageNotExistedListener = iOnPageNotExistedListener;
	}

	@Override
	public int getCount() {
		// Rounds up: 9 items give 3 pages, 8 give 2.
		mPageTotal = getGridViewPos(mDataList.size());
		return mPageTotal;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	@Override
	public Object instantiateItem(View container, int position) {	
		mContainerView = container;
		View view = null;
		// Pages are built in order, so a position beyond the cache is the next new page; its root
		// view is tagged with the 1-based build count.
		if (position >= mGridViewList.size()) {
			mViewTotal++;
			TheGridView gridView = getView(mDataList, position * NUM_PER_PAGE);			
			mGridViewList.add(gridView);	
			gridView.getViewParent().setTag(mViewTotal);
			((ViewPager) container).addView(gridView.getViewParent());
			view = gridView.getViewParent();
		} else {
			mGridViewList.get(position).getAbsMyGridViewAdapter().notifyDataSetChanged();
			view = mGridViewList.get(position).getViewParent();
		}
		return view;
	}
	
	private void moveToLastPage() {
		if(mIOnPageNotExistedListener != null) {
			mIOnPageNotExistedListener.moveToLastPage();
		}
	}
	
	public void notifyGridViewChange(int pos) {
		mCurPage = pos;
		if (mCurPage < mGridViewList.size() && mCurPage > 0) {
			mGridViewList.get(pos).getAbsMyGridViewAdapter().notifyDataSetChanged();
		}
	}

	public void notifyDataListChangePos(int pos) {
		if (pos >= 0 && pos <= mDataList.size()) {
			// Page numbers here are 1-based: index 5 gives page 2, which is cache slot 1.
			int gridViewPos = pos / NUM_PER_PAGE + 1;
			if (gridViewPos <= mCurPage + 1) {
				mGridViewList.get(gridViewPos - 1).getAbsMyGridViewAdapter()
						.notifyDataSetChanged(pos);
			}
		}
	}

	public void notifyDataListRemovePos(int pos) {
		// Example: current page 2 starts at index 8, but with 8 items the last index is 7, so the
		// listener is told to move back.
		if (mCurPage > 0 && (mCurPage * NUM_PER_PAGE) > (mDataList.size() - 1)) {
			moveToLastPage();
		}
		int gridViewPos = getGridViewPos(pos);
		if (pos >= 0 && gridViewPos <= mGridViewList.size() && gridViewPos <= mCurPage + 1) {
			mGridViewList.get(mCurPage).getAbsMyGridViewAdapter()
					.notifyDataSetChanged();
		}
	}
	
	private int getGridViewPos(int index) {
		// Ceiling of index / NUM_PER_PAGE: 5 gives 2, 4 gives 1.
		return (index % NUM_PER_PAGE > 0) ? index / NUM_PER_PAGE + 1 : index / NUM_PER_PAGE;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
