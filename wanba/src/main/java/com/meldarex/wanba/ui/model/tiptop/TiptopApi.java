/*
 * Declares one Retrofit POST that fetches tag detail for tagid, paged by pnum and pcount, and
 * decodes it into JmResponse<TiptopBean> inside an RxJava Observable.
 */
package com.meldarex.wanba.ui.model.tiptop;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:tiptop api
 * <p>
 */
public interface TiptopApi {
    @POST("wanba/api/tag/tagdetail")
    Observable<JmResponse<TiptopBean>> getTiptopBean(@Query("tagid") String tagid,
                                                     @Query("pnum") int pnum,
                                                     @Query("pcount") int pcount);
}
