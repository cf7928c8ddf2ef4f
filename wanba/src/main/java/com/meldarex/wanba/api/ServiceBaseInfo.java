/*
 * Declares Retrofit endpoints for base data; each method returns an unexecuted Call that the
 * caller runs with execute or enqueue.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.AdvertiseBean;
import com.meldarex.wanba.data.entity.AppBaseInfoBean;
import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.RegionlistBean;
import com.meldarex.wanba.data.entity.UserBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 城市、应用配置、用户资料、广告、签到 (RetrofitRegisterClient).
 */
public interface ServiceBaseInfo {
    /**
     * Takes no parameters, so the request carries no query string of its own.
     */
    @POST("wanba/api/baseinfo/city")
    Call<RegionlistBean> getCityBean();

    /**
     * Each map entry becomes a query parameter on the POST URL and the body stays empty; a null
     * value makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @POST("wanba/api/baseinfo/appinfo")
    Call<AppBaseInfoBean> getAppBaseInfoBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * This modify path replies with a UserBean rather than a plain BaseBean.
     */
    @POST("wanba/api/baseinfo/user/modify")
    Call<UserBean> getBaseInfoUserBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/baseinfo/advertise")
    Call<AdvertiseBean> getAdvertiseBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/baseinfo/signin")
    Call<BaseBean> getSignInBean(@QueryMap HashMap<String, String> paramMap);
}
