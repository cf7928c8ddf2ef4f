/*
 * Hosts one AbsPagerAdapter, which initFirstStep sets and wires to a page-not-existed handler. The
 * pager also shares touch gestures with its parent: mostly horizontal drags stop the parent from
 * intercepting, while other drags and finished gestures let it intercept again.
 */
package com.meldarex.gamenews.ui.widget.vpgv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class TheViewPager extends ViewPager implements ISelfView {
	public static final String TAG = "MyViewPager";
	private Context context = null;
	private ArrayList<?> dataList = null;
	private int curPage = 0;
	private float lastTouchX;
	private float lastTouchY;

	private AbsPagerAdapter pagerAdapter = null;

	public TheViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public int getCurPage() {
		return curPage;
	}

	/**
	 * Must be called before use; until then getAbsMyPagerAdapter returns null.
	 */
	public void initFirstStep(ArrayList<?> dataList,
			AbsPagerAdapter pagerAdapter) {
		this.dataList = dataList;
		this.pagerAdapter = pagerAdapter;
		this.setAdapter(this.pagerAdapter);
		this.pagerAdapter.setOnPageNotExistedListener(new PageNotExistedHandler(this));
	}

	public AbsPagerAdapter getAbsMyPagerAdapter() {
		return pagerAdapter;
	}

	protected int getCurrentPage() {
		return curPage;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
	
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Travel is measured from the down point: dx 30 with dy 10 keeps the gesture in the
			// pager, while dx 5 with dy 40 lets the parent take it.
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;
			if (Math.abs(dy) > Math.abs(dx)) {
				this.getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Clearing the request when the gesture ends keeps the parent from staying blocked for
			// later touches.
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
	
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public ViewPager getView() {
		return this;
	}
}
