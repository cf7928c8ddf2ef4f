package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.app.BusProvider;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the request callbacks of this package. Results are announced by event code: as a MsgEvent
 * on EventBus for the ProfileOnlineRequest screens, as an Integer on the Otto bus for the side menu and
 * the user centre's picture upload.
 */
abstract class OnlineCallback<T> implements ResponseListener<T> {
    private final boolean otto;

    OnlineCallback(boolean otto) {
        this.otto = otto;
    }

    final void post(int code) {
        if (otto) {
            BusProvider.getInstance().post(code);
        } else {
            EventBus.getDefault().post(new MsgEvent(code));
        }
    }

    /** True for a body whose "rs" is 1. */
    static boolean isOk(Object body) {
        return json(body).optInt("rs") == 1;
    }

    /** The body as JSON; an empty object when it is not JSON. */
    static JSONObject json(Object body) {
        try {
            return new JSONObject(String.valueOf(body));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The parsed "result" of a successful paged reply, or null. */
    static <R> R resultOf(PageData<R> data) {
        return data != null && data.getRs() == 1 ? data.getT() : null;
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
}
