/*
 * Full-screen pager over a list of image URLs passed in the intent, with a "current / total"
 * counter. imagesPreview packs the list, the start position and two flags into the intent. uiInit
 * reads them, attaches SamplePagerAdapter, which builds one Glide-loaded ImageView per page, and
 * jumps to the start position. onPageSelected keeps the counter and mCurrentPosition in step with
 * the pager.
 */
package com.meldarex.wanba.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.wanba.R;
import com.meldarex.wanba.base.view.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Description :图片预览页面
 */

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;


    /**
     * The start index from the intent, and the page last reported by onPageSelected.
     */
    private int mInitPosition;
    private int mCurrentPosition;

    private ArrayList<String> mPics;
    private String mTitle;

    private TextView mIndex = null;
    private TextView mCount = null;
    private ImageView mBack;
    private ImageView mReport = null;
    private ImageView mTvSaveImage;
    private SamplePagerAdapter pagerAdapter;
    private boolean isSelf = false;
    private boolean isNetPre = true;
    /**
     * Cleared when a drag begins and set again by onPageSelected, so a false value at idle means
     * the drag ended on the same page.
     */
    private boolean isSelected = true;

    /**
     * Short form that passes true for both self and netpre.
     */
    public static void imagesPreview(Activity context, ArrayList<String> pics,
                                     int position) {
        imagesPreview(context, true, true, pics, position);
    }

    public static void imagesPreview(Activity context, boolean self, boolean netpre,
                                     ArrayList<String> pics, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("self", self);
        intent.putExtra("netpre", netpre);
        intent.putStringArrayListExtra("pics", pics);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiInit();
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_image_pre_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_image_pre_txt));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_image_preview;
    }

    @Override
    public void uiInit() {
        mPics = getIntent().getStringArrayListExtra("pics");
        mIndex = (TextView) findViewById(R.id.image_preview_index);
        mCount = (TextView) findViewById(R.id.image_preview_count);
        mViewPager = (ViewPager) findViewById(R.id.image_preview_pager);
        mViewPager.setAdapter(pagerAdapter = new SamplePagerAdapter());
        // ViewPager clamps the requested position to the pages that exist, so the counter is fed
        // getCurrentItem rather than the raw extra.
        mViewPager.setCurrentItem(mInitPosition = getIntent().getIntExtra("position", 0));
        // Called by hand because the listener is only added on the next line. Example: position 2
        // of 5 pictures shows "3" and "/5".
        onPageSelected(mViewPager.getCurrentItem());
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onLoadMoreData(View v) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        isSelected = true;
        // Positions are zero-based, so one is added for display.
        mIndex.setText(String.valueOf(position + 1));
        mCount.setText("/" + mPics.size());
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag start marks the selection as pending until onPageSelected reports a page.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isSelected = false;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE && !isSelected
                && mCurrentPosition != mPics.size() - 1
                && mCurrentPosition == 0) {
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void showReportDialog() {


    }

    private void saveImage() {
        pagerAdapter.saveImage();
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showNotData() {

    }

    @Override
    public void showError(String msg) {

    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing list gives an empty pager instead of failing.
            return mPics == null ? 0 : mPics.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A fresh view is made for each page; ViewPager keeps only the pages near the current
            // one alive, and destroyItem removes the rest.
            ImageView photoView = new ImageView(container.getContext());
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mParams.gravity = Gravity.CENTER;
            Glide.with(ImagePreviewActivity.this).load(mPics.get(position)).into(photoView);
            container.addView(photoView, mParams);
            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void saveImage() {
        }

        public String getNameByUrl(String target) {
            return "";
        }

        public void scanFileAsync(Context ctx, String filePath) {
            // Asks the media scanner to index the file so that it shows up in gallery apps.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(filePath)));
            ctx.sendBroadcast(scanIntent);
        }
    }


}
