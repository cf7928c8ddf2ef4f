package com.meldarex.wanba.ui.model.search;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.search.SearchAskAnswerBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:search api
 * <p>
 */
public interface SearchApi {

    //搜索
    @POST("wanba/api/search/question")
    Observable<JmResponse<SearchAskAnswerBean>> getSearchBean(@Query("text") String text,
                                                              @Query("pnum") int pnum,
                                                              @Query("psize") int psize);

    //搜索问答
    @POST("wanba/api/search/question")
    Observable<JmResponse<AskAnswerBean>> getSearchAskAnswerBean(@Query("text") String text,
                                                                 @Query("pnum") int pnum,
                                                                 @Query("pcount") int pcount);


    //搜索推荐
    @POST("wanba/api/search/page")
    Observable<JmResponse<SearchRecommendBean>> getSearchRecommendBean();

}
