package com.dravanex.struct.blecenter.opera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 任务轮询所用的线程池
 */
public final class OperaThreadPool {

    public static final OperaThreadPool INSTANCE = new OperaThreadPool();

    /**
     * Threads are created on demand and reused; idle ones end after 60 seconds, and there is no
     * upper limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private OperaThreadPool() {
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }
}
