/*
 * Grid for one pager page. initFirstStep stores the data list, start index, click listener and
 * root view, and it must run before setAdapter, because setAdapter hands the stored list and start
 * index to the AbsGridViewAdapter. The pager adapter reaches the adapter and root view through the
 * getters.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class TheGridView extends GridView implements ISelfView {
	public static final String TAG = "MyGridView";
	int startPos;
	IOnItemClickListener itemClickListener = null;
	private Context context = null;
	private ArrayList<?> dataList = null;
	private AbsGridViewAdapter adapter = null;
	/**
	 * Root view that the pager adds and tags for this page.
	 */
	private View viewParent = null;

	public TheGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initFirstStep(ArrayList<?> dataList,
			IOnItemClickListener itemClickListener, int startPos, View viewParent) {
		this.dataList = dataList;
		this.itemClickListener = itemClickListener;
		this.startPos = startPos;
		this.viewParent = viewParent;

		setOnItemClickListener(new GridItemClickHandler(this));
	}

	/**
	 * Only an AbsGridViewAdapter is accepted; any other adapter fails the cast.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (AbsGridViewAdapter) adapter;
		this.adapter.initFirstStep(dataList, startPos);
		super.setAdapter(this.adapter);
	}

	public AbsGridViewAdapter getAbsMyGridViewAdapter() {
		return adapter;
	}

	public View getViewParent() {
		return viewParent;
	}

	@Override
	public View getView() {
		return this;
	}
}
