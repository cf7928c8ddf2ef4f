/*
 * Splash screen shown full-screen with its top bar hidden. It sizes the logo to the screen and, on
 * any launch but the first, loads a splash ad through AdHelper with this activity as its listener.
 * It also starts a version-update request. Leaving the screen goes through navigateNext, which is
 * triggered by an ad click or the ad timeout. It opens the guide or home screen, passing along
 * jump extras taken from the ad or from a launching deep link.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldarex.android.common.ad.Ad;
import com.meldarex.android.common.ad.AdHelper;
import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;
import com.meldarex.gamenews.util.BaseTools;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements AdHelper.AdListener, AdHelper.DisPlayListener {
    AdHelper adHelper;
    RelativeLayout splashLayout;
    private ImageView splashIcon;
    AlphaAnimation fadeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        splashLayout = (RelativeLayout) findViewById(R.id.splash);
        splashIcon = (ImageView) findViewById(R.id.splash_icon);

        adjustIconSize(splashIcon);
        getTopBar().hide();
        fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        fadeAnimation.setDuration(2000);
        // On first launch no ad request is made, so none of the ad callbacks below are wired up.
        if (!App.instance.isFirst()) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("adtype", "0");
            RequestInfo rInfo = new RequestInfo.Builder()//
                    .url("http://api.newsapp.example/app/advertise/list")//
                    .withDefaultParams(true)//
                    .params(paramsMap).showTips(false).requestMode(0)//
                    .build();

            adHelper = new AdHelper(App.request, rInfo, App.imageLoader);
            // The activity is passed as both listeners, so onAdClick, onTimeOut and onDisPlay
            // receive the ad events.
            adHelper.load(this, this);
        }
        fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
        checkVersionUpdate();
    }

    @Override
    public void onEventMainThread(MsgEvent e) {
    }


    @Override
    public void onEvent(MsgEvent e) {
    }


    /**
     * The empty body swallows Back, so the splash can only be left through navigateNext.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onAdClick(Ad ad) {
        TCAgent.onEvent(this, "开屏广告-点击跳转链接");
        navigateNext(ad);
    }

    private void navigateNext(Ad ad) {
        Intent intent = null;
        // The guide opens only on a first launch outside review mode; every other case goes to
        // HomeActivity.
        if (App.instance.isFirst() && !App.instance.isReviewing()) {
            intent = new Intent(this, GuideCJActivity.class);
        } else {
            intent = new Intent();
            intent.setClass(this, HomeActivity.class);
        }


        // Ad extras take precedence, and deep-link extras are read only when no ad is given.
        if (ad != null) {
            intent.putExtra("jt", ad.getRedirecttype());
            intent.putExtra("ji", ad.getRurl());
        } else {
            Intent gotoIntent = getIntent();
            if (gotoIntent != null && Intent.ACTION_VIEW.equals(gotoIntent.getAction())) {
                // forward jump parameters from the launching deep link
                Uri uri = gotoIntent.getData();
                if (uri != null) {
                    String ji = uri.getQueryParameter("ji");
                    String jt = uri.getQueryParameter("jt");
                    // Both extras are forwarded only when jt is numeric, and ji is passed along
                    // unchecked.
                    if (StringUtils.isNumeric(jt)) {
                        intent.putExtra("jt", jt);
                        intent.putExtra("ji", ji);
                    }
                }
            }
        }


        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right_ta, R.anim.slide_out_left_ta);
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        this.finish();
    }

    @Override
    public void onTimeOut() {
        // A null ad lets the deep-link branch supply the jump extras.
        navigateNext(null);
    }

    private void adjustIconSize(ImageView img) {
        // The logo spans the screen width less 120dp, keeping a 908:312 aspect ratio. For example,
        // a 1080px screen at density 3 gives w = 1080 - 360 = 720 and a height of 720*312/908 =
        // 247 after integer division.
        int w = BaseTools.getWindowsWidth(this) - BaseTools.dip2px(this, 120);

        ViewGroup.LayoutParams para = img.getLayoutParams();

        // Multiplying before dividing keeps integer precision; w/908*312 would truncate to 0 for
        // any w below 908.
        para.height = w * 312 / 908;
        para.width = w;
        img.setLayoutParams(para);
    }

    @Override
    public void onDisPlay() {
        TCAgent.onEvent(this, "开屏广告-显示次数");
    }

    /**
     * 检查更新
     */
    private void checkVersionUpdate() {
        PageDataHandler<UpdateInfo> dataHandler = new PageDataHandler<UpdateInfo>((Type) UpdateInfo.class);
        RequestInfo dfrom = new RequestInfo.Builder()//
                .method(1)
                .requestMode(0)
                .url("http://api.newsapp.example/app/baseinfo/versioninfo")
                .build();

        // The response is parsed into UpdateInfo by dataHandler and handed to
        // VersionCheckListener, which holds this activity.
        App.request.request(dfrom, dataHandler, new VersionCheckListener(this));
    }
}
