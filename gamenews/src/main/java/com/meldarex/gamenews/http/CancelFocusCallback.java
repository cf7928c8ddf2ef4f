package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.gamenews.datamanager.CurrentUserInfoManager;

/**
 * Side-menu unfollow of the liked game at a position: removes it locally and announces 1106, or
 * 1107 on failure.
 */
class CancelFocusCallback extends OnlineCallback<String> {
    private final int position;

    CancelFocusCallback(SidemenuOnlineRequest request, int position) {
        super(true);
        this.position = position;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        if (isOk(body)) {
            CurrentUserInfoManager.getInstance().removeLikedGameAtIndex(position);
            post(1106);
        } else {
            post(1107);
        }
    }

    @Override
    public void onError(RequestError error) {
        post(1107);
    }
}
