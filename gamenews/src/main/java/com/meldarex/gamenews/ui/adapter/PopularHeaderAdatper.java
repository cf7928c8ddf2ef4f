/*
 * Feeds a banner pager with one inflated headerview per PopularImage and keeps a title text in
 * step with the page shown. setAdapterData stores the items, rebuilds the page views and sets the
 * title for the pager's current item. The adapter is also the indicator's page change listener, so
 * selecting a page updates the title. instantiateItem loads each picture through the app-wide
 * image loader and attaches a click listener holding the item and its position.
 */
package com.meldarex.gamenews.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.popular.PopularImage;
import com.meldarex.gamenews.ui.widget.AutoScrollViewPager;
import com.meldarex.gamenews.ui.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PopularHeaderAdatper extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<PopularImage> mList;
    Activity activity;
    private ArrayList<View> mSlideShowViews = null;
    private TextView headerTitle;
    private CirclePageIndicator mIndicator;
    AutoScrollViewPager autoScrollViewPager;
    private DisplayImageOptions options;


    public PopularHeaderAdatper(Activity activity,
                                AutoScrollViewPager autoScrollViewPager, CirclePageIndicator circlePageIndicator, TextView titleTv) {
        this.activity = activity;
        this.autoScrollViewPager = autoScrollViewPager;
        this.mIndicator = circlePageIndicator;
        this.headerTitle = titleTv;
        // Page changes reach this adapter through the indicator's listener slot, not by
        // registration on the pager itself.
        mIndicator.setOnPageChangeListener(this);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_pic)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_pic)
                // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)
                // 设置图片在下载前是否重置，复位
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                        // 设置图片的解码类型//
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Must be called before the pager builds any page, because instantiateItem reads
     * mSlideShowViews, which stays null until the first call.
     */
    public void setAdapterData(List<PopularImage> data) {
        mList = data;
        setSlideShows(data);
    }

    /**
     * Keeps the same list object and clears it, so views from earlier data are dropped; a null
     * argument leaves the list empty.
     */
    private void setSlideShows(List<PopularImage> slideShows) {
        if (mSlideShowViews == null) {
            mSlideShowViews = new ArrayList<View>();
        } else {
            mSlideShowViews.clear();
        }

        if (slideShows != null) {
            int n = slideShows.size();

            for (int i = 0; i < n; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.headerview, null);
                mSlideShowViews.add(view);
            }
        }

        // The title is set only if the pager's current item exists in the new data. With three
        // images and current item 5 it is left unchanged; with current item 1 it shows the second
        // title.
        if (slideShows != null && slideShows.size() > 0) {
            int currentItem = autoScrollViewPager.getCurrentItem();
            if (slideShows.size() > currentItem) {
                headerTitle.setText(slideShows.get(currentItem).getTitle());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {

        // The view list may have been rebuilt, so the page passed in is the one removed.
        container.removeView((View) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // mSlideShowViews and mList come from the same data, so position indexes both.
        View view = mSlideShowViews.get(position);

        ImageView imageview = (ImageView) view.findViewById(R.id.header_iv);
        ImageView icon = (ImageView) view.findViewById(R.id.header_icon);
        // The icon is hidden on every page built here.
        icon.setVisibility(View.INVISIBLE);
        PopularImage content = mList.get(position);

        App.imageLoader.displayImage(content.getPicurl(), imageview, options,
                new HeaderImageListener(this, imageview));

        container.addView(view);
        // The listener holds the item itself as well as its position.
        view.setOnClickListener(new HeaderClickListener(this, content, position));
        return view;

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and recreate all pages
        // after setAdapterData.
        return POSITION_NONE;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position must be valid in mList, which holds when the page count comes from the same
        // list.
        headerTitle.setText(mList.get(position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
