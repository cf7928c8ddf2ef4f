/*
 * Declares one endpoint; getNickname posts the given map as query parameters and parses the reply
 * as BaseBean.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.BaseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 修改昵称 (RetrofitRegisterClient).
 */
public interface ServiceNickname {
    @POST("wanba/api/user/nickname/modify")
    Call<BaseBean> getNickname(@QueryMap HashMap<String, String> paramMap);
}
