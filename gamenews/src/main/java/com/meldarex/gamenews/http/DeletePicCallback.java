/*
 * Handles the reply to a side-menu picture deletion. When rs is 1 it drops the picture at the
 * stored position from CurrentUserInfoManager, and either way it posts a result code on the Otto
 * bus.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;

/**
 * Side-menu deletion of the picture at a position: removes it locally and announces 1109, or 1108
 * on failure.
 */
class DeletePicCallback extends OnlineCallback<String> {
    private final int position;

    DeletePicCallback(SidemenuOnlineRequest request, int position) {
        // true selects the Otto bus for every code this callback posts.
        super(true);
        this.position = position;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        // A body that is not JSON or lacks rs of 1 counts as failure and leaves the local list
        // unchanged.
        if (isOk(body)) {
            CurrentUserInfoManager.getInstance().removeMyPic(position);
            post(1109);
        } else {
            post(1108);
        }
    }

    @Override
    public void onError(RequestError error) {
        post(1108);
    }
}
