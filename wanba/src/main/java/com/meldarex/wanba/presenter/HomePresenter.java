package com.meldarex.wanba.presenter;

import com.meldarex.wanba.api.SchedulersCompat;
import com.meldarex.wanba.api.rx.RxSubscriber;
import com.meldarex.wanba.api.rx.error.ErrorMessage;
import com.meldarex.wanba.base.presenter.BasePresenter;
import com.meldarex.wanba.data.entity.RedDotBean;
import com.meldarex.wanba.data.entity.RedDotListBean;
import com.meldarex.wanba.ui.contract.HomeContract;
import com.meldarex.wanba.ui.model.DataManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Drives the home screen red-dot indicator by polling.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{

    @Override
    public void requestRedDots() {

        // Emits true on a new-thread worker, once after the initial delay and then at each
        // interval. Each tick starts a separate red-dot request.
        Subscription s = Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(final Subscriber<? super Boolean> observer) {
                Scheduler.Worker worker = Schedulers.newThread().createWorker();
                observer.add(worker); // the polling ends when the view detaches
                worker.schedulePeriodically(new Action0(){
                                                                               @Override
                                                                               public void call() {
                                                                                   observer.onNext(true);
                                                                               }
                                                                           }
                        , 1000 // 开始前需要的时间片
                        , 30000 // 循环执行的时间间隔
                        , TimeUnit.MILLISECONDS);
            }
        }).subscribe(new RxSubscriber<Boolean>(){
            @Override
            public void _noNext(Boolean aBoolean) {
                toRequestDots();
            }

            @Override
            public void _onError(ErrorMessage msg) {

            }
        });

        addSubscription(s);
    }

    /**
     * A single poll. The dot shows only when the values of all non-null rows sum to more than
     * zero. A null response, null or empty rows, or a total of zero or less hide it. For example,
     * values 2, -1 and 0 sum to 1, so the dot shows.
     */
    private void toRequestDots(){
        Subscription s = DataManager.getInstance().getRedDots()
                .flatMap(new Func1<RedDotListBean, Observable<Boolean>>(){

                    @Override
                    public Observable<Boolean> call(RedDotListBean redDots) {
                        boolean isShow  = false;

                        if(redDots == null){

                            isShow = false;

                        }else {
                            List<RedDotBean> rows = redDots.getRows();
                            if(rows != null && rows.size() > 0 ){

                                int redCount = 0;

                                for(RedDotBean bean : rows){
                                    if(bean != null){
                                        redCount += bean.getValue();
                                    }
                                }

                                if(redCount <= 0){
                                    isShow = false;
                                }else{
                                    isShow = true;
                                }

                            }else{
                                isShow = false;
                            }

                        }

                        return Observable.just(isShow);
                    }
                })
                .compose(SchedulersCompat.<Boolean>applyExecutorSchedulers())
                .subscribe(new RxSubscriber<Boolean>(){
                    @Override
                    public void _noNext(Boolean isShow) {
                        mView.onRedDots(isShow);
                    }

                    @Override
                    public void _onError(ErrorMessage msg) {

                    }
                });

        // Each poll registers its own subscription with the presenter.
        addSubscription(s);
    }

}
