/*
 * Supplies RxJava 1 transformers that turn JmResponse envelopes into success emissions or errors,
 * for callers to compose onto a request Observable. Both transformers flatMap each response. A
 * null envelope becomes a NetworkConnectionException, and an envelope whose isSuccess() is false
 * becomes a ServerException carrying getRs() and getMsg(). On success, handleJmResponseResult
 * passes the whole envelope on, while handleResult unwraps getResult() through createData.
 */
package com.meldarex.wanba.api.rx;

import com.meldarex.wanba.api.rx.error.NetworkConnectionException;
import com.meldarex.wanba.api.rx.error.ServerException;
import com.meldarex.wanba.data.JmResponse;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxResultHelper {

    /**
     * 结果处理，请求异常检测，自定义异常返回
     *
     */
    public static <T> Observable.Transformer<JmResponse, JmResponse> handleJmResponseResult() {
        return new Observable.Transformer<JmResponse, JmResponse>() {
            @Override
            public Observable<JmResponse> call(Observable<JmResponse> tObservable) {
                return tObservable.flatMap(new Func1<JmResponse, Observable<JmResponse>>() {
                    @Override public Observable<JmResponse> call(JmResponse bodyJmResponse) {
                        Observable<JmResponse> observable;
                        // A null envelope is reported as a connection error, not a server error.
                        if(bodyJmResponse == null) {
                            observable = Observable.error(new NetworkConnectionException());
                        } else if(bodyJmResponse.isSuccess()) {
                            observable = Observable.just(bodyJmResponse);
                        } else {
                            bodyJmResponse.getRs();

                            observable = Observable.error(new ServerException(bodyJmResponse.getRs(), bodyJmResponse.getMsg()));
                        }
                        return observable;
                    }
                });
            }
        };
    }

    /**
     * 结果处理，统一处理请求结果，获得data
     *
     */
    public static <T> Observable.Transformer<JmResponse<T>, T> handleResult() {
        // Unlike handleJmResponseResult, this changes the stream type from the envelope to its
        // payload T.
        return new Observable.Transformer<JmResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<JmResponse<T>> tObservable) {
                return tObservable.flatMap(new Func1<JmResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(JmResponse<T> bodyJmResponse) {
                        Observable<T> observable;
                        if(bodyJmResponse == null) {
                            observable = Observable.error(new NetworkConnectionException());
                        } else if(bodyJmResponse.isSuccess()) {
                            // Emits the payload once and then completes; RxJava 1 allows a null
                            // payload to be emitted as null.
                            observable = createData(bodyJmResponse.getResult());
                        } else {
                            observable = Observable.error(new ServerException(bodyJmResponse.getRs(), bodyJmResponse.getMsg()));
                        }
                        return observable;
                    }
                });
            }
        };
    }

    /**
     * 创建成功的数据
     *
     */
    public static <T> Observable<T> createData(final T data) {
        // Each subscription gets data followed by completion, and an exception thrown from the
        // subscriber's onNext or onCompleted is passed to its onError.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
