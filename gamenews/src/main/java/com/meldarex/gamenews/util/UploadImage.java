/*
 * Sends one file per uploadPicture call and turns the reply into an EventBus MsgEvent: 1015 with
 * the URL from the JSON reply, or 1016 with null on a request error, unparsable text, rs other
 * than 1 or no URL. The listener's own flag lets only the first outcome be posted, because one
 * failure can report through both onError and onHandlerComplete.
 */
package com.meldarex.gamenews.util;

import android.content.Context;
import android.net.Uri;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.StringResponseHandler;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Uploads a picture to the picture server (multipart POST to upload/miyou/..., reply
 * {"rs":1,"result":{"url":..}}) and announces MsgEvent 1015 with the picture's URL, or 1016.
 */
public class UploadImage {
    private static UploadImage instance;

    private UploadImage() {
    }

    public static synchronized UploadImage getInstance(Context context) {
        if (instance == null) {
            instance = new UploadImage();
        }
        return instance;
    }

    public void uploadPicture(File file) {
        RequestInfo info = new RequestInfo.Builder()
                .url(UrlUtils.UPLOAD_IMAGE_7N + "upload/miyou/" + System.currentTimeMillis() + "_" + Uri.encode(file.getName()))
                .withDefaultParams(true)
                .showTips(false)
                .addFile("file", file)
                .build();
        App.request.request(info, new StringResponseHandler(), new ResponseListener<String>() {
            /** A parse failure reports both onError and onHandlerComplete; only the first counts. */
            private boolean done;

            @Override
            public void onCacheResponse(String message) {
            }

            @Override
            public void onResponse(String message) {
            }

            @Override
            public void onError(RequestError error) {
                announce(null);
            }

            @Override
            public void onHandlerComplete(ResponseHandler handler, String body) {
                String url = null;
                try {
                    // String.valueOf turns a null body into the text "null", which fails to parse
                    // and so ends as 1016.
                    JSONObject json = new JSONObject(String.valueOf(body));
                    if (json.optInt("rs") == 1 && json.optJSONObject("result") != null) {
                        // The null fallback keeps a missing url null, so it yields 1016 rather
                        // than an empty URL.
                        url = json.optJSONObject("result").optString("url", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                announce(url);
            }

            private void announce(String url) {
                if (done) {
                    return;
                }
                done = true;
                MsgEvent event = new MsgEvent(url == null ? 1016 : 1015);
                event.setObject(url);
                EventBus.getDefault().post(event);
            }
        });
    }
}
