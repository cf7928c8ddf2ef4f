package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.ResponseException;

/**
 * Turns a raw response into T. getResult is valid only after handle has run.
 */
public interface ResponseHandler<T> {

    boolean isFromCache();

    /**
     * 产生http请求结果
     *
     * @param responseInfo 原始信息
     * @param fromCache    是否来自缓存
     * @return 处理过后，封装的http请求结果
     */
    T handle(ResponseInfo responseInfo, boolean fromCache) throws Exception;

    T getResult() throws ResponseException;
}
