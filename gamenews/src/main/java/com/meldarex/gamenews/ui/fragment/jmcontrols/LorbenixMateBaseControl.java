/*
 * Base class for the row controls in this package, which build a view holder from a layout and
 * report a view type. It also owns two image-loading option sets for Universal Image Loader that
 * every subclass shares. The registering constructor puts the new control into a caller's
 * SparseArray keyed by getViewType(), so an adapter can look up a control by type. The other
 * constructor registers nothing. Both constructors then fill any static option field that is still
 * null.
 */
package com.meldarex.gamenews.ui.fragment.jmcontrols;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseArray;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.ui.fragment.BaseRecyclerControl;
import com.meldarex.gamenews.ui.widget.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public abstract class LorbenixMateBaseControl extends BaseRecyclerControl {
    /**
     * Static, so all controls share both sets; each stays null until the first control is built,
     * and initOptions never replaces it after that.
     */
    protected static DisplayImageOptions mSimpleOptions;
    protected static DisplayImageOptions mCircleOptions;

    public LorbenixMateBaseControl() {
        super();
        initOptions();
    }

    public LorbenixMateBaseControl(SparseArray<LorbenixMateBaseControl> controls) {
        // This runs before the subclass constructor body, but the subclasses shown return a static
        // constant, so the key is already right; a second control of the same type replaces the
        // first entry.
        controls.put(getViewType(), this);
        initOptions();
    }

    private void initOptions() {
        if (mSimpleOptions == null) {
            // Each set shows its placeholder while loading, for an empty URI and on failure, and
            // caches in memory and on disk; RGB_565 stores 2 bytes per pixel instead of 4, without
            // alpha. The new Handler() binds to the looper of the thread that builds the first
            // control.
            mSimpleOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.lorbenix_mate_commtxt_default_img)
                    .showImageForEmptyUri(R.drawable.lorbenix_mate_commtxt_default_img)
                    .showImageOnFail(R.drawable.lorbenix_mate_commtxt_default_img)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .handler(new Handler())
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        if (mCircleOptions == null) {
            // Same caching as the simple set, but drawn through CircleBitmapDisplayer for round
            // avatars, with the user icon width passed as both arguments.
            mCircleOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.lorbenix_mate_timeline_icon_default)
                    .showImageForEmptyUri(R.drawable.lorbenix_mate_timeline_icon_default)
                    .showImageOnFail(R.drawable.lorbenix_mate_timeline_icon_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .handler(new Handler())
                    .displayer(new CircleBitmapDisplayer(App.instance.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_user_icon_width),
                            App.instance.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.lorbenix_mate_user_icon_width)))
                    .build();
        }
    }
}
