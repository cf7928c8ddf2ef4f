/*
 * Declares the registration endpoints: two take a free-form query map, one takes two named fields,
 * and each returns its own bean type.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.AuthRegisterBean;
import com.meldarex.wanba.data.entity.QQBaseBean;
import com.meldarex.wanba.data.entity.RegisterBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 注册 / 第三方登录 (RetrofitRegisterClient).
 */
public interface ServiceRegister {
    @POST("wanba/api/user/register/mobile")
    Call<RegisterBean> getRegisterBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/user/register/auth")
    Call<AuthRegisterBean> getAuthLoginBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * access_token and unionid go into the URL query under exactly these names; a null one is
     * dropped rather than sent empty.
     */
    @POST("wanba/api/user/register/qqme")
    Call<QQBaseBean> getQQBaseBean(@Query("access_token") String access_token, @Query("unionid") String unionid);
}
