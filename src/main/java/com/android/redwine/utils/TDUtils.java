/*
 * Runs tasks on a shared cached pool that creates threads as needed, so tasks may run
 * concurrently.
 */
package com.android.redwine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池
 */
public class TDUtils {

    private static ExecutorService totalPool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        totalPool.execute(runnable);
    }
}
