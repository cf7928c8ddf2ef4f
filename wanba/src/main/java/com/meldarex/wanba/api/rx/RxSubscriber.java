package com.meldarex.wanba.api.rx;

import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.api.rx.error.ServerException;

import rx.Subscriber;

/**
 * Subscriber that hands values to _noNext and turns every error into an ErrorMessage: a
 * ServerException keeps the server's rs and msg, anything else (no response, IO failure, cache miss)
 * becomes NETWORK_ERROR.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private static final int NETWORK_ERROR = -1;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            _onError(new ErrorMessage(((ServerException) e).getRs(), e.getMessage()));
        } else {
            _onError(new ErrorMessage(NETWORK_ERROR, "网络连接失败，请检查网络设置"));
        }
    }

    @Override
    public void onNext(T t) {
        _noNext(t);
    }

    public abstract void _noNext(T t);

    public abstract void _onError(ErrorMessage msg);
}
