package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;

/**
 * Side-menu saving of an uploaded picture on the profile: announces 1401 (pictures changed), or
 * 1110 on failure.
 */
class SavePicCallback extends OnlineCallback<String> {

    SavePicCallback(SidemenuOnlineRequest request) {
        super(true);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        post(isOk(body) ? 1401 : 1110);
    }

    @Override
    public void onError(RequestError error) {
        post(1110);
    }
}
