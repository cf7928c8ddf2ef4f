/*
 * Opens the comment-sending screen for a stored answer id when a view is tapped.
 */
package com.meldarex.wanba.ui.listener;

import android.view.View;

import com.meldarex.wanba.ui.activity.SendCommentActivity;

/**
 * 评论点击事件
 */
public class CommentClickListener implements View.OnClickListener {
    private String answerId;

    public CommentClickListener(String aid) {
        answerId = aid;
    }

    @Override
    public void onClick(View v) {
        // Uses the tapped view's context both to build the intent and to start it.
        v.getContext().startActivity(SendCommentActivity.getCommentIntent(v.getContext(), answerId));
    }
}
