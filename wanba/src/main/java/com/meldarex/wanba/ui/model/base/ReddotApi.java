/*
 * Declares one parameterless Retrofit POST that returns notice sums as an Observable of
 * JmResponse<RedDotListBean>.
 */
package com.meldarex.wanba.ui.model.base;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.RedDotListBean;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:reddot api
 * <p>
 */
public interface ReddotApi {
    @POST("wanba/api/notice/query/sum")
    Observable<JmResponse<RedDotListBean>> getRedDotsBean();
}
