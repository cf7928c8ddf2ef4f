/*
 * Shows which third-party accounts (Sina Weibo, QQ, WeChat) and which mobile number are bound to
 * the signed-in user, and lets the user bind or unbind each one. The bound state is read from the
 * stored profile flag, one bit per account, and each row's TextView tag records that state as an
 * index into BINDING. Tapping a row either starts a bind through an auth listener or asks to
 * confirm an unbind request; the mobile row opens another activity instead. On a successful unbind
 * both the labels and the stored flag are updated, and onResume re-reads the flag every time the
 * screen returns.
 */
package com.meldarex.wanba.ui.activity.self;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.wanba.R;
import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.app.App;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.base.view.BaseActivity;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.ui.listener.BaseAuth;
import com.meldarex.wanba.ui.listener.QQNewAuthListener;
import com.meldarex.wanba.ui.listener.SinaNewAuthListener;
import com.meldarex.wanba.ui.listener.WeixinNewAuthListener;
import com.meldarex.wanba.utils.Utils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecurityBindActivity extends BaseActivity implements View.OnClickListener, BaseAuth.AuthStateListener {


    /**
     * Each TextView's tag holds an Integer 0, 1 or 2, set in updataBindState and read by onClick,
     * so the tag must be set before any row can be clicked.
     */
    private TextView sinaTextView, qqTextView, weixinTextView, mobileTextView;
    /**
     * Overlay shown while a bind or unbind is in progress and hidden on every success, failure or
     * cancel path.
     */
    private View loadding;
    private static final String UMSocialService = "com.umeng.login";
    private UMShareAPI mShareAPI;
    private UMAuthListener listener;
    /**
     * These values are sent as "logindomain" in the unbind request and compared again in the
     * response to choose which flag bit to clear.
     */
    private final String QQ = "qq";
    private final String SINA = "sinaweibo";
    private final String WEIXIN = "wxlogin";
    private final String MOBILE = "mobile";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowBack(true);
        super.onCreate(savedInstanceState);
        initView();

        // Bind methods and onActivityResult use mShareAPI; it is set here in onCreate, before any
        // click can reach them.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void onPageStart() {
        TCAgent.onPageStart(this, getString(R.string.td_security_bing_txt));
    }

    @Override
    public void onPageEnd() {
        TCAgent.onPageEnd(this, getString(R.string.td_security_bing_txt));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The passed title is ignored, so the bar always shows "绑定账号".
        super.onTitleChanged("绑定账号", color);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanba_bind_account;
    }

    @Override
    public void uiInit() {

    }

    @Override
    protected void onLoadMoreData(View view) {

    }

    private void initView() {
        sinaTextView = (TextView) findViewById(R.id.bind_account_sina);
        qqTextView = (TextView) findViewById(R.id.bind_account_qq);
        weixinTextView = (TextView) findViewById(R.id.bind_account_weixin);
        mobileTextView = (TextView) findViewById(R.id.bind_account_mobile);
        loadding = findViewById(R.id.bind_loadding);

        findViewById(R.id.bind_account_sina_container).setOnClickListener(this);
        findViewById(R.id.bind_account_qq_container).setOnClickListener(this);
        findViewById(R.id.bind_account_weixin_container).setOnClickListener(this);
        findViewById(R.id.bind_account_mobile_container).setOnClickListener(this);

        //防止loadding加载时触发点击
        loadding.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Reads the stored profile flag rather than asking the server. It is called from onResume and
     * bindSuccess so the labels follow whatever was last stored.
     */
    private void initData() {
        UserBean userBean = UserTokenProvider.getUserBean(this);
        int flag = userBean.getProfile().getFlag();
        updataBindState(flag);
    }

    /**
     * Bit 4 is Sina, 8 is QQ, 256 is WeChat and 4096 is mobile. For example, flag 260 (256 + 4)
     * gives Sina tag 1 "解绑", QQ tag 0 "绑定", WeChat tag 1 and mobile tag 0. A bound mobile gets tag
     * 2 so it reads "换绑" rather than "解绑".
     */
    private void updataBindState(int flag) {
        if ((flag & 4) > 0) {
            sinaTextView.setTag(1);
        } else {
            sinaTextView.setTag(0);
        }
        sinaTextView.setText(BINDING[(int) sinaTextView.getTag()]);

        if ((flag & 8) > 0) {
            qqTextView.setTag(1);
        } else {
            qqTextView.setTag(0);
        }
        qqTextView.setText(BINDING[(int) qqTextView.getTag()]);

        if ((flag & 256) > 0) {
            weixinTextView.setTag(1);
        } else {
            weixinTextView.setTag(0);
        }
        weixinTextView.setText(BINDING[(int) weixinTextView.getTag()]);

        if ((flag & 4096) > 0) {
            mobileTextView.setTag(2);
        } else {
            mobileTextView.setTag(0);
        }
        mobileTextView.setText(BINDING[(int) mobileTextView.getTag()]);

    }

    /**
     * Index 0 means bind, 1 means unbind and 2 means change binding, matching the tag values set
     * in updataBindState.
     */
    private final String[] BINDING = {"绑定", "解绑", "换绑"};

    private String logindomain = "mobile";

    /**
     * A tag above 0 means the account is bound, so the tap asks to unbind; otherwise it starts a
     * bind. The mobile row never unbinds here; it opens the replace screen when bound and the bind
     * screen when not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_account_sina_container:
                if ((int) sinaTextView.getTag() > 0) {
                    unbind_auth(SINA);
                } else {
                    bind_sina();
                }
                break;

            case R.id.bind_account_qq_container:
                if ((int) qqTextView.getTag() > 0) {
                    unbind_auth(QQ);
                } else {
                    bind_qq();
                }
                break;

            case R.id.bind_account_weixin_container:
                if ((int) weixinTextView.getTag() > 0) {
                    unbind_auth(WEIXIN);
                } else {
                    bind_wechat();
                }
                break;

            case R.id.bind_account_mobile_container:
                Intent intent = new Intent();
                if ((int) mobileTextView.getTag() > 0) {
                    intent.setClass(this, ReplaceMobileNumberActivity.class);
                } else {
                    intent.setClass(this, BindMobileNumberActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    private void bind_qq() {
        // This activity is passed as the BaseAuth.AuthStateListener, so bindStart, bindSuccess,
        // bindFailed, authCancel and authFailed below drive the overlay. The returned listener is
        // kept in a field.
        listener = new QQNewAuthListener(SecurityBindActivity.this, mShareAPI, 2).buildAuthStateListener(this);
    }

    private void bind_sina() {
        listener = new SinaNewAuthListener(SecurityBindActivity.this, mShareAPI, 2).buildAuthStateListener(this);
    }

    private void bind_wechat() {
        // Without the WeChat client installed, only a toast is shown and no listener is built.
        if (Utils.isWeixinAvilible(SecurityBindActivity.this)) {
            listener = new WeixinNewAuthListener(SecurityBindActivity.this, mShareAPI, 2).buildAuthStateListener(this);
        } else {
            Toast.makeText(SecurityBindActivity.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The negative button has an empty handler, so cancelling just closes the dialog. Only the
     * positive button shows the overlay and sends logindomain, the user's uno and the appkey.
     */
    private void unbind_auth(final String auth) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认要解除绑定吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadding.setVisibility(View.VISIBLE);
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("logindomain", auth);
                paramMap.put("uno", UserTokenProvider.getUserBean(SecurityBindActivity.this).getProfile().getUno());
                paramMap.put("appkey", "YOUR_APP_KEY");
                Call<BaseBean> baseBeanCall = RegisterAndLoginWrapper.getInstance().getAuthUnBindBean(paramMap);
                // The call runs asynchronously, and both callbacks touch views of this activity.
                baseBeanCall.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        // A null body is treated as rs 0, which falls through to the generic
                        // "解绑失败" toast.
                        int rs = bean != null ? bean.getRs() : 0;
                        // The overlay is hidden before the branches, so every result code clears
                        // it.
                        loadding.setVisibility(View.GONE);
                        if (rs == 1) {
                            Toast.makeText(SecurityBindActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            UserBean userBean = UserTokenProvider.getUserBean(App.getContext());
                            int flag = userBean.getProfile().getFlag();
                            // Only the unbound account's bit is subtracted. For example, flag 12
                            // (Sina + QQ) after a QQ unbind becomes 4. The labels and the stored
                            // flag are then both updated, so the next initData reads the same
                            // value.
                            if (auth.equals(QQ)) {
                                flag = flag - 8;
                            } else if (auth.equals(SINA)) {
                                flag = flag - 4;
                            } else if (auth.equals(WEIXIN)) {
                                flag = flag - 256;
                            }
                            updataBindState(flag);
                            UserTokenProvider.updateUserFlag(App.getContext(), flag);
                        } else if (rs == -50109) {
                            Toast.makeText(SecurityBindActivity.this, "解绑失败,至少要保留一种登录方式", Toast.LENGTH_SHORT).show();
                        } else if (rs == -50203) {
                            Toast.makeText(SecurityBindActivity.this, "解绑失败，至少要保留一种登录方式", Toast.LENGTH_SHORT).show();
                        } else if (rs == -1001) {
                            Toast.makeText(SecurityBindActivity.this, "缺少必要参数", Toast.LENGTH_SHORT).show();
                        } else if (rs == -10103 || rs == -10104) {
                            Toast.makeText(SecurityBindActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SecurityBindActivity.this, "解绑失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // On a transport failure the overlay is hidden and a network error toast
                        // is shown; the flag is not changed.
                        loadding.setVisibility(View.GONE);
                        Toast.makeText(SecurityBindActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so the authorization it started can report back
        // to its listener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here also refreshes the mobile row after returning from
        // BindMobileNumberActivity or ReplaceMobileNumberActivity.
        initData();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void bindSuccess() {
        loadding.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void bindFailed() {
        loadding.setVisibility(View.GONE);
    }

    @Override
    public void onNetDataFailed(boolean isToCache) {

    }

    @Override
    public void authSuccess() {

    }

    @Override
    public void authCancel() {
        loadding.setVisibility(View.GONE);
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

    @Override
    public void authFailed() {
        loadding.setVisibility(View.GONE);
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
        // This is the only callback that shows the overlay for binds; the failure and cancel
        // callbacks above hide it.
        loadding.setVisibility(View.VISIBLE);
    }
}
