/*
 * Opens the publish screen with an invite intent when a view is tapped, passing the stored invite,
 * invite_name and invite_point values.
 */
package com.meldarex.wanba.ui.listener;

import android.content.Intent;
import android.view.View;

import com.meldarex.wanba.ui.activity.PublishContentActivity;

/**
 * 点击后打开邀请提问的发布页面
 */
public class AskTaClickListener implements View.OnClickListener {
    private String invite;
    private String invite_name;
    private String invite_point;

    public AskTaClickListener(String invite, String invite_name, String invite_point) {
        this.invite = invite;
        this.invite_name = invite_name;
        this.invite_point = invite_point;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the tapped view's own context, so no context is kept by the
        // listener.
        Intent intent = PublishContentActivity.getInviteIntent(
                v.getContext(), invite, invite_name, invite_point);
        v.getContext().startActivity(intent);
    }
}
