// Stand-in for the Umeng social SDK (not served by any registry). No platform client is contacted:
// getPlatformInfo reports a completed sign-in of a fixed test user, posted on the main looper.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code reported with a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Map keys: access_token, openid (QQ, WeChat), uid (Sina), unionid (WeChat), screen_name and
     * profile_image_url (all platforms).
     */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("access_token", "stand-in-access-token");
        data.put("openid", "stand-in-openid");
        data.put("uid", "stand-in-uid");
        data.put("unionid", "stand-in-unionid");
        data.put("screen_name", "stand-in user");
        data.put("profile_image_url", "stand-in-avatar.png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Sign-in here never leaves the app, so there is no result to hand over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
