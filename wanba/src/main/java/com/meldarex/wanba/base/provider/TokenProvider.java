package com.meldarex.wanba.base.provider;

import rx.Observable;

/**
 * 描述：获取游客或用户token的接口，T为登录后返回的数据类型。
 */
public interface TokenProvider<T> {

    /**
     * 获取token
     *
     * @return
     */
    Observable<T> getToken();
}
