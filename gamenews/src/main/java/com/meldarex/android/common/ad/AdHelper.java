/*
 * Shows a full-screen ad image in place of an activity's content. load records the activity and
 * listener, builds a red-backed, center-cropped ImageView and starts a request whose results go to
 * AdResponseListener. onLoadingComplete, the image-loader callback, marks the ad loaded, schedules
 * a delayed message on the AdTimeoutHandler and calls display, which swaps the content view for
 * the image. display may be called before or after loading: before, it only stores the activity
 * and listener; after, it shows the ad at once. Clicks are forwarded through AdListener.
 */
package com.meldarex.android.common.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meldarex.android.common.http.LorbenixRequest;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AdHelper implements View.OnClickListener, ImageLoadingListener {
    static final int timeoutMillis = 5 * 1000;

    public interface AdListener {
        public void onTimeOut();
        public void onAdClick(Ad ad);
    }

    public interface DisPlayListener{
        public void onDisPlay();
    }

    private Activity activity;
    private LorbenixRequest request;
    private ImageLoader imageLoader;
    private RequestInfo requestInfo;
    AdListener adListener;

    private DisPlayListener displayListener;
    Ad ad;
    ImageView imageView;
    /**
     * Message code the handler receives after the ad's view time; it is removed before each
     * reschedule and when the ad is clicked.
     */
    int hideMessageId = 2;

    private boolean loaded = false;
    Handler handler = new AdTimeoutHandler(this);
    /**
     * Once true, display reports onTimeOut instead of showing the ad, and a late onLoadingComplete
     * returns early.
     */
    boolean timedOut = false;
    private final List<Ad> adList = new ArrayList<Ad>();

    public AdHelper(LorbenixRequest request, RequestInfo requestInfo, ImageLoader imageLoader) {
        this.request = request;
        this.imageLoader = imageLoader;
        this.requestInfo = requestInfo;
    }

    public void load(final Activity activity, AdListener listener) {

        this.activity = activity;
        setAdListener(listener);
        final ImageLoader imageLoader = this.imageLoader;
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).build();

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.RED);
        request.request(requestInfo, new PageDataHandler<Ad>(Ad.class),
                new AdResponseListener(this,imageLoader,options));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void display(Activity activity, final AdListener listener) {
        this.activity = activity;
        setAdListener(listener);

        // Uses the listener passed to this call, not the stored adListener, which may differ if
        // one was set earlier.
        if (timedOut) {
            listener.onTimeOut();
            return;
        }

        // Without a loaded image this call only records the activity and listener;
        // onLoadingComplete calls display again once the image is ready.
        if (loaded) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

            // The window fullscreen flag works on every API level. From API 11 the system UI flags
            // also hide the navigation bar where the platform supports them.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 11) {
                // TargetAPI 11要求
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decor.setSystemUiVisibility(uiOptions);
            }
            // The content frame is removed from its parent and the ImageView is put in its place
            // at full size, so the activity's own layout leaves the window.
            View child = decor.findViewById(android.R.id.content);
            ViewGroup contentParent = (ViewGroup) child.getParent();
            contentParent.removeView(child);
            contentParent.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Not focusable in touch mode, so the first tap fires onClick instead of taking focus.
            imageView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            imageView.setOnClickListener(this);
        }
    }

    public List<Ad> getAdList() {
        return adList;
    }

    public void setActivity(Activity a) {
        this.activity = a;
    }

    /**
     * Keeps the first non-null listener; later calls, including those from load and display, do
     * not replace it.
     */
    public void setAdListener(AdListener listener) {
        if (adListener == null)
            adListener = listener;
    }

    public void setDisPlayLister(DisPlayListener listener){
        if (displayListener == null)
            displayListener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (timedOut) {
            return;
        }
        // Example: a view time of 3 gives a delay of 3 × 1000 = 3000 ms; removing first leaves a
        // single pending message if the image completes more than once.
        handler.removeMessages(hideMessageId);
        handler.sendEmptyMessageDelayed(hideMessageId,
                ad.getViewtime() * DateUtils.SECOND_IN_MILLIS);

        loaded = true;
        // activity is non-null only after load, display or setActivity has run.
        if (activity != null) {
            display(activity, adListener);
        }
        if(displayListener != null)
            displayListener.onDisPlay();

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onClick(View v) {
        // A click counts only when an ad is set and its rurl is non-empty; the pending message is
        // then cancelled so it is not delivered.
        if (adListener != null && ad != null
                && !TextUtils.isEmpty(ad.getRurl())) {
            adListener.onAdClick(ad);
            handler.removeMessages(hideMessageId);
        }

    }


}
