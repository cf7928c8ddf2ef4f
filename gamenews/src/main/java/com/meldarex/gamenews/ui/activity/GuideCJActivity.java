/*
 * Shows a full-screen splash with three swipeable lead images. On every launch except the first,
 * it also starts loading an ad through AdHelper and fetches version-check settings. Swiping left
 * on the last image leaves the splash. If an ad helper exists, its ad list is reduced to a single
 * null entry and the whole window fades in before the home screen opens; otherwise the home screen
 * opens at once. startHome can pass an ad's redirect type and target to the home screen as jump
 * extras.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldarex.android.common.ad.Ad;
import com.meldarex.android.common.ad.AdHelper;
import com.meldarex.android.common.http.Request;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.RequestListener;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;
import com.meldarex.gamenews.model.updateinfo.UpdateInfoResult;
import com.meldarex.gamenews.ui.adapter.SplashCJViewAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏页
 */
public class GuideCJActivity extends BaseActivity implements AdHelper.AdListener, AdHelper.DisPlayListener {

    private ImageView splashView;

    AdHelper adHelper;
    ArrayList<View> pageViews;
    ViewPager pager;
    private SplashCJViewAdapter splashAdapter;
    private ImageView[] indicators;
    /**
     * Index of the selected page. The page-change listener keeps it current, and the touch
     * listener reads it to detect the last page.
     */
    private int pageIndex;
    private RelativeLayout rootLayout;
    private AlphaAnimation fadeAnimation;
    /**
     * One pager page per entry; its length also defines which index is the last page.
     */
    private static final int[] leadingBgs = new int[]{R.drawable.leading_bg1, R.drawable.leading_bg2, R.drawable.leading_bg3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_cj_layout);

        getTopBar().hide();
        // Pages and listeners are set up before loadAd, whose animation listener uses pager and
        // splashView.
        initPages();
        initListeners();
        loadAd();
    }

    private void loadAd() {

        // Fades the window from half to full opacity over 2000 ms. It is created on every launch,
        // but it only ends in startHome when the listener below is attached, which happens only
        // when this is not the first launch.
        fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        fadeAnimation.setDuration(2000);

        // On the first launch neither the ad nor the version check runs and adHelper stays null,
        // so the last-page swipe goes straight to startHome.
        if (!App.instance.isFirst()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("adtype", "0");
            RequestInfo requestInfo = new RequestInfo.Builder().url("http://api.portal.example/mobileapp/advertise/list")
                    .withDefaultParams(true)
                    .params(params)
                    .showTips(false)
                    .requestMode(0).build();
            adHelper = new AdHelper(App.request, requestInfo, App.imageLoader);
            adHelper.load(GuideCJActivity.this, GuideCJActivity.this);

            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    pager.setVisibility(View.GONE);
                    splashView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pager.setVisibility(View.GONE);
                    splashView.setVisibility(View.VISIBLE);
                    // Opens home with no ad, so no jump extras are added.
                    startHome(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            checkVersion();
        }

    }

    private void initPages() {
        pager = (ViewPager) findViewById(R.id.splash_cj_vp);
        splashView = new ImageView(this);
        pageViews = new ArrayList<View>();
        splashAdapter = new SplashCJViewAdapter(pageViews);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each page is a full-size image view that stretches one lead background to fill it
        // (FIT_XY).
        for (int i = 0; i < leadingBgs.length; i++) {
            ImageView imaView = new ImageView(this);

            imaView.setLayoutParams(params);
            imaView.setScaleType(ImageView.ScaleType.FIT_XY);
            imaView.setImageResource(leadingBgs[i]);
            pageViews.add(imaView);
        }
        pager.setAdapter(splashAdapter);

    }

    private void initListeners() {

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                pageIndex = page;
            }

            @Override
            public void onPageScrolled(int positon, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int status) {

            }
        });

        // 在最后一页左滑时离开引导页
        pager.setOnTouchListener(new View.OnTouchListener() {
            // X position of the last ACTION_DOWN, used to measure the swipe on ACTION_UP.
            int lastX = 0;

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) arg1.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        int newX = (int) arg1.getX();
                        int fling = (newX - lastX);
                        // Example: down at x=600 and up at x=520 gives -80, past the -50
                        // threshold, so on page index 2 (the last of three) the splash is left. A
                        // shorter swipe or a rightward swipe does nothing.
                        if (pageIndex == leadingBgs.length - 1 && fling < -50) {
                            if (adHelper != null) {
                                adHelper.getAdList().clear();
                                adHelper.getAdList().add(null);
                                splashView.clearAnimation();
                                // Animates the whole window; when this is not the first launch,
                                // the animation's end handler opens the home screen.
                                getWindow().getDecorView().startAnimation(fadeAnimation);
                            } else {
                                startHome(null);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works.
                return false;
            }
        });
    }

    @Override
    public void onAdClick(Ad ad) {

    }

    @Override
    public void onDisPlay() {
        // Logs an analytics event each time AdHelper reports that an ad was displayed.
        TCAgent.onEvent(this, "开屏广告-显示次数");

    }

    @Override
    public void onTimeOut() {

    }

    /**
     * Errors are ignored, and the splash flow neither waits for nor depends on this reply.
     */
    private void checkVersion() {

        PageDataHandler<UpdateInfo> handler = new PageDataHandler<UpdateInfo>((Type) UpdateInfo.class);
        RequestInfo info = new RequestInfo.Builder().method(1).requestMode(0)
                .url("http://api.portal.example/mobileapp/baseinfo/versioninfo").build();
        App.request.request(info, handler, new RequestListener<UpdateInfo>() {
            @Override
            public void onUpdateOnUI(Request request) {

            }

            @Override
            public void onError(Request request, Throwable error) {

            }

            @Override
            public void onComplete(Request request, UpdateInfo result, boolean isInCacheData) {
                if (result != null && result.getResult() != null) {
                    UpdateInfoResult data = result.getResult();
                    // A positive force flag marks the version state as checked. Only a positive
                    // interval replaces the stored check interval, so zero keeps the current one.
                    if (data.getForceNextVisit() > 0) {
                        App.instance.setCheckedVersionState(true);
                    }
                    int checkInterval = data.getCheckInterval();
                    if (checkInterval > 0) {
                        App.instance.setVersionCheckInterval(checkInterval);
                    }
                }
            }
        });

    }

    @Override
    public void onEvent(MsgEvent msgEvent) {

    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
    }

    private void startHome(Ad ad) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Only a non-null ad adds jump extras: "jt" holds the redirect type and "ji" the target,
        // the same keys GameDetailActivity.start uses.
        if (ad != null) {
            intent.putExtra("jt", ad.getRedirecttype());
            intent.putExtra("ji", ad.getRurl());
        }
        startActivity(intent);

        // Called right after startActivity to apply the slide transition; finish then removes the
        // splash from the back stack.
        overridePendingTransition(R.anim.slide_in_right_ta, R.anim.slide_out_left_ta);
        finish();
    }

}
