/*
 * Adapts one page of a shared data list to a grid: items from mStartPos onward, at most
 * NUM_PER_PAGE of them when isLimitNum is true. Subclasses build each cell in getItemView, and
 * built views are cached by grid position so that notifyDataSetChanged(int) can rebind one cell in
 * place. initFirstStep must run before the grid asks for counts or views, since both read
 * mDataList and mStartPos.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class AbsGridViewAdapter extends BaseAdapter {
	public static final String TAG = "AbsMyGridViewAdapter";
	private Context mContext = null;
	private boolean isLimitNum = true;
	private ArrayList<?> mDataList = null;
	private ArrayList<View> mItemViewList = null;
	private static final int NUM_PER_PAGE = 4;
	private int mStartPos;

	public AbsGridViewAdapter(Context context, boolean isLimitNum) {
		this.mContext = context;
		this.isLimitNum = isLimitNum;
		mItemViewList = new ArrayList<View>();
	}

	public void initFirstStep(ArrayList<?> dataList, int startPos) {
		this.mDataList = dataList;
		this.mStartPos = startPos;
		LayoutInflater.from(mContext);
	}

	/**
	 * Gives the items left on this page: with 10 items, mStartPos 8 gives 2, mStartPos 4 gives 4,
	 * and a start past the end gives 0.
	 */
	private int getItemCount() {
		return (mDataList.size() < mStartPos) ? 0 : ((mDataList.size() > (mStartPos + NUM_PER_PAGE)) ? NUM_PER_PAGE
				: mDataList.size() - mStartPos);
	}

	@Override
	public int getCount() {
		return isLimitNum ? ((mDataList == null) ? 0 : getItemCount())
				: ((mDataList == null) ? 0 : mDataList.size());
	}

	@Override
	public Object getItem(int position) {
		return ((mDataList != null) && (mDataList.size() >= mStartPos
				+ position)) ? mDataList.get(mStartPos + position) : null;
	}

	@Override
	public long getItemId(int position) {
		return mStartPos + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int index = mStartPos + position;
		// A position already in the cache gets its slot replaced in a copied list; a new position
		// is appended instead, so the cache index matches the grid position only when positions
		// arrive in order.
		if (position < mItemViewList.size() || index >= mDataList.size()) {
			// rebuild the cached list with the new view at this position
			View itemView = getItemView(index, mDataList.get(index), convertView);
            ArrayList<View> list = new ArrayList<View>();
            for (int i = 0; i < mItemViewList.size(); ++i) {
            	if (i == position) {
            		list.add(itemView);
            	} else {
            		list.add(mItemViewList.get(i));
            	}
            }
            mItemViewList = list;
            view = mItemViewList.get(position);
		} else {
			view = getItemView(index, mDataList.get(index), convertView);
			mItemViewList.add(view);	
		}
		return view;
    }

	public abstract View getItemView(int position, Object obj, View convertView);

	@Override
	public void notifyDataSetChanged() {
		// Dropping the cache makes the next layout rebuild every cell through getView.
		mItemViewList.clear();
		super.notifyDataSetChanged();
	}

	/**
	 * Takes an index into the whole data list: with mStartPos 4, position 6 maps to cache index 2,
	 * and that cached view is rebound by getItemView. An item that is not cached falls back to a
	 * full refresh, and positions outside this page are ignored.
	 */
	public void notifyDataSetChanged(int position) {
		if (position >= mStartPos && (position < mStartPos + NUM_PER_PAGE
				|| (!isLimitNum && position == mStartPos + NUM_PER_PAGE))) {
			int index = position - mStartPos;
			if (index < mItemViewList.size()) {
				View view = mItemViewList.get(index);
				getItemView(position, mDataList.get(position), view);
			} else {
				notifyDataSetChanged();
			}
		}
	}
}
