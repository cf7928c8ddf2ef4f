/*
 * Gives screens one entry point to server data as RxJava Observables. Each method wraps the
 * matching ApiWrapper call, applies the executor schedulers from SchedulersCompat and, in most
 * cases, an RxResultHelper handler. The list and tab fetches then write every emitted value to
 * CacheLoader under a key built from a prefix and some request arguments. Each getCache method
 * reads one of those entries back as an Observable. It finds the stored value only when it builds
 * the same key, so the fetch and cache methods in a pair must agree on prefix and suffix.
 */
package com.meldarex.wanba.ui.model;

import android.support.annotation.NonNull;

import com.meldarex.wanba.api.ApiWrapper;
import com.meldarex.wanba.api.SchedulersCompat;
import com.meldarex.wanba.api.cache.CacheLoader;
import com.meldarex.wanba.api.rx.RxResultHelper;
import com.meldarex.wanba.data.AgreeMessageBean;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.QuestionStatusBean;
import com.meldarex.wanba.data.entity.BaseInfoBean;
import com.meldarex.wanba.data.entity.RedDotListBean;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.action.ActionListBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabsBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DataManager {

    private static DataManager INSTANCE;

    private DataManager() {
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so all callers
     * share one DataManager without locking and none is created before it is needed.
     */
    private static class DataManagerHolder {
        static DataManager INSTANCE = new DataManager();
    }

    public static DataManager getInstance() {
        return DataManagerHolder.INSTANCE;
    }

    /**
     * Not cached; the response passes only through the scheduler step and handleResult, and there
     * is no cache-reading counterpart.
     */
    public Observable<BaseInfoBean> getBaseInfo() {
        return ApiWrapper.getInstance().getBaseInfoBean().compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<BaseInfoBean>handleResult());
    }

    /**
     * Same pattern as getBaseInfo: handled by handleResult but never written to the cache.
     */
    public Observable<RedDotListBean> getRedDots() {
        return ApiWrapper.getInstance().getRedDotsBean().compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<RedDotListBean>handleResult());
    }

    /**
     * Arguments are handed to ApiWrapper.postDeviceId in the same order, and the JmResponse goes
     * through handleJmResponseResult rather than handleResult, as in the other JmResponse calls
     * below.
     */
    public Observable<JmResponse> postDeviceId(@Query("clienttoken") String device_token, @Query("pushchannel") String pushchannel, @Query("tags") String tags, @Query("advid") String advid) {
        return ApiWrapper.getInstance().postDeviceId(device_token, pushchannel, tags, advid).compose(SchedulersCompat.<JmResponse>applyExecutorSchedulers())
                .compose(RxResultHelper.<JmResponse>handleJmResponseResult());
    }

    // 查询问题是否已被回答和关注和邀请
    public Observable<QuestionStatusBean> checkQuestionStatus(String questionID) {
        // No RxResultHelper step is applied here, so subscribers receive the QuestionStatusBean as
        // ApiWrapper emits it and must interpret it themselves.
        return ApiWrapper.getInstance().checkQuestionStatus(questionID).compose(SchedulersCompat.<QuestionStatusBean>applyExecutorSchedulers());
    }

    // 检查用户是否被禁止答题
    public Observable<JmResponse> checkForbid() {
        // Like follow, unfollow and invite, this yields the JmResponse after
        // handleJmResponseResult has processed it; nothing is cached.
        return ApiWrapper.getInstance().checkForbid().compose(SchedulersCompat.<JmResponse>applyExecutorSchedulers())
                .compose(RxResultHelper.<JmResponse>handleJmResponseResult());
    }

    // 关注
    public Observable<JmResponse> follow(String questionID) {
        return ApiWrapper.getInstance().follow(questionID).compose(SchedulersCompat.<JmResponse>applyExecutorSchedulers())
                .compose(RxResultHelper.<JmResponse>handleJmResponseResult());
    }

    // 取消关注问题
    public Observable<JmResponse> unfollow(String questionID) {
        return ApiWrapper.getInstance().unfollow(questionID).compose(SchedulersCompat.<JmResponse>applyExecutorSchedulers())
                .compose(RxResultHelper.<JmResponse>handleJmResponseResult());
    }

    // 点赞(回答)
    public Observable<AgreeMessageBean> agree(String answerID) {
        // As with checkQuestionStatus, no result handler is composed, so the AgreeMessageBean
        // reaches the subscriber unprocessed.
        return ApiWrapper.getInstance().agree(answerID).compose(SchedulersCompat.<AgreeMessageBean>applyExecutorSchedulers());
    }

    // 分享邀请
    public Observable<JmResponse> invite(String qid, String invitePid) {
        return ApiWrapper.getInstance().invite(qid, invitePid).compose(SchedulersCompat.<JmResponse>applyExecutorSchedulers()).
                compose(RxResultHelper.<JmResponse>handleJmResponseResult());
    }

    /************************************************* 天天捧场客部分 *************************************************/


    /**
     * 天天捧场 获取 tab的Title
     */
    public Observable<TiptopTabsBean> getTiptopTabs() {
        // doOnNext sits after handleResult, so only values that get through result handling are
        // written to the cache; the key uses an empty suffix, giving one shared entry for the tab
        // list.
        return ApiWrapper.getInstance().getTiptopTabsBean().compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<TiptopTabsBean>handleResult()).doOnNext(new Action1<TiptopTabsBean>() {
                    @Override
                    public void call(TiptopTabsBean tiptopTabsBean) {
                        String cacheKey = TiptopTabsBean.getCacheKey("tiptop-tab", "");
                        CacheLoader.getInstance().upNewData(cacheKey, tiptopTabsBean);
                    }
                });
    }

    /**
     * Reads the same key getTiptopTabs writes, prefix "tiptop-tab" with an empty suffix.
     */
    public Observable<TiptopTabsBean> getCachetiptopTabs() {
        return CacheLoader.getInstance().asDataObservable(TiptopTabsBean.getCacheKey("tiptop-tab", ""), TiptopTabsBean.class);
    }


    /**
     * 天天捧场 获取 单个tab下的信息列表
     */
    public Observable<TiptopBean> getTiptop(@NonNull final String tagid,@NonNull final int pageNo,@NonNull final int pcount,@NonNull final CompetitionAnswerBean bean) {
        // Order matters: handleResult runs first, then map prepends the competition answers, then
        // doOnNext caches, so the cached TiptopBean already contains the merged row.
        return ApiWrapper.getInstance().getTiptopBean(tagid, pageNo, pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<TiptopBean>handleResult()).map(new Func1<TiptopBean, TiptopBean>() {
                    @Override
                    public TiptopBean call(TiptopBean tiptopBean) {
                        // A null bean leaves the server result untouched; the @NonNull annotation
                        // does not stop null at run time.
                        if (bean == null){
                            return tiptopBean;
                        }
                        // Only a non-empty answer list adds a row; an empty or null list returns
                        // tiptopBean as it is.
                        List<QuestionAnswerBean> competitionAnswerBeans = bean.getRows();
                        if (competitionAnswerBeans != null && competitionAnswerBeans.size() > 0){
                            // All answers go into one row of type 4 rather than one row each; for
                            // example server rows [a, b] plus three answers become [x, a, b],
                            // where x holds the three answers.
                            TiptopRowBean ttBean = new TiptopRowBean();
                            ttBean.setType(4);
                            ttBean.setCompetitionAnswer(competitionAnswerBeans);
                            // With no server result, a new TiptopBean is built whose only row is
                            // the answer row.
                            if (tiptopBean == null){
                                List<TiptopRowBean> rows = new ArrayList<>();
                                rows.add(ttBean);
                                tiptopBean = new TiptopBean();
                                tiptopBean.setRows(rows);
                            }else {
                                // This inserts into the list returned by getRows, so the same
                                // object is both emitted and cached with the extra row at index 0.
                                tiptopBean.getRows().add(0,ttBean);
                            }
                        }
                        return tiptopBean;
                    }
                }).doOnNext(new Action1<TiptopBean>() {
                    @Override
                    public void call(TiptopBean tiptopBean) {
                        // The suffix concatenates tagid and pageNo as text, e.g. tagid "7" and
                        // page 2 give "72".
                        String cacheKey = TiptopBean.getCacheKey("tiptop", tagid+pageNo);
                        Logger.t(">>>>>>>>").d("cacheKey ", cacheKey);
                        CacheLoader.getInstance().upNewData(cacheKey, tiptopBean);
                    }
                });
    }

    /**
     * The tagid here is the whole suffix, so it reaches what getTiptop stored only when the caller
     * passes the tag id with the page number already appended, e.g. "72" for tag "7" page 2.
     */
    public Observable<TiptopBean> getCacheTiptop(@NonNull String tagid) {
        return CacheLoader.getInstance().asDataObservable(TiptopBean.getCacheKey("tiptop", tagid), TiptopBean.class);
    }


    /************************************************* ask部分 *************************************************/


    /**
     * ask 热门回答
     */
    public Observable<AskAnswerBean> getAskAnswer(@NonNull final int pnum, @NonNull final int pcount) {
        return ApiWrapper.getInstance().getAskAnswerBean(pnum,pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<AskAnswerBean>handleResult()).doOnNext(new Action1<AskAnswerBean>() {
                    @Override
                    public void call(AskAnswerBean tiptopBean) {
                        // One entry per page number; pcount is not in the key, so fetching the
                        // same page with a different size writes to the same entry.
                        String cacheKey = AskAnswerBean.getCacheKey("askAnswer", pnum+"");
                        Logger.t(">>>>>>>>").d("cacheKey ", cacheKey);
                        CacheLoader.getInstance().upNewData(cacheKey, tiptopBean);
                    }
                });
    }

    /**
     * The key must be the page number as text, e.g. "1", to match what getAskAnswer stored.
     */
    public Observable<AskAnswerBean> getCacheAskAnswer(String key) {
        return CacheLoader.getInstance().asDataObservable(AskAnswerBean.getCacheKey("askAnswer", key), AskAnswerBean.class);
    }




    /************************************************* 游戏明星部分 *************************************************/


    /**
     * 游戏明星 中间 Tabs
     */
    public Observable<GameExpertTabsBean> getExpertTabs() {
        return ApiWrapper.getInstance().getExpertTabsBean().compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<GameExpertTabsBean>handleResult()).doOnNext(new Action1<GameExpertTabsBean>() {
                    @Override
                    public void call(GameExpertTabsBean expertTabsBean) {
                        // The key takes no arguments, so all fetches of the tabs share one cache
                        // entry.
                        String cacheKey = GameExpertTabsBean.getCacheKey();
                        CacheLoader.getInstance().upNewData(cacheKey, expertTabsBean);
                    }
                });
    }

    public Observable<GameExpertTabsBean> getCacheExpertTabs() {
        return CacheLoader.getInstance().asDataObservable(GameExpertTabsBean.getCacheKey(), GameExpertTabsBean.class);
    }



    /**
     * 游戏明星 专家列表
     */
    public Observable<GameExpertsBean> getExperts(@Query("pnum") final int pnum, @Query("pcount") int pcount, final @Query("tagid") String tagid, @Query("checkis") String checkis, @Query("iqid") String iqid) {
        // Only tagid and pnum go into the cache key; requests that differ only in pcount, checkis
        // or iqid write to the same entry.
        return ApiWrapper.getInstance().getExpertsBean(pnum, pcount, tagid, checkis, iqid)
                .compose(SchedulersCompat.applyExecutorSchedulers()).compose(RxResultHelper.<GameExpertsBean>handleResult())
                .doOnNext(new Action1<GameExpertsBean>() {
                    @Override
                    public void call(GameExpertsBean expertTabsBean) {
                        String cacheKey = GameExpertsBean.getCacheKey("gameExperts", tagid+pnum);
                        CacheLoader.getInstance().upNewData(cacheKey, expertTabsBean);
                    }
                });
    }


    /**
     * As with getCacheTiptop, pass the tag id with the page number appended, since getExperts
     * keyed its write on tagid followed by pnum.
     */
    public Observable<GameExpertsBean> getCacheExperts(@NonNull String tagid) {
        return CacheLoader.getInstance().asDataObservable(GameExpertsBean.getCacheKey("gameExperts", tagid), GameExpertsBean.class);
    }



    /************************************************* 抢头彩 部分 *************************************************/


    /**
     *  抢头彩 获取 单个tab下的信息query|answer列表
     */
    public Observable<CompetitionAnswerBean> getCompetitionAnswer(@Path("status") final String status ,final @Query("tagid") String tagid , @Query("queryflag") final String queryflag , @Query("pcount") int pcount) {
        // handleResult runs before doOnNext, so only results that pass it reach the cache.
        return ApiWrapper.getInstance().getCompetitionAnswerBean(status,tagid, queryflag, pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<CompetitionAnswerBean>handleResult()).doOnNext(new Action1<CompetitionAnswerBean>() {
                    @Override
                    public void call(CompetitionAnswerBean tiptopBean) {
                        // Status goes into the prefix and tagid plus queryflag into the suffix, so
                        // each status has its own entries; pcount is left out of the key.
                        String cacheKey = CompetitionAnswerBean.getCacheKey("competitionAnswer-" + status, tagid + queryflag);
                        Logger.t(">>>>>>>>").d("cacheKey ", cacheKey);
                        CacheLoader.getInstance().upNewData(cacheKey, tiptopBean);
                    }
                });
    }
    /**
     * The tagid argument must already carry the queryflag text appended to match the key written
     * by getCompetitionAnswer.
     */
    public Observable<CompetitionAnswerBean> getCacheCompetitionAnswer(@NonNull String status, @NonNull String tagid) {
        return CacheLoader.getInstance().asDataObservable(CompetitionAnswerBean.getCacheKey("competitionAnswer-" + status, tagid), CompetitionAnswerBean.class);
    }


    /************************************************* 动态 部分 *************************************************/

    /**
     * 动态 list
     */
    public Observable<ActionListBean> getActionList(@NonNull final int pnum,@NonNull final int pcount) {
        return ApiWrapper.getInstance().getActionListBean(pnum,pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<ActionListBean>handleResult()).doOnNext(new Action1<ActionListBean>() {
                    @Override
                    public void call(ActionListBean tiptopBean) {
                        // Keyed by page number alone under the "actionList" prefix, like
                        // getAskAnswer.
                        String cacheKey = ActionListBean.getCacheKey("actionList", pnum+"");
                        CacheLoader.getInstance().upNewData(cacheKey, tiptopBean);
                    }
                });
    }


    /**
     * Expects the page number as text, the same suffix getActionList used.
     */
    public Observable<ActionListBean> getCacheActionList(String key) {
        return CacheLoader.getInstance().asDataObservable(ActionListBean.getCacheKey("actionList", key), ActionListBean.class);
    }


    /**
     * 动态 item　详细信息
     */
    public Observable<ActionBean> getAction(@NonNull final String tagid, @NonNull final int pnum, @NonNull final int pcount) {
        return ApiWrapper.getInstance().getActionBean(tagid, pnum, pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<ActionBean>handleResult()).doOnNext(new Action1<ActionBean>() {
                    @Override
                    public void call(ActionBean actionBean) {
                        // The suffix is tagid followed by pnum; pcount does not affect the key.
                        String cacheKey = ActionBean.getCacheKey("action",tagid+pnum);
                        Logger.t(">>>>>>>>").d("cacheKey ", cacheKey);
                        CacheLoader.getInstance().upNewData(cacheKey, actionBean);
                    }
                });
    }
    /**
     * Pass tagid with pnum appended to match the key getAction wrote.
     */
    public Observable<ActionBean> getCacheAction(@NonNull String tagid) {
        return CacheLoader.getInstance().asDataObservable(ActionBean.getCacheKey("action", tagid), ActionBean.class);
    }

    /************************************************* 搜索 部分 *************************************************/

    /**
     * 搜索输入框 搜索结果
     */
    public Observable<AskAnswerBean> getSearchAskAnswerBean(@Query("text") String text, @Query("pnum") int pnum, @Query("pcount") int pcount) {
        // Search results are neither cached nor paired with a cache reader, so nothing here stores
        // them for later reads.
        return ApiWrapper.getInstance().getSearchAskAnswerBean(text, pnum, pcount).compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<AskAnswerBean>handleResult());
    }


    /**
     * 沉浸式搜索 推荐搜索
     */
    public Observable<SearchRecommendBean> getSearchRecommend() {
        return ApiWrapper.getInstance().getSearchRecommendBean().compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(RxResultHelper.<SearchRecommendBean>handleResult()).doOnNext(new Action1<SearchRecommendBean>() {
                    @Override
                    public void call(SearchRecommendBean expertTabsBean) {
                        // Empty suffix, so there is one recommendation entry;
                        // getCacheSearchRecommend reads it with the identical arguments.
                        String cacheKey = SearchRecommendBean.getCacheKey("searchRecommend", "");
                        CacheLoader.getInstance().upNewData(cacheKey, expertTabsBean);
                    }
                });
    }

    public Observable<SearchRecommendBean> getCacheSearchRecommend() {
        return CacheLoader.getInstance().asDataObservable(SearchRecommendBean.getCacheKey("searchRecommend", ""), SearchRecommendBean.class);
    }
}
