/*
 * Declares three publish endpoints that share one signature and reply type, so only the path picks
 * the action.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.DetailBaseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 发布回答、邀请提问、限时提问 (RetrofitRegisterClient).
 */
public interface ServicePublish {
    @POST("wanba/api/publish/answer")
    Call<DetailBaseBean> getPublishAnswerBaseBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/publish/invite")
    Call<DetailBaseBean> getPublishInviteBaseBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * A map with a null value makes Retrofit throw IllegalArgumentException when the request is
     * built, before anything is sent.
     */
    @POST("wanba/api/publish/timelimit")
    Call<DetailBaseBean> getPublishTimeLimitrBaseBean(@QueryMap HashMap<String, String> paramMap);
}
