/*
 * Defines the abstract base for the row controls of the popular list. The registering constructor
 * puts each control into a shared map keyed by its view type. Every constructor also builds five
 * Universal Image Loader option sets, which subclasses use to load images. The option sets are
 * static, so the first control constructed builds each one and every later control reuses it.
 * Subclasses supply getViewType and holder creation through BaseRecyclerControl.
 */
package com.meldarex.gamenews.ui.fragment.PopularControls;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.ui.fragment.BaseRecyclerControl;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.meldarex.gamenews.util.BaseTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public abstract class PopularBaseControl extends BaseRecyclerControl implements GlobalConstants {
    protected static final int VIEW_COLUMN_COUNT = 4;

    /**
     * Shared by all instances and null until the first constructor runs initOptions.
     */
    protected static DisplayImageOptions mNormalOptions;
    protected static DisplayImageOptions mRoundIconOption;
    protected static DisplayImageOptions mCircleOptions;
    protected static DisplayImageOptions mRoundOptions;
    protected static DisplayImageOptions mSimpleOptions;

    /**
     * Stores this control under getViewType(), so a second control with the same type replaces the
     * first in the map. getViewType runs here before any subclass field is set, which works only
     * because each subclass returns a static constant.
     */
    public PopularBaseControl(SparseArray<PopularBaseControl> recyclerControls) {
        recyclerControls.put(getViewType(), this);

        initOptions();
    }


    /**
     * Non-registering constructor for controls that carry row data; it only makes sure the shared
     * options exist.
     */
    public PopularBaseControl() {
        initOptions();
    }

    /**
     * Each null check builds an option set once and never rebuilds it. The first build calls new
     * Handler(), which throws on a thread with no Looper, so the first control must be constructed
     * on a Looper thread such as the main thread.
     */
    private void initOptions() {

        if (mNormalOptions == null) {
            // Fades images in over 300 ms, has no placeholders, and caches in memory and on disk.
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, but drops the alpha
            // channel.
            mNormalOptions =
                     new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
        }

        if (mRoundIconOption == null) {
            // Draws corners of radius 10 and shows one icon while loading, for an empty URI and on
            // failure. The Handler binds delivery to the thread that built it.
            mRoundIconOption = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.popular_hotfloor_jx_icon).showImageForEmptyUri(R.drawable.popular_hotfloor_jx_icon)
                    .showImageOnFail(R.drawable.popular_hotfloor_jx_icon).cacheInMemory(true).cacheOnDisk(true)
                    .handler(new Handler()).displayer(new RoundedBitmapDisplayer(10)).build();
        }

        if (mCircleOptions == null) {
            // The circle is sized 70 dp on each side, converted to pixels through App.instance, so
            // App.instance must already be set when the first control is built.
            mCircleOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true)
                    .handler(new Handler()).displayer(new CircleBitmapDisplayer(BaseTools.dip2px(App.instance, 70.0F), BaseTools.dip2px(App.instance, 70.0F))).build();
        }
        if (mRoundOptions == null) {
            // Same placeholders as the circle set, with a corner radius of 30.
            mRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true)
                    .handler(new Handler()).displayer(new RoundedBitmapDisplayer(30)).build();
        }

        if (mSimpleOptions == null) {
            // Same placeholders, but the bitmap is drawn unchanged.
            mSimpleOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.default_icon).showImageForEmptyUri(R.drawable.default_icon)
                    .showImageOnFail(R.drawable.default_icon).cacheInMemory(true).cacheOnDisk(true)
                    .handler(new Handler()).displayer(new SimpleBitmapDisplayer()).build();
        }
    }
}
