/*
 * Declares one parameterless Retrofit POST to wanba/api/profile/listtag, returning an Observable
 * of JmResponse<GameExpertTabsBean>.
 */
package com.meldarex.wanba.ui.model.askanswer.expert;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabsBean;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:game expert api
 * <p>
 */
public interface GameExpertTabsApi {
    @POST("wanba/api/profile/listtag")
    Observable<JmResponse<GameExpertTabsBean>> getExpertTabsBean();
}
