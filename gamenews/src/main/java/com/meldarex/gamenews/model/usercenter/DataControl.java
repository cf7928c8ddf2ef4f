/*
 * Base class for user-center RecyclerView rows. Each subclass gives a view type and creates and
 * binds its own ViewHolder. The registering constructor files the instance in a SparseArray keyed
 * by getViewType(), so an adapter can look up the control for a type. Three image-loading option
 * sets (circle, rounded, plain) are static and shared by all controls. They are built once, when
 * the first no-argument or registering constructor runs.
 */
package com.meldarex.gamenews.model.usercenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.ui.activity.UserCenterActivity;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public abstract class DataControl implements GlobalConstants{

    /**
     * Set by the public constructors. It stays null when the package-private no-argument
     * constructor is used.
     */
    protected UserCenterActivity context;
    abstract public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,ViewPool viewPool);
    abstract public int getViewType();
	protected static DisplayImageOptions mCircleOptions;
	protected static DisplayImageOptions mRoundOptions;
	protected static DisplayImageOptions mSimpleOptions;

	protected static final int VIEW_COLUMN_COUNT = 4;

    DataControl() {
    	initOptions();
    }
    
    /**
     * Does not call initOptions, so the shared options may still be null if no other constructor
     * has run yet.
     */
    public DataControl(UserCenterActivity context) {
        this.context = context;
    }

    /**
     * getViewType() is called from inside this constructor, before the subclass's fields are set.
     * It must therefore return a value that does not depend on instance state. A second control
     * with the same type replaces the first in the list.
     */
    public DataControl(SparseArray<DataControl> list, UserCenterActivity activity) {
        this.context = activity;
        list.put(getViewType(), this);
        initOptions();
    }

	/**
	 * Each option set is created only if it is still null, so later calls cost nothing. Each one
	 * builds a new Handler() on the calling thread, so the first call needs a Looper, for example
	 * the main thread. The circle displayer gets width and height of 70 dp converted to pixels,
	 * and the rounded displayer gets a corner radius of 30.
	 */
	private void initOptions() {
		if (mCircleOptions == null) {
			mCircleOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.default_icon)
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.handler(new Handler())
			.displayer(new CircleBitmapDisplayer(BaseTools.dip2px(App.instance, 70), BaseTools.dip2px(App.instance, 70)))
			.build();
		}
		
		if (mRoundOptions == null) {
			mRoundOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.default_icon)
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.handler(new Handler())
			.displayer(new RoundedBitmapDisplayer(30))
			.build();
		}
		
		if (mSimpleOptions == null) {
			mSimpleOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.default_icon)
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.handler(new Handler())
			.displayer(new SimpleBitmapDisplayer())
			.build();
		}
	}
    
    /**
     * Does nothing by default. Subclasses override it to fill their holder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {}

    /**
     * attachToRoot is false, so the view takes the parent's layout params but is not added to the
     * parent. The RecyclerView or GridLayout adds it.
     */
    protected View inflate(ViewGroup viewGroup, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(layoutId, viewGroup, false);
    }
}
