/*
 * The constructor used picks the bus: the profile request posts on EventBus, the side-menu request
 * on Otto.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;

/**
 * Daily sign-in: announces 1102 (signed) when the server accepts it.
 */
class SignUpCallback extends OnlineCallback<String> {

    SignUpCallback(ProfileOnlineRequest request) {
        super(false);
    }

    SignUpCallback(SidemenuOnlineRequest request) {
        super(true);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        // A rejected or unparsable body posts nothing, and request errors fall to the base class's
        // empty handler.
        if (isOk(body)) {
            post(1102);
        }
    }
}
