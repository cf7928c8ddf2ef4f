package com.meldarex.gamenews.ui.activity;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;

import de.greenrobot.event.EventBus;

/**
 * After tag/reportfocus the followed tags changed (event 1403 makes TopicFragment reload them)
 * and the screen closes; a failure only shows a toast, so the centre button can send again.
 */
class FocusReportCallback implements ResponseListener<String> {
    private final FocusActivity activity;

    FocusReportCallback(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        ToastUtil.show(activity, R.string.http_fail, 2000);
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, String result) {
        EventBus.getDefault().post(new MsgEvent(1403));
        activity.finish();
    }
}
