// Stand-in for the Umeng social SDK (not served by any registry): the old UMSocialService API.
// Sign-in completes at once with the fixed test user of UMShareAPI (same map keys), posted on the
// main looper; no platform client is contacted.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Authorizes; the Bundle holds the same keys as the UMShareAPI sign-in map. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        UMShareAPI.get(context).getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
                Bundle value = new Bundle();
                for (Map.Entry<String, String> e : data.entrySet()) {
                    value.putString(e.getKey(), e.getValue());
                }
                listener.onComplete(value, p);
            }

            @Override
            public void onError(SHARE_MEDIA p, int action, Throwable t) {
                listener.onError(new SocializeException(String.valueOf(t)), p);
            }

            @Override
            public void onCancel(SHARE_MEDIA p, int action) {
                listener.onCancel(p);
            }
        });
    }

    /** Reads the signed-in user's profile; status 200 with the UMShareAPI sign-in map. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        UMShareAPI.get(context).getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
                listener.onComplete(200, new HashMap<String, Object>(data));
            }

            @Override
            public void onError(SHARE_MEDIA p, int action, Throwable t) {
                listener.onComplete(-1, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA p, int action) {
                listener.onComplete(-1, null);
            }
        });
    }
}
