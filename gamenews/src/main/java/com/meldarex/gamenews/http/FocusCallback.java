package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;

/**
 * Side-menu follow of a game: reloads the profile (liked games) and announces 1106, or 1107 on
 * failure.
 */
class FocusCallback extends OnlineCallback<String> {
    private final SidemenuOnlineRequest request;

    FocusCallback(SidemenuOnlineRequest request) {
        super(true);
        this.request = request;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        if (isOk(body)) {
            request.doUserInfoRequest();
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
