/*
 * Binds the shared social sign-in flow to WeChat, with "openid" as the id key. It also adds a
 * check for the WeChat client through the WeChat SDK.
 */
package com.meldarex.gamenews.login;

import android.app.Activity;

import com.meldarex.gamenews.app.GlobalConstants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** WeChat sign-in; it needs the WeChat client installed. */
public class WechatLogin extends SocialLogin {

    private WechatLogin(Activity activity, UMSocialService service) {
        super(activity, service, SHARE_MEDIA.WEIXIN, GlobalConstants.DOMAIN_WX, "openid");
    }

    public static WechatLogin createWechatLogin(Activity activity, UMSocialService service) {
        return new WechatLogin(activity, service);
    }

    public void doWechatLogin() {
        login();
    }

    public boolean isClientInstalled() {
        // Builds a new API object on each call, using the app id from GlobalConstants, and asks it
        // whether the client is installed. Callers can check this before calling doWechatLogin.
        return WXAPIFactory.createWXAPI(activity, GlobalConstants.WECHAT_APPID, false).isWXAppInstalled();
    }
}
