package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;

/**
 * Saving of an uploaded picture on the profile: announces 1401 (pictures changed), or 1110 on
 * failure, on the Otto bus for the user centre.
 */
class SaveImageCallback extends OnlineCallback<String> {

    SaveImageCallback(ProfileOnlineRequest request) {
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
