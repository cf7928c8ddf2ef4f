/*
 * A process-wide request client: init stores a RequestConfig once, request builds a ResponseInfo
 * and picks the first task, and execute routes tasks between the main thread and a single worker
 * thread. Tasks chain by calling execute again: a cache load queues data handling and possibly a
 * network task, and a network response queues data handling.
 */
package com.meldarex.android.common.http;

import android.os.Handler;
import android.os.Looper;

import com.meldarex.android.common.R;
import com.meldarex.android.common.http.exception.RequestException;
import com.meldarex.android.common.http.exception.RequestNotInitException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LorbenixRequest {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static LorbenixRequest instance;
    private RequestConfig requestConfig = null;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the looper of the thread that first calls getInstance; execute posts to it from
     * other threads.
     */
    private Handler handler = new Handler();

    private LorbenixRequest() {
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public static LorbenixRequest getInstance() {
        if (instance == null) {
            synchronized (LorbenixRequest.class) {
                if (instance == null) {
                    instance = new LorbenixRequest();
                }
            }
        }
        return instance;
    }

    public void init(final RequestConfig requestConfig) throws RequestException {
        if (this.requestConfig != null) {
            // A second init throws, taking the message from the new config's context, and the
            // first config stays in use.
            throw new RequestException(requestConfig.context.getString(R.string.initialized));
        }
        this.requestConfig = requestConfig;
    }

    public void request(RequestInfo requestInfo, ResponseHandler responseHandler, ResponseListener responseListener) {
        request(requestInfo, responseHandler, responseListener, null);
    }

    public void request(RequestInfo requestInfo, ResponseHandler responseHandler, ResponseListener responseListener, UpdateListener updateListener) {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // request must run on the main thread; any other thread gets a RuntimeException before
        // anything is queued.
        if (looper != mainLooper) {
            throw new RuntimeException();
        }
        ensureInitialized();
        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setResponseHandler(responseHandler);
        responseInfo.setListener(responseListener);
        responseInfo.setUpdateListener(updateListener);
        // Tasks later call execute through requestClient, so it must be set before the first task
        // runs.
        requestInfo.requestClient = this;
        // Uploads with files skip the cache and the mode handling entirely.
        if (requestInfo.files != null) {
            MultipartTask multipartTask = new MultipartTask(requestInfo, responseInfo, requestConfig);
            execute(multipartTask);
        } else {
            // modes 1-3 read the disk cache first
            switch (requestInfo.requestMode) {
                case 1:
                case 2:
                case 3:
                    execute(new LoadCacheTask(requestInfo, responseInfo, requestConfig));
                    break;
                default:
                    execute(new NetworkTask(requestInfo, responseInfo, requestConfig));
                    break;
            }
        }
    }

    private void ensureInitialized() {
        if (this.requestConfig == null) {
            throw new RequestNotInitException();
        }
    }

    /**
     * On the main thread, a task of an unlisted type is ignored. NetworkTask runs inline because
     * it only adds a Volley request to the queue. Cache, data-handling and multipart tasks go to
     * the single-thread executor, so they run one at a time in submission order.
     */
    protected synchronized void execute(Runnable task) {
        if (task != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new MainThreadExecuteRunnable(this, task));
                return;
            }

            if (task instanceof NetworkTask) {
                task.run();
            }
            if (task instanceof LoadCacheTask) {
                executor.execute(task);
            }
            if (task instanceof DataHandlerTask) {
                executor.execute(task);
            }
            if (task instanceof MultipartTask) {
                executor.execute(task);
            }
        }
    }
}
