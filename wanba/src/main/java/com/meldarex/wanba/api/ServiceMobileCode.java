/*
 * Declares the two verification-code requests, which differ in path and in the extra fields they
 * send.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.VerificationCodeBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 获取手机验证码 (RetrofitRegisterClient).
 */
public interface ServiceMobileCode {
    @POST("wanba/api/user/mobilecode/send")
    Call<VerificationCodeBean> getVerificationCode(@Query("mobile") String mobile);

    /**
     * Unlike getVerificationCode, this also sends uno and type; both methods parse the reply as
     * VerificationCodeBean.
     */
    @POST("wanba/api/user/mobilecode/password")
    Call<VerificationCodeBean> getVerificationCodeForPwd(@Query("mobile") String mobile, @Query("uno") String uno, @Query("type") String type);
}
