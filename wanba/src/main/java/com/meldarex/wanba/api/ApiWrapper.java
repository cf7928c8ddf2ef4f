/*
 * Wraps the app's Rx-based content endpoints behind one lazily built singleton, so callers write
 * ApiWrapper.getInstance().getX(...) instead of touching Retrofit. Each method obtains the
 * matching Retrofit interface from RetrofitClient's singleton at call time and returns its
 * Observable untouched, so subscribing, threading and error handling stay with the caller. The
 * only composed method, checkQuestionStatus, runs three AskAnswerApi checks together and folds
 * their rs codes into a QuestionStatusBean holding a pass flag and one user-facing message.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.AgreeMessageBean;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.QuestionStatusBean;
import com.meldarex.wanba.data.entity.BaseInfoBean;
import com.meldarex.wanba.data.entity.RedDotListBean;
import com.meldarex.wanba.data.entity.action.ActionBean;
import com.meldarex.wanba.data.entity.action.ActionListBean;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertTabsBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertsBean;
import com.meldarex.wanba.data.entity.search.SearchRecommendBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopTabsBean;
import com.meldarex.wanba.ui.model.askanswer.AskAnswerApi;
import com.meldarex.wanba.ui.model.askanswer.expert.GameExpertTabsApi;
import com.meldarex.wanba.ui.model.askanswer.expert.GameExpertsApi;
import com.meldarex.wanba.ui.model.base.BaseinfoApi;
import com.meldarex.wanba.ui.model.base.ReddotApi;
import com.meldarex.wanba.ui.model.event.ActionApi;
import com.meldarex.wanba.ui.model.search.SearchApi;
import com.meldarex.wanba.ui.model.tiptop.TiptopApi;
import com.meldarex.wanba.ui.model.tiptop.TiptopTabsApi;

import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func3;

/**
 * 请求包装器
 */
public class ApiWrapper {

    /**
     * Private so the only instance is the one the holder class builds.
     */
    private ApiWrapper() {
    }

    public static ApiWrapper getInstance() {
        // Reading ApiWrapperHolder.INSTANCE triggers that class's initialization on first use, and
        // the JVM runs class initialization once under a lock, so concurrent first callers share
        // one instance without explicit synchronization.
        return ApiWrapperHolder.INSTANCE;
    }

    //发现接口
    public Observable<JmResponse<TiptopBean>> getTiptopBean(@Query("tagid") String tagid,
                                                            @Query("pnum") int pnum,
                                                            @Query("pcount") int pcount) {
        // Retrofit does not read the @Query annotations on these wrapper parameters, since this
        // class is not a service interface; the names actually sent come from TiptopApi's method.
        // pnum and pcount pass through unchecked.
        return RetrofitClient.getInstance().createService(TiptopApi.class).getTiptopBean(tagid, pnum, pcount);
    }

    //发现接口 tab
    public Observable<JmResponse<TiptopTabsBean>> getTiptopTabsBean() {
        return RetrofitClient.getInstance().createService(TiptopTabsApi.class).getTiptopTabsBean();
    }

    //战场tab
    public Observable<JmResponse<AskAnswerBean>> getAskAnswerBean(@Query("pnum") int pnum,
                                                                  @Query("pcount") int pcount) {

        return RetrofitClient.getInstance().createService(AskAnswerApi.class).getAskAnswerBean(pnum, pcount);
    }

    //达人tab
    public Observable<JmResponse<GameExpertTabsBean>> getExpertTabsBean() {

        return RetrofitClient.getInstance().createService(GameExpertTabsApi.class).getExpertTabsBean();
    }

    //达人tab数据
    public Observable<JmResponse<GameExpertsBean>> getExpertsBean(@Query("pnum") int pnum,
                                                                  @Query("pcount") int pcount,
                                                                  @Query("tagid") String tagid,
                                                                  @Query("checkis") String checkis,
                                                                  @Query("iqid") String iqid) {

        // Arguments are forwarded by position, so reordering parameters here without changing
        // GameExpertsApi would send values under the wrong query names.
        return RetrofitClient.getInstance().createService(GameExpertsApi.class).getExpertsBean(pnum, pcount, tagid, checkis, iqid);
    }

