package com.meldarex.wanba.api.cache;

import rx.Observable;

/**
 * Base for sources that load a value for a key and class, returned as an Observable.
 */
public abstract class NetworkCache<T> {
    public abstract Observable<T> get(String key, Class<T> cls);
}
