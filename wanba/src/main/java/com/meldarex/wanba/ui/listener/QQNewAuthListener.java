/*
 * Drives QQ login or account binding through the Umeng social SDK, and the constructor immediately
 * asks UMShareAPI for QQ platform info with this object as the callback. On completion it stores
 * the openid and asks RegisterAndLoginWrapper for a QQBaseBean using the access token. It takes
 * that bean's unionid as otherid and only then builds the request parameters in doGetInfo.
 * Operation type 1 signs the parameters and registers, while type 2 adds the current user's uno
 * and binds. Progress is reported to the optional AuthStateListener inherited from BaseAuth.
 */
package com.meldarex.wanba.ui.listener;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.meldarex.wanba.api.RegisterAndLoginWrapper;
import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.QQBaseBean;
import com.meldarex.wanba.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QQNewAuthListener extends BaseAuth implements UMAuthListener {

    private String mProfileImageUrl;

    private Activity mActivity;

    private UMShareAPI mShareAPI;

    /**
     * Set in onComplete before the unionid lookup and read later in doGetInfo, so it has to be
     * stored before the asynchronous request starts.
     */
    private String openid;

    public QQNewAuthListener(Activity activity, UMShareAPI shareAPI) {
        // Defaults the operation to 1, the register path.
        this(activity, shareAPI, 1);
    }

    public QQNewAuthListener(Activity activity, UMShareAPI shareAPI, int operationType) {
        mActivity = activity;
        oprationType = operationType;
        mShareAPI = shareAPI;
        // Authorization starts inside the constructor, so a listener attached later through
        // buildAuthStateListener only sees callbacks that arrive after it is set.
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
    }

    private void doGetInfo(Map<String, String> map) {
        if (listener != null) {
            listener.loginStart();
        }
        // With a null map no request is sent, although loginStart has already been reported.
        if (map != null) {
            mProfileImageUrl = map.get("profile_image_url");
            nick = map.get("screen_name");

            // otherid here is the unionid from the earlier lookup, not a value taken from map.
            Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> uid " + otherid);
            Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> profile image url " + mProfileImageUrl);
            Log.i(Thread.currentThread().getStackTrace()[2].getClassName(), ">>>>>>> screen name " + nick);
            String time = String.valueOf(System.currentTimeMillis());
            HashMap<String, String> paramMap = new HashMap<>();
            // Only this QQ flow sends openid in addition to otherid.
            paramMap.put("openid", openid);
            paramMap.put("logindomain", "qq");
            paramMap.put("otherid", otherid);
            paramMap.put("appkey", "YOUR_APP_KEY");
            paramMap.put("channelid", Utils.getChanelId());
            paramMap.put("clientid", Utils.getDeviceIMEI());
            paramMap.put("platform", "1");
            paramMap.put("source", "0");
            // mock is "0" when Utils.isPhone() is true and "1" otherwise.
            paramMap.put("mock", Utils.isPhone() ? "0" : "1");
            //注册
            if (oprationType == 1) {
                paramMap.put("icon", mProfileImageUrl);
                paramMap.put("nick", nick);
                paramMap.put("time", time);
                // icon, nick and time are added before signing, so they are part of what sign
                // receives. If sign returns false, no request is sent and only a toast is shown.
                boolean signRes = sign(mActivity, paramMap);
                if (signRes) {
                    authRegister(mActivity, paramMap);
                } else {
                    Toast.makeText(mActivity, "签名失败", Toast.LENGTH_SHORT).show();
                }

            } else if (oprationType == 2) { //绑定
                if (listener != null) {
                    listener.bindStart();
                }
                // Expects a stored user bean with a profile, since uno is read from it to link the
                // QQ account to that user.
                paramMap.put("uno", UserTokenProvider.getUserBean(mActivity).getProfile().getUno());
                authBind(mActivity, paramMap);
            }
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
    public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
        if (listener != null) {
            listener.authSuccess();
        }
        // access_token feeds the unionid lookup, while openid is kept for doGetInfo.
        String access_token = map.get("access_token");
        openid = map.get("openid");
        // The unionid comes from a second request, so registration or binding waits until this
        // call returns.
        Call<QQBaseBean> call = RegisterAndLoginWrapper.getInstance().getQQBaseBean(access_token);
        call.enqueue(new Callback<QQBaseBean>() {
            @Override
            public void onResponse(Call<QQBaseBean> call, Response<QQBaseBean> response) {
                // An empty body counts as an authorization failure and stops the flow before
                // doGetInfo.
                if (response.body() == null) {
                    if (QQNewAuthListener.this.listener != null) {
                        listener.authFailed();
                    }
                    return;
                }
                otherid = response.body().getUnionid();
                // Passes on the SDK map received by onComplete, which is why that parameter is
                // declared final.
                doGetInfo(map);
            }

            @Override
            public void onFailure(Call<QQBaseBean> call, Throwable t) {
                if (QQNewAuthListener.this.listener != null) {
                    listener.authFailed();
                }
            }
        });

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
