/*
 * Declares two Retrofit POSTs under the joymeapp prefix rather than wanba: one returns version
 * information as BaseInfoBean, the other registers the device.
 */
package com.meldarex.wanba.ui.model.base;

import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.BaseInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:baseinfo api
 * <p>
 */
public interface BaseinfoApi {
    @POST("joymeapp/baseinfo/versioninfo")
    Observable<JmResponse<BaseInfoBean>> getBaseInfoBean();

    /**
     * All four values go in the query string; the raw JmResponse carries no typed payload.
     */
    @POST("joymeapp/login/device")
    Observable<JmResponse> postDeviceId(@Query("clienttoken") String clienttoken,
                                        @Query("pushchannel") String pushchannel,
                                        @Query("tags") String tags,
                                        @Query("advid") String advid);
}
