/*
 * Unwraps the paged red-dot reply. The request argument is not kept, and codes go to EventBus
 * because the base is built with false.
 */
package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.datamanager.RedDotsManager;
import com.meldarex.gamenews.model.RedDots.Result;

/**
 * Keeps the red-dot info in RedDotsManager and announces 1405 (red dots loaded).
 */
class RedDotsCallback extends OnlineCallback<PageData<Result>> {

    RedDotsCallback(RedDotsRequest request) {
        super(false);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<Result> data) {
        Result result = resultOf(data);
        // A null page or an rs other than 1 leaves RedDotsManager unchanged and posts nothing.
        if (result != null) {
            RedDotsManager.getInstance().setRedDotsManager(result);
            post(1405);
        }
    }
}
