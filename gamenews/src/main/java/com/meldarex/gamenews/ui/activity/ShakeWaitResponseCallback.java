package com.meldarex.gamenews.ui.activity;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.property.Property;
import com.meldarex.gamenews.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the reply of newsclient/shakewait (game names and lines, ShakeDescInfo) as Property
 * "shake_desc", which ShakingFragment shows; the "result" of an {rs, msg, result} envelope is
 * taken when there is one. A failed wait changes nothing: ShakingFragment falls back to its defaults.
 */
class ShakeWaitResponseCallback implements ResponseListener<String> {

    ShakeWaitResponseCallback(ShakeActivity activity) {
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, String result) {
        if (result == null) {
            return;
        }
        try {
            String desc = new JSONObject(result).optString("result", result);
            Property.getInstance(App.instance).setProperty("shake_desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
