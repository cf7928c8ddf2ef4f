package com.meldarex.gamenews.ui.adapter;

import android.view.View;

import com.meldarex.gamenews.app.JumpDispatcher;

/**
 * Tap on an avatar of a side-menu "likes me" cell: opens that user (jt 22).
 */
class LikedAvatarClickListener implements View.OnClickListener {

    private final SideLikedAdapter adapter;
    private final int uid;

    LikedAvatarClickListener(SideLikedAdapter adapter, int uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        JumpDispatcher.startActivity(adapter.mContext, 22, String.valueOf(uid));
    }
}
