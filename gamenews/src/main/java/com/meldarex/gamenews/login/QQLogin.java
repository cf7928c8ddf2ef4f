/*
 * Binds the shared social sign-in flow to QQ and reads the user's id from "openid". The
 * constructor is private, so instances come only from the factory.
 */
package com.meldarex.gamenews.login;

import android.app.Activity;

import com.meldarex.gamenews.app.GlobalConstants;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** QQ sign-in. */
public class QQLogin extends SocialLogin {

    private QQLogin(Activity activity, UMSocialService service) {
        super(activity, service, SHARE_MEDIA.QQ, GlobalConstants.DOMAIN_QQ, "openid");
    }

    public static QQLogin createQQLogin(Activity activity, UMSocialService service) {
        return new QQLogin(activity, service);
    }

    public void doQQLogin() {
        // Starts authorization; the rest of the sign-in runs in SocialLogin's callbacks.
        login();
    }
}
