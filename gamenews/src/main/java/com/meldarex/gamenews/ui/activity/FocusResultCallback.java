/*
 * Response listener for the followed-tag list. An error shows the HTTP failure string as a toast.
 * A complete reply replaces the activity's tag list and refreshes the circle texts.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.R;
import com.meldarex.gamenews.model.focus.FocusEntity;
import com.meldarex.gamenews.model.focus.FocusResult;

import java.util.List;

/** Puts the tags of tag/getfocus on the eight tag circles; fewer than eight tags are not shown. */
class FocusResultCallback implements ResponseListener<PageData> {
    private final FocusActivity activity;

    FocusResultCallback(FocusActivity activity) {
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
    public void onHandlerComplete(ResponseHandler responseHandler, PageData result) {
        // PageDataHandler was given FocusResult.class, so the payload is a FocusResult.
        List<FocusEntity> rows = result == null || result.getT() == null ? null : ((FocusResult) result.getT()).getRows();
        // With a null result or seven rows or fewer, the old tags and texts stay. With eight or
        // more, every row is copied, so rows beyond the eighth stay in the list too.
        if (rows != null && rows.size() >= 8) {
            // Clearing first keeps the list from growing across repeated replies.
            activity.tags.clear();
            activity.tags.addAll(rows);
            // The texts are set only once the list holds the new rows.
            activity.setTagTexts();
        }
    }
}
