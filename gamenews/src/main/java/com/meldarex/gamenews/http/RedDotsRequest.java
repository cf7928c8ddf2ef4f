/*
 * Sends one request to the message endpoint. The reply is parsed into RedDots Result through a
 * PageDataHandler and reported to a RedDotsCallback that holds this object.
 */
package com.meldarex.gamenews.http;

import android.content.Context;

import com.meldarex.android.common.http.RequestInfo;
import com.meldarex.android.common.http.internal.PageDataHandler;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.model.RedDots.Result;

public class RedDotsRequest implements GlobalConstants {
    private static final String LOG_TAG = "RedDotsRequest";

    private Context context;
    private static RedDotsRequest instance;

    private RedDotsRequest(Context context) {
        super();
        this.context = context;
    }

    public static RedDotsRequest getInstance(Context context) {
        // Each call returns a new object bound to the given context; the static instance field is
        // not assigned here.
        return new RedDotsRequest(context);
    }


    public void doGetRedDotsInfoReqeust() {
        RequestInfo ri = new RequestInfo.Builder()
                .method(1)
                .requestMode(0)
                .withDefaultParams(true)
                .url("http://api.server.example/app/gameclient/api/message")
                .showTips(false).build();

        PageDataHandler<Result> handler = new PageDataHandler(Result.class);

        App.request.request(ri, handler, new RedDotsCallback(this));
    }

}
