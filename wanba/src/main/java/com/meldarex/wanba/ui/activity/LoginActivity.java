/*
 * Sign-in screen that offers phone and password, QQ, WeChat and Weibo. The password path posts
 * through RegisterAndLoginWrapper; on success it stores the user, refreshes points and the device
 * id, then closes. Third-party taps hand the UMShareAPI to an auth listener class, which reports
 * back through the AuthStateListener callbacks below. Registration is started for a result, and
 * onActivityResult forwards every result to UMShareAPI and closes this screen when registration
 * returns RESULT_OK.
 */
package com.meldarex.wanba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.LoginBean;
import com.meldarex.wanba.ui.listener.BaseAuth;
import com.meldarex.wanba.ui.listener.QQNewAuthListener;
import com.meldarex.wanba.ui.listener.SinaNewAuthListener;
import com.meldarex.wanba.ui.listener.WeixinNewAuthListener;
import com.meldarex.wanba.utils.Utils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录界面：手机号+密码登录，QQ/微信/微博登录，注册和找回密码入口
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BaseAuth.AuthStateListener {

    private EditText mobile;
    private EditText password;
    private UMShareAPI mShareAPI;
    /**
     * Kept so the running third-party auth is not collected before it calls back.
     */
    private UMAuthListener authListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here. The same instance is used to start third-party auth and to receive
        // activity results.
        mShareAPI = UMShareAPI.get(this);
        uiInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_login;
    }

    @Override
    public void uiInit() {
        mobile = (EditText) findViewById(R.id.login_mobile);
        password = (EditText) findViewById(R.id.login_password);
        // Every clickable view routes to onClick through this one listener.
        int[] clickIds = {R.id.login_close, R.id.login_ok, R.id.login_register, R.id.login_forgot_password,
                R.id.login_qq, R.id.login_weixin, R.id.login_sina};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.login_ok:
                login();
                break;
            case R.id.login_register:
                // Started for a result, so that a finished registration can close login too; see
                // onActivityResult.
                startActivityForResult(new Intent(this, RegisterMobileNumberActivity.class),
                        RegisterMobileNumberActivity.REGISTER_REQUEST_CODE);
                break;
            case R.id.login_forgot_password:
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                intent.putExtra("operationType", "forgotpassword");
                startActivity(intent);
                break;
            case R.id.login_qq:
                // Each tap builds a new listener and replaces the stored one; this screen only
                // keeps the reference and waits for the AuthStateListener callbacks.
                authListener = new QQNewAuthListener(this, mShareAPI, BaseAuth.LOGIN).buildAuthStateListener(this);
                break;
            case R.id.login_weixin:
                // WeChat auth needs its client app. Without it, only a toast is shown and the
                // stored listener stays as it was.
                if (Utils.isWeixinAvilible(this)) {
                    authListener = new WeixinNewAuthListener(this, mShareAPI, BaseAuth.LOGIN).buildAuthStateListener(this);
                } else {
                    remindToast("请先安装微信客户端");
                }
                break;
            case R.id.login_sina:
                authListener = new SinaNewAuthListener(this, mShareAPI, BaseAuth.LOGIN).buildAuthStateListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 手机号+密码登录
     */
    private void login() {
        // The phone number is trimmed but the password is not, so spaces in the password are sent
        // as typed.
        String mobileStr = mobile.getText().toString().trim();
        final String passwordStr = password.getText().toString();
        // Empty input is refused here and no request is made.
        if (TextUtils.isEmpty(mobileStr) || TextUtils.isEmpty(passwordStr)) {
            remindToast("手机号和密码不能为空");
            return;
        }
        Call<LoginBean> call = RegisterAndLoginWrapper.getInstance().getLoginBean(mobileStr, passwordStr);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean bean = response.body();
                // rs 1 means success. A null body, as Retrofit gives for a non-2xx HTTP status,
                // falls through to the last branch.
                if (bean != null && bean.getRs() == 1) {
                    // The typed password is put on the bean, so UserTokenProvider stores it
                    // together with the rest of the login answer.
                    bean.setPassword(passwordStr);
                    UserTokenProvider.putUserBean(LoginActivity.this, bean);
                    App.getContext().updateUserPoint();
                    App.getContext().postDeviceId();
                    // Shows the server's points text when it has one, otherwise a plain success
                    // message.
                    remindToast(TextUtils.isEmpty(bean.getPointtext()) ? "登录成功" : bean.getPointtext());
                    finish();
                } else if (bean != null && (bean.getRs() == -10103 || bean.getRs() == -10104)) {
                    remindToast("用户不存在");
                } else {
                    remindToast(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Any transport failure, such as no network or a timeout, lands here.
                remindToast("由于网络原因，登录失败");
            }
        });
    }

    /**
     * UMShareAPI needs the result for QQ/Sina/WeChat auth; a finished registration closes login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, before the registration check, so that third-party
        // auth results reach UMShareAPI.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration closes login; a cancelled one leaves the user on this
        // screen.
        if (requestCode == RegisterMobileNumberActivity.REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The same follow-up as after a password login.
            App.getContext().updateUserPoint();
            App.getContext().postDeviceId();
            finish();
        }
    }

    private void remindToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {
        // Third-party login succeeded, and nothing is left to do here but close.
        finish();
    }

    @Override
    public void loginFailed() {
        remindToast("登录失败");
    }

    @Override
    public void authFailed() {
        remindToast("授权失败");
    }

    @Override
    public void authCancel() {
        remindToast("授权已取消");
    }

    /**
     * The intermediate steps of the third-party flow need no feedback on this screen.
     */
    @Override
    public void authSuccess() {
    }

    @Override
    public void loginStart() {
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

    /**
     * Login has no list or load states, so these BaseActivity hooks stay empty; only page timing
     * is reported, to TCAgent.
     */
    @Override
    protected void onLoadMoreData(View view) {
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_login_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_login_txt));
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
