/*
 * Declares the single mobile login endpoint.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.LoginBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 手机号登录 (RetrofitRegisterClient).
 */
public interface ServiceLogin {
    /**
     * mobile, password and appkey are sent as URL query parameters with an empty body; any null
     * argument is omitted.
     */
    @POST("wanba/api/user/login/mobile")
    Call<LoginBean> getLoginBean(@Query("mobile") String mobile, @Query("password") String password, @Query("appkey") String appkey);
}
