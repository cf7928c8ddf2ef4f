/*
 * Declares one parameterless Retrofit POST returning the tag list as an Observable of
 * JmResponse<TiptopTabsBean>.
 */
package com.meldarex.wanba.ui.model.tiptop;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:tiptop tabs api
 * <p>
 */
public interface TiptopTabsApi {
    @POST("wanba/api/tag/list")
    Observable<JmResponse<TiptopTabsBean>> getTiptopTabsBean();
}
