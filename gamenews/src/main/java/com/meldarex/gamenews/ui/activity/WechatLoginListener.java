/*
 * Handles a tap on the login screen's WeChat button: a WechatLogin built from the activity and its
 * mController starts the WeChat login when the client is installed, and otherwise a
 * login_wechatrequired toast is shown.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.login.WechatLogin;

/** The WeChat button of the login screen; as in GuideActivity it needs the WeChat client. */
class WechatLoginListener implements View.OnClickListener {
    private final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new WechatLogin is built on each tap.
        WechatLogin login = WechatLogin.createWechatLogin(activity, activity.mController);
        if (login.isClientInstalled()) {
            login.doWechatLogin();
        } else {
            ToastUtil.show(activity, activity.getString(R.string.login_wechatrequired), 5000);
        }
    }
}
