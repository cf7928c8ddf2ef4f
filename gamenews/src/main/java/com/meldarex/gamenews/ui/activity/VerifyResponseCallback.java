/*
 * Passes the server's check of a post back to PublishActivity. Both an error and a handled result
 * first end the loading state. A result whose getR() is exactly "1" then triggers submitPublish,
 * and anything else shows a toast. The raw cache and response hooks do nothing.
 */
package com.meldarex.gamenews.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.verify.Verify;

/**
 * The text check of a post: rs "1" passes and the post goes out (event 4001); otherwise the
 * server's message is shown and the composer stays open.
 */
class VerifyResponseCallback implements ResponseListener<Verify> {
    private final PublishActivity activity;

    VerifyResponseCallback(PublishActivity activity) {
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
        activity.onLoadComplete();
        ToastUtil.show(activity, R.string.publish_failed_toast, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, Verify result) {
        // Called before branching, so the loading state ends in all three outcomes, including the
        // failure toasts.
        activity.onLoadComplete();
        if (result != null && "1".equals(result.getR())) {
            activity.submitPublish();
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.show(activity, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(activity, R.string.publish_failed_toast, Toast.LENGTH_SHORT);
        }
    }
}
