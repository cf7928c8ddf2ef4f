/*
 * Declares one Retrofit POST that lists profiles by tag, page by page, as an Observable of
 * JmResponse<GameExpertsBean>.
 */
package com.meldarex.wanba.ui.model.askanswer.expert;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GameExpertsApi {
    /**
     * pnum and pcount select the page; tagid, checkis and iqid are sent unchanged, and any of them
     * passed as null is omitted from the query.
     */
    @POST("wanba/api/profile/listbytag")
    Observable<JmResponse<GameExpertsBean>> getExpertsBean(@Query("pnum") int pnum,
                                                           @Query("pcount") int pcount,
                                                           @Query("tagid") String tagid,
                                                           @Query("checkis") String checkis,
                                                           @Query("iqid") String iqid);
}
