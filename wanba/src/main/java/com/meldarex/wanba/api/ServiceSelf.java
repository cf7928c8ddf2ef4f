/*
 * Declares the self endpoints, all with the same shape: a query map goes in and a Call of a typed
 * bean comes out. Write actions (favorite add and cancel, follow add and cancel, agree) return
 * BaseBean, and list and notice reads return their own beans. The three usercenter paths share
 * UserCenterAskAndAnswerBean, so one parsing path serves them all.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.self.AskAnswerNoticeBean;
import com.meldarex.wanba.data.entity.self.FavoriteAnswerBean;
import com.meldarex.wanba.data.entity.self.MyFollowQuestionListBean;
import com.meldarex.wanba.data.entity.self.MyNoticeSumBean;
import com.meldarex.wanba.data.entity.self.ReplyMineBean;
import com.meldarex.wanba.data.entity.self.SelfResultBean;
import com.meldarex.wanba.data.entity.self.SystemNoticeBean;
import com.meldarex.wanba.data.entity.self.UserCenterAskAndAnswerBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的：资料、收藏、关注、消息、个人中心、点赞 (RetrofitRegisterClient).
 */
public interface ServiceSelf {
    /**
     * SelfResultBean is the type App.updateUserPoint reads points from, via
     * result.profilesum.userpoint, when rs is 1.
     */
    @POST("wanba/api/self/profile")
    Call<SelfResultBean> getSelfResultBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/favorite/list")
    Call<FavoriteAnswerBean> getFavoriteAnswerBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * Add and cancel are separate paths rather than one toggle, so the caller picks the path
     * according to the current state.
     */
    @POST("wanba/api/self/favorite/add")
    Call<BaseBean> getAddFavoriteBaseBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/favorite/cancel")
    Call<BaseBean> getFavoriteCancelBaseBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/follow/list")
    Call<MyFollowQuestionListBean> getFollowQuestionListBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * Follow mirrors favorite: add and cancel are distinct paths, and both reply with BaseBean.
     */
    @POST("wanba/api/self/follow/add")
    Call<BaseBean> getFollowQuestion(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/follow/cancel")
    Call<BaseBean> getFollowQuestionCancel(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/reply/list")
    Call<ReplyMineBean> getReplyMineBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/notice/askanswer")
    Call<AskAnswerNoticeBean> getAskAnswerNoticeBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/notice/system")
    Call<SystemNoticeBean> getSystemNoticeBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * ask, answer and askme differ only in path; they parse into the same type, so code handling
     * the result can serve all three.
     */
    @POST("wanba/api/self/usercenter/ask")
    Call<UserCenterAskAndAnswerBean> getUserCenterMeortaAskBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/usercenter/answer")
    Call<UserCenterAskAndAnswerBean> getUserCenterMeortaAnswerBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/usercenter/askme")
    Call<UserCenterAskAndAnswerBean> getUserCenterAskMeBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/self/answer/agree")
    Call<BaseBean> getAgreeAnswerBaseBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * Returns counts as MyNoticeSumBean, separate from the askanswer and system notice lists
     * above.
     */
    @POST("wanba/api/self/notice/sum")
    Call<MyNoticeSumBean> getMyNoticeSumBean(@QueryMap HashMap<String, String> paramMap);
}
