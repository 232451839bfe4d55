/*
 * Restarts the app on any uncaught exception, on any thread, once instance has been accessed.
 */
package com.pelsalix.rouge.utils

/***
 *App 异常捕获类
 */
class WyCrashHandler : Thread.UncaughtExceptionHandler {

    companion object {
        val instance: WyCrashHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WyCrashHandler() }
    }

    init {
        // Registration happens here, so the handler is installed only when instance is first
        // touched.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Utils.restartApp()
    }
}
