/*
 * Runs the first-launch guide. A ViewPager shows one centered text page for each entry of TITLES
 * and DESCS. The start button appears only while the last page is selected. The user reaches the
 * home screen by tapping that button or by dragging on the last page without the pager moving to
 * another page. Both routes go through toHome, which starts WanbaHomeActivity and finishes this
 * activity, so Back does not return to the guide.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * 首次启动的引导页：几页介绍，最后一页的按钮或继续向后滑动进入首页
 */
public class WelcomePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * TITLES and DESCS are read by the same position, so they must keep the same length. getCount
     * uses TITLES.length, so a longer TITLES would index past the end of DESCS.
     */
    private static final int[] TITLES = {R.string.welcome_title_1, R.string.welcome_title_2, R.string.welcome_title_3};
    private static final int[] DESCS = {R.string.welcome_desc_1, R.string.welcome_desc_2, R.string.welcome_desc_3};

    private ViewPager pager;
    private View startButton;
    /**
     * Cleared by a drag and set again by onPageSelected; still false when the pager settles means
     * the drag did not change the page.
     */
    private boolean isSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_welcome;
    }

    @Override
    public void uiInit() {
        pager = (ViewPager) findViewById(R.id.welcome_pager);
        startButton = findViewById(R.id.welcome_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(18);
                page.setLineSpacing(0, 1.5f);
                // Title and description share one TextView, separated by a blank line, and the 1.5
                // line-spacing multiplier applies to both.
                page.setText(getString(TITLES[position]) + "\n\n" + getString(DESCS[position]));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough here and destroyItem can cast the key back to a View.
                return view == object;
            }
        });
        pager.addOnPageChangeListener(this);
    }

    private void toHome() {
        startActivity(new Intent(this, WanbaHomeActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        isSelected = true;
        // The button is visible only for index TITLES.length - 1, which is 2 with three titles;
        // selecting any earlier page hides it again.
        startButton.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Trace on the last page: a drag clears isSelected. If the pager settles back on the same
        // page, onPageSelected is never called, so IDLE arrives with isSelected false and the user
        // goes home. Dragging from page 1 to page 2 calls onPageSelected(2) before IDLE, which
        // restores true, so arriving at the last page does not leave the guide.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isSelected = false;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && !isSelected
                && pager.getCurrentItem() == TITLES.length - 1) {
            // 在最后一页继续滑动
            toHome();
        }
    }

    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onPageStart() {
        // onPageStart and onPageEnd report the same td_welcome_txt label to TCAgent.
        TCAgent.onPageStart(this, getString(R.string.td_welcome_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_welcome_txt));
    }

    @Override
    public void onNetDataFailed(boolean isLoadMore) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNotData() {
    }
}
