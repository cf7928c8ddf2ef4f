/*
 * Handles Sina Weibo login or binding, and the constructor requests SINA platform info from
 * UMShareAPI with this object as the callback. onComplete passes the returned user map to
 * getSinaInfo only when it carries a uid. getSinaInfo takes nick and otherid from the map and
 * builds the shared request parameters with logindomain sinaweibo. It then signs and registers for
 * operation type 1, or adds the user's uno and binds for type 2. Progress goes to the optional
 * AuthStateListener inherited from BaseAuth.
 */
package com.meldarex.wanba.ui.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SinaNewAuthListener extends BaseAuth implements UMAuthListener {


    private Activity mActivity;

    private UMShareAPI mShareAPI;

    public SinaNewAuthListener(Activity activity, UMShareAPI shareAPI) {
        // Defaults the operation to 1, the register path.
        this(activity, shareAPI, 1);
    }

    public SinaNewAuthListener(Activity activity, UMShareAPI shareAPI, int operationType) {
        mActivity = activity;
        oprationType = operationType;
        mShareAPI = shareAPI;
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, this);
    }

    private void getSinaInfo(Map<String, String> map) {
        if (listener != null) {
            listener.loginStart();
        }

        // Expects screen_name and profile_image_url in the map, since toString() is called on
        // them, while onComplete checks only uid.
        nick = map.get("screen_name").toString();
        otherid = map.get("uid").toString();
        String profileImageUrl = map.get("profile_image_url").toString();
        Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> name " + nick);
        Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> uid " + otherid);
        Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> profileUrl " + profileImageUrl);
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appkey", "YOUR_APP_KEY");
        // otherid is the Weibo uid taken from the map.
        paramMap.put("otherid", otherid);
        paramMap.put("logindomain", "sinaweibo");
        paramMap.put("channelid", Utils.getChanelId());
        paramMap.put("clientid", Utils.getDeviceIMEI());
        paramMap.put("platform", "1");
        paramMap.put("source", "0");
        paramMap.put("mock", Utils.isPhone() ? "0" : "1");
        // For type 1, icon, nick and time join the map before signing, and a false result from
        // sign ends the flow with a toast.
        if (oprationType == 1) {
            paramMap.put("icon", profileImageUrl);
            paramMap.put("nick", nick);
            paramMap.put("time", time);
            boolean signRes = sign(mActivity, paramMap);
            if (signRes) {
                authRegister(mActivity, paramMap);
            } else {
                Toast.makeText(mActivity, "签名失败", Toast.LENGTH_SHORT).show();
            }
        } else if (oprationType == 2) {
            // Type 2 sends no icon, nick or time and does not go through sign in this method. uno
            // comes from the stored user profile and links the Weibo account to that user.
            paramMap.put("uno", UserTokenProvider.getUserBean(mActivity).getProfile().getUno());
            if (listener != null) {
                listener.bindStart();
            }
            authBind(mActivity, paramMap);
        }

    }


    /**
     * Stores the listener and returns this, so a caller can attach callbacks in one expression.
     */
    public UMAuthListener buildAuthStateListener(AuthStateListener listener) {
        setAuthStateListener(listener);
        return this;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // A missing map or an empty uid counts as failure, so authSuccess and getSinaInfo run only
        // when a uid is present.
        if (map == null || TextUtils.isEmpty(map.get("uid"))) {
            if (listener != null) {
                listener.authFailed();
            }
        }else {
            if (listener != null) {
                listener.authSuccess();
            }
            getSinaInfo(map);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (listener != null) {
            listener.authFailed();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (listener != null) {
            listener.authCancel();
        }
    }
}
