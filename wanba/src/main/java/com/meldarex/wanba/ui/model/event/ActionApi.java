package com.meldarex.wanba.ui.model.event;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.action.ActionListBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:action api
 * <p>
 */
public interface ActionApi {

    //查询活动列表
    @POST("wanba/api/activity/list")
    Observable<JmResponse<ActionListBean>> getActionListBean(@Query("pnum") int pnum,
                                                             @Query("pcount") int pcount);

    //按标签查询活动列表
    @POST("wanba/api/activity/listbytag")
    Observable<JmResponse<ActionBean>> getActionBean(@Query("tagid") String tagid,
                                                     @Query("pnum") int pnum,
                                                     @Query("pcount") int pcount);
}
