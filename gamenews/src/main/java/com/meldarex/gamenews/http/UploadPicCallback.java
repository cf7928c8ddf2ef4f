/*
 * Handles a side-menu picture upload reply and passes a good URL on to the save request, so the
 * upload and the profile update run as two steps in that order.
 */
package com.meldarex.gamenews.http;

import android.os.Message;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.app.BusProvider;

import org.json.JSONObject;

/**
 * Reply of a side-menu picture upload ({"rs":1,"result":{"url":..,"flag":..}}): marks the picture
 * at index flag as uploaded (Message 1112) and saves its URL on the profile, or announces 1110.
 */
class UploadPicCallback extends OnlineCallback<String> {
    private final SidemenuOnlineRequest request;

    UploadPicCallback(SidemenuOnlineRequest request) {
        super(true);
        this.request = request;
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, String body) {
        // optJSONObject gives null for a missing or non-object "result", and the check below then
        // takes the 1110 path.
        JSONObject result = json(body).optJSONObject("result");
        if (isOk(body) && result != null && result.optString("url").length() > 0) {
            String flag = result.optString("flag");
            // Only a numeric flag becomes the Message arg1, e.g. flag "2" posts what 1112 with
            // arg1 2. A non-numeric flag skips that event, but the URL is still saved.
            if (StringUtils.isNumeric(flag)) {
                BusProvider.getInstance().post(Message.obtain(null, 1112, Integer.parseInt(flag), 0));
            }
            request.doSaveImageRequest(result.optString("url"), flag);
        } else {
            post(1110);
        }
    }

    @Override
    public void onError(RequestError error) {
        post(1110);
    }
}
