/*
 * Binds the shared social sign-in flow to Sina Weibo and reads the user's id from "uid". The
 * private constructor leaves the factory as the only way to build one.
 */
package com.meldarex.gamenews.login;

import android.app.Activity;

import com.meldarex.gamenews.app.GlobalConstants;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/** Sina Weibo sign-in. */
public class SinaLogin extends SocialLogin {

    private SinaLogin(Activity activity, UMSocialService service) {
        super(activity, service, SHARE_MEDIA.SINA, GlobalConstants.DOMAIN_SINA, "uid");
    }

    public static SinaLogin createSinaLogin(Activity activity, UMSocialService service) {
        return new SinaLogin(activity, service);
    }

    public void doSinaLogin() {
        // Starts authorization; the sign-in continues in SocialLogin's callbacks.
        login();
    }
}
