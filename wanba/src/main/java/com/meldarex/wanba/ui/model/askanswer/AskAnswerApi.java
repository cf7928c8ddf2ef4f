/*
 * Declares Retrofit endpoints for questions, answers, following, inviting and mute checks, each
 * sent as a POST and returned as an RxJava Observable that performs the request when subscribed.
 * Arguments travel as URL query parameters, except status in the timelist call, which is
 * substituted into the path.
 */
package com.meldarex.wanba.ui.model.askanswer;

import com.meldarex.wanba.data.AgreeMessageBean;
import com.meldarex.wanba.data.JmResponse;
import com.meldarex.wanba.data.entity.askta.AskAnswerBean;
import com.meldarex.wanba.data.entity.competitionanswer.CompetitionAnswerBean;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:ask answer api
 * <p>
 */
public interface AskAnswerApi {


    /**
     * Takes the question id as qid; the raw JmResponse type gives callers no typed payload to
     * read.
     */
    @POST("wanba/api/ask/answer/isanswer")
    Observable<JmResponse> isAnswer(@Query("qid") String qid);

    //检查是否禁言
    @POST("wanba/api/profile/checkforbid")
    Observable<JmResponse> checkForbid();

    //回答问题--问题状态
    @POST("wanba/api/ask/question/checkask/acceptstatus")
    Observable<JmResponse> questionStatus(@Query("qid") String qid);

    /**
     * The only call here decoded into AgreeMessageBean instead of JmResponse, keyed by the answer
     * id aid.
     */
    @POST("wanba/api/ask/answer/agree")
    Observable<AgreeMessageBean> agree(@Query("aid") String aid);

    //关注问题
    @POST("wanba/api/ask/question/follow")
    Observable<JmResponse> follow(@Query("qid") String qid);

    //取消关注问题
    @POST("wanba/api/ask/question/unfollow")
    Observable<JmResponse> unfollow(@Query("qid") String qid);

    //问答列表
    @POST("wanba/api/ask/question/invitelist")
    Observable<JmResponse<AskAnswerBean>> getAskAnswerBean(@Query("pnum") int pnum,
                                                           @Query("pcount") int pcount);

    //比赛列表
    @POST("wanba/api/ask/question/timelist/{status}")
    Observable<JmResponse<CompetitionAnswerBean>> getCompetitionAnswerBean(@Path("status") String status,
                                                                           @Query("tagid") String tagid,
                                                                           @Query("queryflag") String queryflag,
                                                                           @Query("pcount") int pcount);

    /**
     * qid names the question and invitedpid the profile being invited; Retrofit leaves out any
     * query parameter whose value is null.
     */
    @POST("wanba/api/ask/question/invite/profile")
    Observable<JmResponse> invite(@Query("qid") String qid,
                                  @Query("invitedpid") String invitedpid);

}
