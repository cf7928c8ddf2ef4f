/*
 * Splash ad screen that asks the server for ads and then opens WanbaHomeActivity at most once.
 * uiInit enqueues the ad request: a missing, empty or failed answer goes straight home, otherwise
 * showAd draws the first ad and arms a timer. The timer, the skip view and a tap on the ad all
 * lead into toHome, which the done flag makes one-shot. onDestroy raises the same flag, so nothing
 * fires after the page is gone.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.AdvertiseBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.glide.ImageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开屏广告：展示 viewtime 秒（默认3秒）后进入首页；点击广告带着跳转参数进入首页，由首页交给 Navigator
 */
public class AdvertiseActivity extends BaseActivity {

    /**
     * Seconds an ad stays up when its viewtime is zero or negative.
     */
    private static final int DEFAULT_VIEW_TIME = 3;

    private final Handler handler = new Handler();
    /**
     * postDelayed and removeCallbacks both receive this one instance; that shared instance is what
     * lets toHome and onDestroy cancel the pending timeout.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            toHome(null);
        }
    };
    /**
     * Set once home is opened or the page is gone, so a late response or timer does nothing.
     */
    private boolean done = false;
    private ImageView adImage;
    private View skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_advertise;
    }

    @Override
    public void uiInit() {
        adImage = (ImageView) findViewById(R.id.advertise_image);
        skip = findViewById(R.id.advertise_skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome(null);
            }
        });
        Call<AdvertiseBean> call = RegisterAndLoginWrapper.getInstance()
                .getAdvertiseBean(CommParamsUtil.getCommParamMap(App.getContext()));
        call.enqueue(new Callback<AdvertiseBean>() {
            @Override
            public void onResponse(Call<AdvertiseBean> call, Response<AdvertiseBean> response) {
                AdvertiseBean bean = response.body();
                List<AdvertiseBean.Advertise> ads = bean == null ? null : bean.getResult();
                // A null body and an empty list both count as having no ad; otherwise only the
                // first ad in the list is shown.
                if (ads == null || ads.isEmpty()) {
                    toHome(null);
                } else {
                    showAd(ads.get(0));
                }
            }

            @Override
            public void onFailure(Call<AdvertiseBean> call, Throwable t) {
                toHome(null);
            }
        });
    }

    private void showAd(final AdvertiseBean.Advertise ad) {
        // The response can arrive after skip was tapped or the page closed; in that case the ad is
        // not drawn and no timer is armed.
        if (done) {
            return;
        }
        // Uses ios5pic, falling back to rios4picurl when ios5pic is null or empty.
        String pic = TextUtils.isEmpty(ad.getIos5pic()) ? ad.getRios4picurl() : ad.getIos5pic();
        ImageUtils.loadImageNormal(this, pic, adImage);
        skip.setVisibility(View.VISIBLE);
        // 只有带跳转地址的广告可以点击
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ad.getRurl())) {
                    toHome(ad);
                }
            }
        });
        // Example: viewtime 5 gives a 5000 ms delay, and viewtime 0 gives the default 3000 ms; the
        // long literal keeps the product from overflowing int.
        int viewTime = ad.getViewtime() > 0 ? ad.getViewtime() : DEFAULT_VIEW_TIME;
        handler.postDelayed(timeout, viewTime * 1000L);
    }

    /**
     * @param ad the tapped ad, whose redirecttype/rurl go to home as App.JT/App.JI; null for none
     */
    private void toHome(AdvertiseBean.Advertise ad) {
        if (done) {
            return;
        }
        // Set first so that a second call, from the timer, skip or a tap, returns at once.
        done = true;
        // Drops a pending timeout, so it cannot call back after the user has already left through
        // skip or a tap.
        handler.removeCallbacks(timeout);
        Intent intent = new Intent(this, WanbaHomeActivity.class);
        if (ad != null) {
            intent.putExtra(App.JT, ad.getRedirecttype());
            intent.putExtra(App.JI, ad.getRurl());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Makes a late ad response or a late skip do nothing, and the cancel keeps the handler
        // from running toHome on a destroyed activity.
        done = true;
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }

    /**
     * The splash has no list, loading or error states, so these BaseActivity callbacks do nothing;
     * only page timing is reported, to TCAgent.
     */
    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_advertise_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_advertise_txt));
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
