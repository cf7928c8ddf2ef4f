/*
 * Shows a list of popular-today items as a pager whose pages are grids. Construction prepares two
 * image-loading option sets and starts the pager with an empty list. setDateList refills that same
 * list and builds a new pager adapter around it. Each page's grid adapter comes from
 * createGridAdapter, with clicks routed through one shared item click listener.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.popular.PopularTodayRecBody;
import com.meldarex.gamenews.ui.widget.vpgv.AbsGridViewAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.AbsPagerAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.IOnItemClickListener;
import com.meldarex.gamenews.ui.widget.vpgv.TheViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 手机大家都在看gridview
 *
 */
public class GridGallery extends TheViewPager implements GlobalConstants
{
    Context context2 = null;
    LayoutInflater layoutInflater = null;
    ArrayList<PopularTodayRecBody> dataList = null;
    DisplayImageOptions roundedImageOptions;//圆角图片参数
    DisplayImageOptions fadeInImageOptions;//渐显图片参数

    private AbsPagerAdapter pagerAdapter = null;//ViewPager的适配器

    /**
     * One listener instance is shared by every pager adapter this gallery creates.
     */
    IOnItemClickListener itemClickListener = new GalleryItemClickListener(this);

    public GridGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context2 = context;
        layoutInflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initAdapters();
    }

    private void initAdapters()
    {
        if (roundedImageOptions == null)
        {
            // Rounded icons: a 30 px corner radius, the default icon while loading, on an empty
            // URI or on failure, and memory plus disk caching. The Handler binds to the
            // constructing thread's looper.
            roundedImageOptions = new DisplayImageOptions.Builder()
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

        if (fadeInImageOptions == null)
        {
            // Fade-in images: a 300 ms fade, full ARGB_8888 quality, and no reset of the view
            // before loading.
            fadeInImageOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        dataList = new ArrayList<PopularTodayRecBody>();
        // The pager starts empty; setDateList supplies the data later.
        initFirstStep(dataList, createPagerAdapter());

    }

    public void setDateList(ArrayList<PopularTodayRecBody> dataList)
    {
        if (this.dataList == null)
        {
            this.dataList = new ArrayList<PopularTodayRecBody>();
        } else
        {
            // The same list object is cleared and refilled, so the adapter built next receives
            // this gallery's list instance.
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        initFirstStep(this.dataList, createPagerAdapter());
    }


    private AbsPagerAdapter createPagerAdapter()
    {
        // Each call replaces the stored adapter, so pagerAdapter always holds the most recently
        // created one.
        pagerAdapter = new GalleryPagerAdapter(this, context2, dataList, itemClickListener);
        return pagerAdapter;
    }

    final AbsGridViewAdapter createGridAdapter(ArrayList<?> subList, int margin)
    {
        // A page's grid adapter is seeded with its slice of items and a margin before it is
        // returned.
        AbsGridViewAdapter gridAdapter = new GalleryGridAdapter(this, context2, true);
        gridAdapter.initFirstStep(subList, margin);
        return gridAdapter;
    }

}
