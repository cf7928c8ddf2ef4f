/*
 * Shows a full-screen, swipeable pager of images from a list of URLs passed in the intent. The
 * static imagesPreview methods pack the extras "self", "netpre", "pics" and "position", and
 * onCreate reads them back. The adapter builds one PhotoView per page, loading it through
 * Universal Image Loader when netpre is true and through Glide otherwise. Page changes update the
 * index text and currentPosition; saveImage uses currentPosition to pick which URL's disk-cache
 * file to copy to external storage, then asks the media scanner to index the copy. Scroll-state
 * callbacks show a toast when a drag ends on the first or last page.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldarex.android.common.http.utils.IOUtils;
import com.meldarex.android.common.utils.ImageUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.android.common.utils.ViewUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.userinfo.LikePic;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syviza.PhotoView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ImagePageAdapter adapter;
    private int initialPosition;
    private int currentPosition;
    private TextView indexText = null;
    private TextView countText = null;
    private ImageView backButton;
    private ImageView reportButton = null;
    private ImageView saveButton;
    private ArrayList<String> picUrls;
    private DisplayImageOptions displayOptions;
    private boolean isSelf = false;
    private boolean isNetPreview = true;
    /**
     * Cleared when a drag starts and set again when a page is selected, so the edge toast only
     * follows a drag that did not change the page.
     */
    private boolean canShowEdgeToast = true;
    private String imageSource;

    /**
     * Defaults to self=true, which hides the report button, and netpre=true, which loads through
     * ImageLoader and keeps the save button.
     */
    public static void imagesPreview(Activity context, ArrayList<String> pics, int position) {
        imagesPreview(context, true, true, pics, position);
    }

    public static void imagesPreview(Activity context, boolean self, boolean netpre, ArrayList<String> pics, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("self", self);
        intent.putExtra("netpre", netpre);
        intent.putStringArrayListExtra("pics", pics);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /** Photos of a profile (LikePic) are previewed from their URLs. */
    public static void imagesPreview(Activity context, boolean self, List<LikePic> pics, int position) {
        // Keeps the order of the LikePic list, so the same position indexes both lists.
        ArrayList<String> urls = new ArrayList<String>();
        for (LikePic pic : pics) urls.add(pic.getPicUrl());
        imagesPreview(context, self, true, urls, position);
    }

    @Override
    public void onEventMainThread(com.meldarex.gamenews.model.EventBusModel.MsgEvent event) {

    }

    @Override
    public void onEvent(com.meldarex.gamenews.model.EventBusModel.MsgEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().hide();
        setContentView(R.layout.image_preview_layout);

        // Memory caching is off but disk caching is on; saveImage copies the disk-cache file for
        // the current URL, so an image can be saved only after it has been stored there.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .considerExifParams(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .handler(new Handler())
                .displayer(new SimpleBitmapDisplayer())
                .build();

        viewPager = (ViewPager) findViewById(R.id.view_page);


        backButton = (ImageView) findViewById(R.id.image_preview_back);
        indexText = (TextView) findViewById(R.id.image_preview_index);
        countText = (TextView) findViewById(R.id.image_preview_count);
        reportButton = (ImageView) findViewById(R.id.image_preview_report);
        saveButton = (ImageView) findViewById(R.id.image_save);

        backButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        this.isSelf = getIntent().getBooleanExtra("self", true);
        this.isNetPreview = getIntent().getBooleanExtra("netpre", true);
        picUrls = getIntent().getStringArrayListExtra("pics");
        // Drops an entry equal to "add_item:" before the count is shown; remove(Object) drops only
        // its first occurrence.
        if (picUrls != null && picUrls.contains("add_item:")) {
            picUrls.remove("add_item:");
        }

        if (this.isSelf) {
            ViewUtils.setGone(reportButton, true);
        }

        if (!isNetPreview) {
            ViewUtils.setGone(saveButton, true);
        }

        // A position of -1 becomes 0, and any other value is used as is. For example, position 2
        // with five URLs shows "3" and "/5".
        initialPosition = getIntent().getIntExtra("position", 0) == -1 ? 0 : getIntent().getIntExtra("position", 0);
        indexText.setText(String.valueOf(initialPosition + 1));
        // The caller must pass a "pics" list, because size() is read here without a null check.
        countText.setText("/" + picUrls.size());
        this.currentPosition = initialPosition;

        adapter = new ImagePageAdapter();
        viewPager.setAdapter(adapter);
        // The page is set before the listener is attached, so onPageSelected does not fire for the
        // first page; the index text set above covers that case.
        viewPager.setCurrentItem(initialPosition);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.canShowEdgeToast = true;
        indexText.setText(String.valueOf(position + 1));
        countText.setText("/" + picUrls.size());
        this.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example with five images on the last page: dragging sets the flag false, the page does
        // not move, so onPageSelected never runs, and at IDLE position 4 equals size-1, which
        // shows the last-page toast. If the page does change, onPageSelected sets the flag true
        // before IDLE, and no toast shows. With a single image, position 0 matches the last-page
        // test first.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.canShowEdgeToast = false;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && !this.canShowEdgeToast) {
            if (this.currentPosition == this.picUrls.size() - 1) {
                ToastUtil.show(this, getString(R.string.toast_img_pre_last_msg), 1000);
            } else if (this.currentPosition == 0) {
                ToastUtil.show(this, getString(R.string.toast_img_pre_first_msg), 1000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_preview_back:
                finish();
                break;
            case R.id.image_preview_report:
                showReportDialog();
                break;
            case R.id.image_save:
                // The toast is shown first; the copy then runs synchronously on the UI thread.
                ToastUtil.show(this, getString(R.string.toast_img_pre_save_msg), 3000);
                saveCurrentImage();
                break;
        }
    }

    private void showReportDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_toast_title))
                .setMessage(getString(R.string.img_pre_report_msg))
                .setNegativeButton(getString(R.string.img_pre_report_cancel_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNeutralButton(getString(R.string.img_pre_report_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).create().show();
    }

    private void saveCurrentImage() {
        adapter.saveImage();
    }


    class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picUrls == null ? 0 : picUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Fills the page and centres it; the same params object goes to addView below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            PhotoView photoView = new PhotoView(container.getContext());
            // Both loaders show default_pic while loading and on failure.
            if (isNetPreview) {
                ImageLoader.getInstance().displayImage(picUrls.get(position), photoView, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }
                });


            } else {
                Glide.with(ImagePreviewActivity.this).load(picUrls.get(position))
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .crossFade(300).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
            }

            // The returned view doubles as the page key: isViewFromObject compares it by identity,
            // and destroyItem removes that same view.
            container.addView(photoView, layoutParams);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void saveImage() {
            // Builds the file name with Universal Image Loader's default file-name generator on
            // the current URL, inside the app's image cache path. This only finds the file if the
            // disk cache names its files with that same generator.
            File source = new File(App.instance.getImageCachePath() + File.separator + DefaultConfigurationFactory.createFileNameGenerator().generate(picUrls.get(currentPosition)));
            try {
                // The target folder is the SD card path, then the app name, then the save-folder
                // string. The file gets a fresh name from ImageUtils.generateJPGName, so earlier
                // saves are not overwritten by name.
                File goal = new File(App.getSDCardPath() + File.separator + App.instance.getString(R.string.app_name) + File.separator + App.instance.getString(R.string.img_save_folder));
                String resultName = ImageUtils.generateJPGName();
                // Any IOException from the copy skips the success toast and the scan, and falls
                // through to the failure toast.
                IOUtils.copy(source, goal, resultName);
                ToastUtil.show(App.instance, App.instance.getString(R.string.img_save_success), 2000);
                // Scans the new file's full path, the folder plus the generated name, so gallery
                // apps can list it.
                scanFileAsync(App.instance, goal + File.separator + resultName);
            } catch (IOException e) {
                ToastUtil.show(App.instance, R.string.save_img_fail, 1);
            }
        }

        public String getNameByUrl(String url) {
            String fileName = "";
            if (!StringUtils.isEmpty(url)) {
                try {
                    fileName = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return fileName;
        }


        public void scanFileAsync(Context ctx, String filePath) {
            // Sends the scan request as a broadcast carrying a file Uri, on the context passed in
            // (the App instance in saveImage).
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(filePath)));
            ctx.sendBroadcast(scanIntent);

        }
    }
}
