/*
 * Declares the binding endpoints; the phone change is split into a code request, an old-number
 * check and a new-number submit, each a separate POST with explicit query fields.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.BindBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 绑定 / 解绑 / 更换手机号 (RetrofitRegisterClient).
 */
public interface ServiceBinding {
    /**
     * Bind replies with BindBean while unbind replies only with BaseBean, so callers read
     * different result types.
     */
    @POST("wanba/api/user/binding/bind")
    Call<BindBean> getBindBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/user/binding/unbind")
    Call<BaseBean> getUnBindBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/user/binding/mobilecode")
    Call<BaseBean> getReplaceMobilecodeBaseBean(@Query("type") String type, @Query("mobile") String mobile, @Query("uno") String uno);

    @POST("wanba/api/user/binding/oldmobile")
    Call<BaseBean> getOldMobileBaseBean(@Query("mobilecode") String mobilecode, @Query("mobile") String mobile, @Query("uno") String uno);

    @POST("wanba/api/user/binding/newmobile")
    Call<BaseBean> getNewMobileBaseBean(@Query("mobilecode") String mobilecode, @Query("mobile") String mobile, @Query("uno") String uno);
}
