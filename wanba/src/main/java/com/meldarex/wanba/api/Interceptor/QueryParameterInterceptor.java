/*
 * Appends session and client parameters to the query string of each outgoing request, but only
 * when a stored user has both a token and a profile. The user is read through UserTokenProvider on
 * every call, so a change to the stored user takes effect on the next request. With no user, or
 * with a null token or profile, the request passes through unchanged. addQueryParameter appends,
 * so a name already in the URL ends up there twice.
 */
package com.meldarex.wanba.api.Interceptor;

import com.meldarex.wanba.base.provider.UserTokenProvider;
import com.meldarex.wanba.data.entity.ProfileBean;
import com.meldarex.wanba.data.entity.TokenBean;
import com.meldarex.wanba.data.entity.UserBean;
import com.meldarex.wanba.utils.CommParamsUtil;
import com.meldarex.wanba.utils.Utils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class QueryParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Looked up per request rather than cached, so logging in or out needs no change to this
        // interceptor.
        UserBean usrBean = UserTokenProvider.getUserBean(Utils.getContext());
        if (null == usrBean) {
            return chain.proceed(chain.request());
        } else {
            TokenBean tokenBean = usrBean.getToken();
            ProfileBean profileBean = usrBean.getProfile();
            // Both parts are needed because the query uses the token and several profile fields.
            if (null == tokenBean || null == profileBean) {
                return chain.proceed(chain.request());
            } else {
                // HttpUrl encodes each value, and a null from a getter adds the name with no
                // value.
                Request originalRequest = chain.request();

                String method = originalRequest.method();
                Headers headers = originalRequest.headers();

                // Add new URL parameters
                HttpUrl newUrl = originalRequest.url().newBuilder()
                        .addQueryParameter("platform", "1")
                        .addQueryParameter("version", String.valueOf(Utils.getAppVersionName()))
                        .addQueryParameter("appkey", "YOUR_APP_KEY")
                        .addQueryParameter("clientid", Utils.getDeviceIMEI())
                        .addQueryParameter("channelid", Utils.getChanelId())
                        .addQueryParameter("token", tokenBean.getToken())
                        .addQueryParameter("uno", profileBean.getUno())
                        .addQueryParameter("uid", profileBean.getUid())
                        .addQueryParameter("logindomain", profileBean.getLogindomain())
                        .addQueryParameter("source", CommParamsUtil.SOURCE)
                        .addQueryParameter("mock", CommParamsUtil.MOCK)
                        .addQueryParameter("screen", CommParamsUtil.SCREEN)
                        .addQueryParameter("pid", profileBean.getProfileid())
                        .build();

                // Rebuild the request with the new URL
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .url(newUrl);

                Request request = requestBuilder.build();
                // newBuilder keeps the method, headers and body, so only the URL changes.
                return chain.proceed(request);
            }
        }
    }
}
