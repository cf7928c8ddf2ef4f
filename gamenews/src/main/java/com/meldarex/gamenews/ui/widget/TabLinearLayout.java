/*
 * Shows a row of category titles over a paging view of game grids, with a sliding underline
 * beneath the selected title. The constructor inflates the layout and binds the views; initTabs
 * must then be called with the categories to build the titles, size the pager, style the underline
 * and attach the pager adapter and page listener. Clicking a title stores its text in mCurTab and
 * calls setCurrentItem, which changes the page and animates the underline from the old tab's
 * offset to the new one. With an empty category list initTabs sets nothing up and attaches no
 * adapter.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.popular.PopularCategory;
import com.meldarex.gamenews.ui.adapter.PopularCategoryAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.AbsGridViewAdapter;
import com.meldarex.gamenews.ui.widget.vpgv.IOnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class TabLinearLayout extends LinearLayout implements GlobalConstants  {

    public static final String TAG = "TabViewPager";

    NoScrollViewPager viewPager;
    private LinearLayout tabHost;
    ImageView tabUnderline;
    private ImageView tabUnderlineBg;

    int tabWidth;
    protected String mCurTab;

    ArrayList<PopularCategory> categories = null;

    private PopularCategoryAdapter adapter = null;
    IOnItemClickListener itemClickListener = new ItemClickListener(this);

    Context context;

    DisplayImageOptions displayOptions;

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this must come before bindViews, because findViewById only finds the tab
        // host, underlines and pager once the layout is attached.
        inflate(this.context, R.layout.popular_category_tab_layout, this);
        if (displayOptions == null) {
            // Loading, empty and failed images all show the default icon, images are cached in
            // memory and on disk, and corners are rounded with radius 30.
            displayOptions = new DisplayImageOptions.Builder()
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
        bindViews();
    }

    private void bindViews() {
        tabHost = (LinearLayout) findViewById(R.id.tab_host);

        tabUnderline = (ImageView) findViewById(R.id.tab_underline);
        tabUnderlineBg = (ImageView) findViewById(R.id.tab_underline_bg);

        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // bindViews calls setNoScroll(true), so in this class only setCurrentItem changes the
        // page.
        viewPager.setNoScroll(true);
    }

    public void initTabs(ArrayList<PopularCategory> categories, int tabsWidth) {

        this.categories = categories;

        if (categories.size() > 0) {
            // Integer division, so 1000 px over 3 categories gives 333 px per tab. The underline
            // width and every animation step use the same value.
            tabWidth = tabsWidth / categories.size();
            // One params object is shared by all titles. Weight 1 splits any leftover width
            // equally among them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

            int categorySize = categories.size();
            int[] countArray = new int[categorySize];
            tabHost.removeAllViews();
            for (int i = 0, len = categorySize; i < len; i++) {
                TextView title = new TextView(context);
                title.setText(categories.get(i).getName());
                title.setTextSize(17);
                title.setTextColor(getResources().getColor(R.color.black));
                lp.weight=1;
                lp.gravity=Gravity.CENTER_VERTICAL;
                title.setLayoutParams(lp);
                title.setGravity(Gravity.CENTER);
                // Each listener keeps its own title and sets mCurTab when its tab is clicked.
                title.setOnClickListener(new TabClickListener(i, title.getText().toString()));
                this.tabHost.addView(title);

                // The item count of each category is kept so the pager can be made tall enough for
                // the largest category.
                countArray[i] = categories.get(i).getCategorybodies().size();
            }

            //find max
            int max = 0;
            for (int i : countArray){
                if (max < i) {
                    max = i;
                }
            }
            // Two items per row, rounded up: a largest count of 5 gives (5+1)/2 = 3 rows. A
            // largest count of 0 still reserves one row.
            int maxRow = 1;
            if (max > 0) {
                maxRow = ((max+1) / 2);
            }

            int pdd300 = getResources().getDimensionPixelOffset(R.dimen.popular_30);
            int pdd46 = getResources().getDimensionPixelOffset(R.dimen.popular_46);
            // The height is rows times the icon size, plus popular_30, plus pdd300 (the same
            // dimension again) and pdd46. With 3 rows it is 3 × icon + 2 × popular_30 +
            // popular_46.
            int bodySize = maxRow * getResources().getDimensionPixelOffset(R.dimen.popular_game_icon_size)+getResources().getDimensionPixelOffset(R.dimen.popular_30)
                    +pdd300+pdd46;
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bodySize);
            // These margins are added outside bodySize, so the pager takes bodySize plus pdd300
            // plus pdd46 of vertical space.
            lp3.topMargin = pdd300;
            lp3.bottomMargin = pdd46;
            viewPager.setLayoutParams(lp3);

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.BOTTOM;
            this.tabUnderlineBg.setLayoutParams(lp2);
            this.tabUnderlineBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_divider));

            // The underline is one tab wide, dimens_dp_4 tall and pinned to the bottom. It starts
            // at the left edge, under the first tab.
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(tabWidth, getResources().getDimensionPixelOffset(R.dimen.dimens_dp_4));
            lp1.gravity = Gravity.BOTTOM;
            this.tabUnderline.setLayoutParams(lp1);
            this.tabUnderline.setBackgroundColor(Color.parseColor("#3BCB09"));

            // The adapter is created last, because it is built from this view and the categories
            // field set above.
            setAdapter(createAdapter());
        }
    }

    private PopularCategoryAdapter createAdapter() {
        adapter = new CategoryPagerAdapter(this, context, categories);
        return adapter;
    }

    /**
     * Each grid adapter is built without a flag (false) and given its data and page number through
     * initFirstStep before it is returned.
     */
    final AbsGridViewAdapter createGridAdapter(ArrayList<?> datas, int pageNo) {
        AbsGridViewAdapter adapter = new CategoryGridAdapter(this, context, false);
        adapter.initFirstStep(datas, pageNo);
        return adapter;
    }

    private void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // A new page listener is registered on each call.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private class TabClickListener implements android.view.View.OnClickListener {

        private int position = -1;
        private final String title;

        public TabClickListener(int pos, String title) {
            position = pos;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            // The title is stored before the page changes.
            mCurTab = title;
            setCurrentItem(position);
        }
    }

    public void setCurrentItem(int position) {
        // The old page must be read before setCurrentItem changes it. The new page is then read
        // back from the pager instead of using position, so the underline follows the page the
        // pager actually shows. Example: with a tab width of 333, going from 0 to 2 slides it from
        // 0 to 666 px.
        int oldPosition = viewPager.getCurrentItem();
        viewPager.setCurrentItem(position);
        int currentItem = viewPager.getCurrentItem();
        FillAfterTranslateAnimation animation = new FillAfterTranslateAnimation(tabWidth*oldPosition, tabWidth*currentItem, 0, 0);

        tabUnderline.startAnimation(animation);
    }

    class FillAfterTranslateAnimation extends TranslateAnimation {
        public FillAfterTranslateAnimation(float fromXDelta, float toXDelta,
                                           float fromYDelta, float toYDelta) {
            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
            // Fill-after keeps the underline at its end offset. The view's layout never moves, so
            // each animation starts from tabWidth times the old page rather than from the
            // underline's current spot.
            setFillAfter(true);
        }
    }


}
