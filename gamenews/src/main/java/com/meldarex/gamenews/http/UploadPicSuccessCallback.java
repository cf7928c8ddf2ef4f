package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;

import org.json.JSONObject;

/**
 * Reply of a profile picture upload ({"rs":1,"result":{"url":..,"flag":..}}): saves the picture's
 * URL on the profile, or announces 1110 (upload failed) on the Otto bus, as the user centre waits for it.
 */
class UploadPicSuccessCallback extends OnlineCallback<String> {
    private final ProfileOnlineRequest request;

    UploadPicSuccessCallback(ProfileOnlineRequest request) {
        super(true);
        this.request = request;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        JSONObject result = json(body).optJSONObject("result");
        if (isOk(body) && result != null && result.optString("url").length() > 0) {
            request.doSaveImageRequest(result.optString("url"), result.optString("flag"));
        } else {
            post(1110);
        }
    }

    @Override
    public void onError(RequestError error) {
        post(1110);
    }
}
