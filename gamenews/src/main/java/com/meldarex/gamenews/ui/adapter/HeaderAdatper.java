/*
 * Drives a head carousel in which each Head becomes one inflated headerview page showing its
 * picture and, when an icon url is given, its icon. Tapping a page opens the head's jt/ji through
 * JumpDispatcher. The adapter also receives page changes from the indicator and writes the
 * selected head's title into headerTitle. setAdapterData swaps the list, sets the title for the
 * pager's current page and refreshes; because getItemPosition returns POSITION_NONE, every page is
 * then rebuilt from the new list.
 */
package com.meldarex.gamenews.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.JumpDispatcher;
import com.meldarex.gamenews.model.tagdata.Head;
import com.meldarex.gamenews.ui.widget.AutoScrollViewPager;
import com.meldarex.gamenews.ui.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * Head carousel of a topic list: one headerview page per Head (picture, icon when given), the
 * title under the pager follows the page; a tap opens the head's jt/ji.
 */
public class HeaderAdatper extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private final AutoScrollViewPager viewPager;
    private final TextView headerTitle;
    private final DisplayImageOptions options;
    /**
     * Null until setAdapterData is called; getCount then reports 0, so no page is instantiated and
     * instantiateItem never reads a null list.
     */
    private List<Head> heads;

    public HeaderAdatper(Context context, AutoScrollViewPager viewPager, CirclePageIndicator indicator,
                         TextView headerTitle, String tagName) {
        this.context = context;
        this.viewPager = viewPager;
        this.headerTitle = headerTitle;
        // The indicator forwards page changes here, which keeps the title in step.
        indicator.setOnPageChangeListener(this);
        // The default_pic placeholder is shown while a picture loads, for an empty url and on
        // failure; pictures are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void setAdapterData(List<Head> data) {
        heads = data;
        // The pager may still sit past the end of the new list, for example on page 3 with only 2
        // new heads; the title is then left as it was.
        int current = viewPager.getCurrentItem();
        if (data != null && current < data.size()) {
            headerTitle.setText(data.get(current).getTitle());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return heads == null ? 0 : heads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.headerview, container, false);
        final Head head = heads.get(position);
        App.imageLoader.displayImage(head.getPicurl(), (ImageView) view.findViewById(R.id.header_iv), options);
        ImageView icon = (ImageView) view.findViewById(R.id.header_icon);
        // An empty icon url hides the icon but keeps its space, because INVISIBLE is used rather
        // than GONE.
        if (StringUtils.isEmpty(head.getIconurl())) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            App.imageLoader.displayImage(head.getIconurl(), icon);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jt is converted with StringUtils.toInt and ji is passed unchanged.
                JumpDispatcher.startActivity(context, StringUtils.toInt(head.getJt()), head.getJi());
            }
        });
        // The page view itself is returned as the key object, so isViewFromObject can match by
        // identity and destroyItem can remove it directly.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuilds every page after setAdapterData.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a selection event arriving for an index the current list no longer has.
        if (heads != null && position < heads.size()) {
            headerTitle.setText(heads.get(position).getTitle());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
