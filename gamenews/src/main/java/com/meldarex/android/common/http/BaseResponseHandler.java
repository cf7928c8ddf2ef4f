/*
 * Feeds a subclass's string parser from the right source: handle(ResponseInfo, boolean) records
 * whether the data came from cache, then passes the cached or network string to handle(String);
 * the flag changes on each call.
 */
package com.meldarex.android.common.http;

public abstract class BaseResponseHandler<T> implements ResponseHandler<T> {
    private boolean fromCache;

    @Override
    public boolean isFromCache(){
        return fromCache;
    }

    public abstract T handle(String result) throws Exception;

    @Override
    public T handle(ResponseInfo responseInfo, boolean fromCache) throws Exception {
        this.fromCache=fromCache;
        if (isFromCache()) {//判断是否缓存
            return handle(responseInfo.getCacheResponde());
        }else {
            return handle(responseInfo.getNetworkResponse());
        }
    }
}
