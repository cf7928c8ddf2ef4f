/*
 * Runs the response handler on a response already stored in ResponseInfo, falling back to
 * StringResponseHandler when none was set. Failures are posted to the UI thread as
 * HandleErrorRunnable, and invokeOnHandlerComplete runs after either success or failure.
 */
package com.meldarex.android.common.http;

public class DataHandlerTask implements Runnable {

    ResponseInfo responseInfo;
    private boolean fromCache = false;

    public DataHandlerTask(ResponseInfo ri, boolean fromCache) {
        responseInfo = ri;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        try {
            ResponseHandler rh = responseInfo.getResponseHandler();
            if (rh == null) {
                rh = new StringResponseHandler();
                responseInfo.setResponseHandler(rh);
            }
            rh.handle(responseInfo, fromCache);
        } catch (final Exception e) {
            responseInfo.runOnUIThread(new HandleErrorRunnable(this, e));
        }
        responseInfo.invokeOnHandlerComplete();
    }

}
