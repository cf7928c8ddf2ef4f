/*
 * setImages is the entry point: it copies the URLs, builds one dot per image, installs a fresh
 * adapter, marks page 0 and restarts auto-play. showPage is the one place that refreshes the title
 * and dot colours, called on each page change and by the style and title setters. The autoPlay
 * runnable reschedules itself on the view's message queue every three seconds; attaching and
 * setImages start it, and detaching stops it.
 */
package com.meldarex.wanba.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.wanba.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager显示图片（Glide加载），底部一行显示标题和圆点指示器，自动翻页。
 * 点击回调的位置从1开始（第一张图为1）。
 */
public class Banner extends FrameLayout {

    /**
     * NOT_INDICATOR hides the dots and CIRCLE_INDICATOR_TITLE also shows titles; any other value
     * shows only the dots.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE = 3;

    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout indicator;
    /**
     * The banner's own copy of the URLs; setImages clears and refills it, so later changes to the
     * caller's list don't reach the pager.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Kept by reference, unlike images; may be null or shorter than images.
     */
    private List<String> titles;
    private int bannerStyle = CIRCLE_INDICATOR;
    private OnBannerClickListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Skipped for zero or one image, which also avoids a modulo by zero on an empty list.
            if (images.size() > 1) {
                // Wraps from the last page to the first: with 3 images, page 2 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            // Reposts unconditionally, so the chain runs until removeCallbacks stops it.
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(8);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // Translucent black behind the title and dots.
        bottom.setBackgroundColor(0x44000000);
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        // Zero width with weight 1 gives the title all spare width, pushing the dots to the right
        // end.
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        bottom.addView(indicator);
        // Added after the pager, so the bar draws over the bottom of the pictures.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        // Refreshes the current page at once instead of waiting for the next page change.
        showPage(viewPager.getCurrentItem());
    }

    public void setBannerTitleList(List<String> titles) {
        this.titles = titles;
        showPage(viewPager.getCurrentItem());
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> urls) {
        images.clear();
        // A null list leaves the banner empty: no dots and no pages.
        if (urls != null) {
            images.addAll(urls);
        }
        indicator.removeAllViews();
        // One dot per image; showPage colours them.
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(4);
            indicator.addView(dot, lp);
        }
        // A new adapter on each call makes the pager rebuild its pages for the new list.
        viewPager.setAdapter(new ImageAdapter());
        showPage(0);
        // Removing first keeps a single auto-play chain; without it each call would add another
        // chain and the pages would turn faster.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, DELAY_TIME);
    }

    private void showPage(int position) {
        // A title shows only in the title style and when titles has an entry at this position;
        // otherwise the text is cleared.
        boolean hasTitle = bannerStyle == CIRCLE_INDICATOR_TITLE && titles != null && position < titles.size();
        titleView.setText(hasTitle ? titles.get(position) : null);
        // Dots are hidden for the no-indicator style or when there are fewer than two images.
        indicator.setVisibility(bannerStyle == NOT_INDICATOR || images.size() < 2 ? GONE : VISIBLE);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets its own drawable: white for the current page, translucent white for
            // the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Same single-chain rule as in setImages.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the page turning while the banner is off the window.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        // Rounds dp to whole pixels: 6 dp at density 1.5 gives 9.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The item key returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView for each page; destroyItem removes it from the pager.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read at click time, so one set after the pages exist
                        // still receives clicks.
                        listener.OnBannerClick(position + 1);
                    }
                }
            });
            Glide.with(getContext()).load(images.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
