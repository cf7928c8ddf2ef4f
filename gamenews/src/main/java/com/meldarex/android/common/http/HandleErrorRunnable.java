package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.RequestError;

/**
 * Reports a parse failure of a DataHandlerTask to its listener (run on the UI thread).
 */
public class HandleErrorRunnable implements Runnable {
    private final DataHandlerTask task;
    private final Exception error;

    public HandleErrorRunnable(DataHandlerTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        ResponseListener listener = task.responseInfo.getListener();
        if (listener != null) {
            listener.onError(new RequestError(error));
        }
    }
}
