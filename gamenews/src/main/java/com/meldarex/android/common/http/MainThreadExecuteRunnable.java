package com.meldarex.android.common.http;

/**
 * Posted to the main thread so that LorbenixRequest.execute runs the task there.
 */
public class MainThreadExecuteRunnable implements Runnable {
    private final LorbenixRequest request;
    private final Runnable task;

    public MainThreadExecuteRunnable(LorbenixRequest request, Runnable task) {
        this.request = request;
        this.task = task;
    }

    @Override
    public void run() {
        request.execute(task);
    }
}
