package com.meldarex.wanba.api.cache;

import rx.Observable;

/**
 * Keyed cache where get emits the value stored for a key as an Observable and put stores a value.
 */
public interface ICache {

    <T> Observable<T> get(String key, Class<T> cls);

    <T> void put(String key, T obj);
}
