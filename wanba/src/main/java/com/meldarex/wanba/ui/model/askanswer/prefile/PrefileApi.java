/*
 * Declares three Retrofit POSTs that page through question lists for the profile given as
 * querypid. Each takes a page number pnum and a page size pcount, and each decodes into its own
 * bean type inside an RxJava Observable.
 */
package com.meldarex.wanba.ui.model.askanswer.prefile;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.prefile.AskTaBean;
import com.meldarex.wanba.data.entity.prefile.TaAnswerBean;
import com.meldarex.wanba.data.entity.prefile.TaAskBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:Prefile api
 * <p>
 */
public interface PrefileApi {
    /**
     * Served by myanswerlist and decoded as TaAnswerBean.
     */
    @POST("wanba/api/ask/question/myanswerlist")
    Observable<JmResponse<TaAnswerBean>> getTaAnswersBean(@Query("pnum") int pnum,
                                                          @Query("pcount") int pcount,
                                                          @Query("querypid") String querypid);

    @POST("wanba/api/ask/question/mylist")
    Observable<JmResponse<TaAskBean>> getTaAsksBean(@Query("pnum") int pnum,
                                                    @Query("pcount") int pcount,
                                                    @Query("querypid") String querypid);

    /**
     * askmelist results arrive as AskTaBean, not TaAskBean, which belongs to mylist above.
     */
    @POST("wanba/api/ask/question/askmelist")
    Observable<JmResponse<AskTaBean>> getAskTaBean(@Query("pnum") int pnum,
                                                   @Query("pcount") int pcount,
                                                   @Query("querypid") String querypid);

}
