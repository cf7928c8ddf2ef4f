/*
 * Splash screen that fades its layout from half to full opacity over two seconds. Meanwhile it
 * either signs in the stored third-party user or registers the device as a "client" user. When the
 * fade ends it goes to the welcome page on the first launch. Otherwise it starts the advertise
 * screen, with login stacked above it when UserTokenProvider reports a first entry. If more than
 * one activity is already tracked it closes at once. It also scales the icon to the screen width
 * while keeping its proportions.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.ui.listener.BaseAuth;
import com.meldarex.wanba.utils.ActivityStackUtil;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.DisplayUtils;
import com.meldarex.wanba.utils.SharePrefrenceUtils;
import com.meldarex.wanba.utils.Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 欢迎页界面
 */
public class SplashActivity extends BaseActivity implements BaseAuth.AuthStateListener{
    private AlphaAnimation alphaAnimation;
    private RelativeLayout splashLayout;
    private ImageView icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content view is added, so it runs ahead
        // of everything else here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // More than one tracked activity means the app is already running, so the splash closes
        // without the animation, sign-in or navigation.
        if(ActivityStackUtil.getInstance().size() >1){
            finish();
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            uiInit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_splash;
    }

    @Override
    public void uiInit() {
        initView();
        initData();
    }

    @Override
    protected void onLoadMoreData(View v) {

    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this,getString(R.string.td_send_comment_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this,getString(R.string.td_send_comment_txt));
    }

    @Override
    public void onNetDataFailed(boolean fromHttp) {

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
    private void initView() {
        splashLayout = (RelativeLayout) findViewById(R.id.splash);
        icon = (ImageView) findViewById(R.id.splash_icon);
        setIconSize(icon);
        // The end listener drives navigation, so the time spent on the splash is set by this
        // animation, not by the network calls started in initData.
        alphaAnimation =
                new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(2000);//设置动画持续时间
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束时，跳转到下一个界面
                if (SharePrefrenceUtils.getInstance().isFirst()) {
                    SharePrefrenceUtils.getInstance().setFirst();
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, WelcomePageActivity.class);
                    startActivity(intent);
                } else {
                    // One intent normally, two when the app is entered for the first time.
                    // startActivities puts the last intent on top, so login shows first and back
                    // returns to the advertise screen.
                    int len = 1;
                    if (UserTokenProvider.isFirstIntoApp(SplashActivity.this)) {
                        UserTokenProvider.updateAppInfo(SplashActivity.this);
                        len=2;
                    }
                    Intent[] intents = new Intent[len];
                    intents[0] = new Intent(SplashActivity.this, AdvertiseActivity.class);
                    if(len == 2) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intents[1] = intent;
                    }
                    startActivities(intents);
                }
                // Runs in both branches, so the splash never stays in the back stack.
                finish();
            }
        });
    }

    private void initData() {
        UserBean userBean = UserTokenProvider.getUserBean(SplashActivity.this);
        String loginDomain = userBean.getProfile().getLogindomain();
        BaseAuth auth=new BaseAuth();
        auth.setAuthStateListener(this);
        // A non-empty domain other than "client" counts as a third-party login and only needs a
        // sign-in. An empty domain or "client" goes to device registration.
        if(!TextUtils.isEmpty(loginDomain)&&!"client".equals(loginDomain)) {   //第三方登陆
            // The day of the month is captured before the request, so the stored sign day is the
            // day the request was sent.
            final int date = Calendar.getInstance().get(Calendar.DATE);
            Call<BaseBean> call = RegisterAndLoginWrapper.getInstance().getSignInBean(CommParamsUtil.getCommParamMap(App.getContext()));
            call.enqueue(new retrofit2.Callback<BaseBean>() {

                @Override
                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                    BaseBean bean = response.body();
                    if (bean != null && bean.getRs() == 1) {
                        UserTokenProvider.updateSignTimeIntoApp(App.getContext(), date);
                        if(!TextUtils.isEmpty(bean.getPointtext()))  {
                            Toast.makeText(App.getContext(), bean.getPointtext(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                }
            });
            // Runs right after the sign-in is enqueued, without waiting for its response.
            App.getContext().updateUserPoint();
        }else {
            String time = String.valueOf(System.currentTimeMillis());
            HashMap<String,String> paramMap = new HashMap<String, String>();
            paramMap.put("otherid", Utils.getDeviceIMEI());
            paramMap.put("logindomain","client");
            paramMap.put("appkey","YOUR_APP_KEY");
            paramMap.put("channelid",Utils.getChanelId());
            paramMap.put("clientid",Utils.getDeviceIMEI());
            paramMap.put("platform", "1");
            paramMap.put("source", "0");
            paramMap.put("mock", Utils.isPhone() ? "0" : "1");
            paramMap.put("time", time);
            // Registration is attempted only when sign returns true. All the listener callbacks
            // below are empty, so neither outcome changes this screen.
            boolean signRes =  auth.sign(App.getContext(),paramMap);
            if (signRes) {
                auth.authRegister(App.getContext(),paramMap);
            }
        }
        // Both branches end here, so the fade, and with it the navigation, starts whether or not
        // the requests have finished.
        splashLayout.startAnimation(alphaAnimation);
    }

    private void setIconSize(ImageView icon) {

        // Example: a 1080 px wide screen at density 3 loses 360 px, giving width 720. Height is
        // 720*312/908 = 247 by integer division. Multiplying before dividing keeps that precision.
        int maxScreenPadding = 120;
        int screenWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPxInt(this, maxScreenPadding);
        int orgWidth = 908;
        int orgHeight = 312;
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        int hight = screenWidth * orgHeight / orgWidth;
        layoutParams.height = hight;
        layoutParams.width = screenWidth;
        icon.setLayoutParams(layoutParams);

    }


    /**
     * The AuthStateListener callbacks have no effect on the splash flow.
     */
    @Override
    public void authSuccess() {

    }

    @Override
    public void authCancel() {

    }

    @Override
    public void authFailed() {

    }

    @Override
    public void loginStart() {

    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void loginFailed() {

    }

    @Override
    public void bindStart() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void bindFailed() {

    }
}
