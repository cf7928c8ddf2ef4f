package com.meldarex.gamenews.service;

import android.widget.Toast;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.RsResult;

/**
 * Reply of the new post: on success the group screen of the post refreshes (4004 with the group id);
 * either way the next queued post goes.
 */
class PublishResponseListener implements ResponseListener<RsResult> {
    private final PublishService service;
    private boolean finished;

    PublishResponseListener(PublishService service) {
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
        done(false);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, RsResult result) {
        done(result != null && "1".equals(result.getR()));
    }

    /** Runs once per post (a parse failure reports both onError and onHandlerComplete). */
    private void done(boolean published) {
        if (finished) {
            return;
        }
        finished = true;
        service.uploading = false;
        if (published) {
            service.postStatusWithMessage(4004, service.groupId);
        } else {
            ToastUtil.show(service, R.string.publish_failed_toast, Toast.LENGTH_SHORT);
        }
        service.publishNext();
    }
}
