/*
 * Declares one endpoint; getPasswordBean posts the given map as query parameters and parses the
 * reply as PasswordBean.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.PasswordBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 修改密码 (RetrofitRegisterClient).
 */
public interface ServicePassword {
    @POST("wanba/api/user/password/modify")
    Call<PasswordBean> getPasswordBean(@QueryMap HashMap<String, String> paramMap);
}
