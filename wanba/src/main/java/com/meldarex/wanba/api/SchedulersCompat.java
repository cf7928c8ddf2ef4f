/*
 * Supplies one Rx transformer, applied with compose, that moves subscription work onto the shared
 * cached pool and delivery onto the Android main thread.
 */
package com.meldarex.wanba.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work runs on ExecutorManager.eventExecutor, results arrive on the main thread.
 */
public class SchedulersCompat {

    private SchedulersCompat() {
    }

    public static <T> Observable.Transformer<T, T> applyExecutorSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the upstream runs and observeOn sets where onNext and
                // onError run; the cached pool reuses an idle thread or starts a new one.
                return observable.subscribeOn(Schedulers.from(ExecutorManager.eventExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
