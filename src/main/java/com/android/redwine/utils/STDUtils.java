/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared by
 * the whole process.
 */
package com.android.redwine.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程池
 */
public class STDUtils {

    private static ExecutorService totalPool = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        totalPool.execute(runnable);
    }
}
