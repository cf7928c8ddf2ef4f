/*
 * Parses the raw reply body itself and stores its result object as JSON text in Property. Every
 * callback except onHandlerComplete is empty, so errors leave the earlier text.
 */
package com.meldarex.gamenews.service;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.property.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shake warm-up reply ({"rs":1,"result":{"game_list":[..],"info_text":[..]}}): keeps its result as
 * the Property "shake_desc" that the shaking screen shows.
 */
class ShakeWaitListener implements ResponseListener<String> {
    private final ShakeService service;

    ShakeWaitListener(ShakeService service) {
        this.service = service;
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
    public void onHandlerComplete(ResponseHandler handler, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // optInt gives 0 for a missing or non-numeric rs, so such a reply is skipped. Only rs
            // 1 together with a result object writes.
            if (json.optInt("rs") == 1 && json.optJSONObject("result") != null) {
                Property.getInstance(service).setProperty("shake_desc", json.optJSONObject("result").toString());
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
