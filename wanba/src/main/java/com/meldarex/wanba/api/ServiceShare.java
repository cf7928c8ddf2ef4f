/*
 * Declares the share and report endpoints; both post a query map and return BaseBean, so only the
 * path differs.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 分享、举报 (RetrofitRegisterClient).
 */
public interface ServiceShare {
    @POST("wanba/api/share/share")
    Call<BaseBean> getShareBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/share/report")
    Call<BaseBean> getReportBean(@QueryMap HashMap<String, String> paramMap);
}
