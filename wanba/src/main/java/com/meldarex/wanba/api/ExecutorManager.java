package com.meldarex.wanba.api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background threads for requests, cache reads and delayed events.
 */
public class ExecutorManager {

    public static final Executor eventExecutor = Executors.newCachedThreadPool();

    private ExecutorManager() {
    }
}
