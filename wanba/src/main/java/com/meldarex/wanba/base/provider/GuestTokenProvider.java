/*
 * Guest-side TokenProvider, implemented as the raw type, whose getToken is typed to emit
 * RegisterBean and returns null.
 */
package com.meldarex.wanba.base.provider;

import com.meldarex.wanba.data.entity.RegisterBean;

import rx.Observable;

/**
 * 描述：游客登录的接口
 */
public class GuestTokenProvider implements TokenProvider {


    /**
     * 获取游客token
     *
     * @return
     */
    @Override
    public Observable<RegisterBean> getToken() {
        return null;
    }
}
