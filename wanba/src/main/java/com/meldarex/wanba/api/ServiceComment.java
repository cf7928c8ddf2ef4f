/*
 * Declares the comment endpoints; all take their arguments as a query map and return a Call that
 * the caller must execute.
 */
package com.meldarex.wanba.api;

import com.meldarex.wanba.data.entity.BaseBean;
import com.meldarex.wanba.data.entity.comment.SendCommentBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 评论列表、回复、删除 (RetrofitRegisterClient).
 */
public interface ServiceComment {
    @POST("wanba/api/comment/list")
    Call<SendCommentBean> getSendCommentBean(@QueryMap HashMap<String, String> paramMap);

    /**
     * Reply and remove yield only a BaseBean, so a caller learns the outcome from that type alone.
     */
    @POST("wanba/api/comment/reply")
    Call<BaseBean> getReplyCommentBaseBean(@QueryMap HashMap<String, String> paramMap);

    @POST("wanba/api/comment/remove")
    Call<BaseBean> getCommentRemoveBaseBean(@QueryMap HashMap<String, String> paramMap);
}
