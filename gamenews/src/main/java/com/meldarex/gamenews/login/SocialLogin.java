/*
 * Runs third-party sign-in as two chained callbacks. login asks the service to authorize; the auth
 * onComplete keeps the access token and asks for the user's profile; the data onComplete sends id,
 * nick, avatar and that token to the passport. The token field is the state shared between the two
 * steps, so the profile step depends on the authorization step having run first on the same
 * object. A failure at either step ends in a toast, and nothing is sent.
 */
package com.meldarex.gamenews.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * Third-party sign-in through the Umeng social service: authorizes, reads the user's profile and
 * signs the user in with the passport (LorbenixReg) under the platform's login domain.
 */
abstract class SocialLogin implements SocializeListeners.UMAuthListener, SocializeListeners.UMDataListener {
    final Activity activity;
    private final UMSocialService service;
    private final SHARE_MEDIA platform;
    private final String loginDomain;
    /** Key of the user's id in the profile map ("uid" for Sina, "openid" for QQ and WeChat). */
    private final String idKey;
    /**
     * Set by the auth callback and read later by the profile callback.
     */
    private String token;

    SocialLogin(Activity activity, UMSocialService service, SHARE_MEDIA platform, String loginDomain, String idKey) {
        this.activity = activity;
        this.service = service;
        this.platform = platform;
        this.loginDomain = loginDomain;
        this.idKey = idKey;
    }

    final void login() {
        service.doOauthVerify(activity, platform, this);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A null bundle or a missing access_token stops the flow here with the failure toast; the
        // profile is never requested.
        token = value == null ? null : value.getString("access_token");
        if (token == null) {
            ToastUtil.show(activity, "授权失败", Toast.LENGTH_SHORT);
            return;
        }
        service.getPlatformInfo(activity, platform, this);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        ToastUtil.show(activity, "授权失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show(activity, "授权取消", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Only status 200 with a non-null map goes on; anything else shows a toast and stops.
        if (status != 200 || info == null) {
            ToastUtil.show(activity, "获取用户信息失败", Toast.LENGTH_SHORT);
            return;
        }
        // String.valueOf turns a missing key into the text "null" rather than null, so all four
        // fields are always sent.
        LorbenixReg.getInstance(activity).doReg(loginDomain, String.valueOf(info.get(idKey)),
                String.valueOf(info.get("screen_name")), String.valueOf(info.get("profile_image_url")), token);
    }
}