    //竞猜tab
    public Observable<JmResponse<CompetitionAnswerBean>> getCompetitionAnswerBean(@Path("status") String status,
    @Query("tagid") String tagid,
    @Query("queryflag") String queryflag,
    @Query("pcount") int pcount) {
        // status fills a path segment of the request URL rather than a query parameter, and this
        // goes through AskAnswerApi, not a separate competition interface.
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).getCompetitionAnswerBean(status,tagid, queryflag,pcount);
    }

    //推荐活动接口
    public Observable<JmResponse<ActionListBean>> getActionListBean(@Query("pnum") int pnum, @Query("pcount") int pcount) {
        return RetrofitClient.getInstance().createService(ActionApi.class).getActionListBean(pnum,pcount);
    }
    //活动接口
    public Observable<JmResponse<ActionBean>> getActionBean(
                                                                @Query("tagid") String tagid,
                                                                @Query("pnum") int pnum,
                                                                @Query("pcount") int pcount) {
        return RetrofitClient.getInstance().createService(ActionApi.class).getActionBean(tagid,pnum, pcount);
    }


    //推荐接口
    public Observable<JmResponse<SearchRecommendBean>> getSearchRecommendBean( ) {
        return RetrofitClient.getInstance().createService(SearchApi.class).getSearchRecommendBean();
    }
    //搜索接口
    public Observable<JmResponse<AskAnswerBean>> getSearchAskAnswerBean(@Query("text") String text,
                                                                        @Query("pnum") int pnum,
                                                                        @Query("pcount") int pcount) {
        // Search results reuse AskAnswerBean, the same response model as the battlefield list.
        return RetrofitClient.getInstance().createService(SearchApi.class).getSearchAskAnswerBean(text,pnum,pcount);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, not
     * when ApiWrapper itself loads.
     */
    private static class ApiWrapperHolder {
        private static ApiWrapper INSTANCE = new ApiWrapper();
    }

    public Observable<JmResponse<BaseInfoBean>> getBaseInfoBean() {
        return RetrofitClient.getInstance().createService(BaseinfoApi.class).getBaseInfoBean();
    }

    /**
     * Returns a raw JmResponse with no typed payload, so callers learn only its status fields.
     */
    public Observable<JmResponse> postDeviceId(@Query("clienttoken") String device_token,
                                                               @Query("pushchannel") String pushchannel,
                                                               @Query("tags") String tags,
                                                               @Query("advid") String advid) {
        return RetrofitClient.getInstance().createService(BaseinfoApi.class).postDeviceId(device_token,pushchannel,tags,advid);
    }

    public Observable<JmResponse<RedDotListBean>> getRedDotsBean() {
        return RetrofitClient.getInstance().createService(ReddotApi.class).getRedDotsBean();
    }

    /**
     * This and the two raw checks below are treated by checkQuestionStatus as passed only when rs
     * is 1.
     */
    public Observable<JmResponse> checkForbid() {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).checkForbid();
    }

    public Observable<JmResponse> isAnswer(String questionID) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).isAnswer(questionID);
    }

    public Observable<JmResponse> questionStatus(String questionID) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).questionStatus(questionID);
    }

    public Observable<QuestionStatusBean> checkQuestionStatus(String questionID) {
        // combineLatest subscribes to all three requests at once and emits only after each has
        // produced a value; with single-response Retrofit observables that gives one combined
        // emission, and an error from any of the three ends the stream without this function
        // running.
        return Observable.combineLatest(checkForbid(), questionStatus(questionID), isAnswer(questionID), new Func3<JmResponse, JmResponse, JmResponse, QuestionStatusBean>() {
            @Override
            public QuestionStatusBean call(JmResponse checkForbid, JmResponse questionStatus, JmResponse isAnswer) {
                QuestionStatusBean bean = new QuestionStatusBean();
                // A check passes only when its response is present and rs equals 1; any other
                // code, positive ones included, counts as a failure.
                boolean questionStatusBoolean =  questionStatus!= null && questionStatus.getRs() == 1;
                boolean isAnswerBoolean =  isAnswer != null && isAnswer.getRs() == 1;
                boolean checkForbidBoolean =  checkForbid != null && checkForbid.getRs() == 1;
                // True only when all three checks pass; in that case no message is set.
                bean.setCheckResult(questionStatusBoolean && isAnswerBoolean && checkForbidBoolean);
                // One message is chosen by priority: forbid check first, then question status,
                // then the answered check. Example: checkForbid rs 1, questionStatus rs -50101,
                // isAnswer rs -50104 gives the question-ended message, and the already-answered
                // message is never set.
                if(bean.isCheckResult() == false) {
                    if(checkForbidBoolean == false) {

                        if (checkForbid == null) {
                            bean.setMsg("状态异常，如有疑问请联系客服");
                        } else {
                            int rs= checkForbid.getRs();
                            // -40019 is the only forbid code with its own muted-user message; any
                            // other failing code, and a null response, get the generic
                            // account-status message.
                            if(-40019 == rs) {
                                bean.setMsg("您已被禁言，如有疑问请联系客服");
                            }else {
                                bean.setMsg("状态异常，如有疑问请联系客服");

                            }
                        }
                    } else {
                        if(questionStatusBoolean == false) {
                            if (questionStatus == null) {
                                bean.setMsg("问题状态异常，请稍后重试");
                            } else {
                                int rs= questionStatus.getRs();
                                // Three codes map to the closed, ended and solved messages; any
                                // other failing code gets the generic retry message.
                                if(-50102 == rs) {
                                    bean.setMsg("该问题已经被关闭了");
                                }else if(-50101 == rs) {
                                    bean.setMsg("该问题已经结束了");

                                }else if(-50112 == rs) {
                                    bean.setMsg("问题已经被解决了");
                                } else {
                                    bean.setMsg("问题状态异常，请稍后重试");
                                }
                            }
                        } else if(isAnswerBoolean == false) {
                            if (isAnswer == null) {
                                bean.setMsg("问题状态异常，请稍后重试");
                            } else {
                                int rs= isAnswer.getRs();
                                if(-50104 == rs) {
                                    bean.setMsg("你已经回答过该问题");
                                } else {
                                    bean.setMsg("问题状态异常，请稍后重试");
                                }
                            }
                        }

                    }
                }
                return bean;
            }
        });
    }

    public Observable<JmResponse> follow(String questionID) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).follow(questionID);
    }

    public Observable<JmResponse> unfollow(String questionID) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).unfollow(questionID);
    }

    /**
     * Unlike its siblings, agree returns AgreeMessageBean rather than a JmResponse, so its status
     * is read from that bean.
     */
    public Observable<AgreeMessageBean> agree(String answerID) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).agree(answerID);
    }

    public Observable<JmResponse> invite(String qid, String invitePid) {
        return RetrofitClient.getInstance().createService(AskAnswerApi.class).invite(qid,invitePid);
    }
}
