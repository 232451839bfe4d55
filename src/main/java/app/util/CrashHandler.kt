/*
 * Creating the lazy singleton on the first getInstance call installs it as the default handler,
 * which then kills the app on any uncaught exception.
 */
package app.util

/** 崩溃异常捕获 关闭应用 */
class CrashHandler : Thread.UncaughtExceptionHandler {

  init {
    Thread.setDefaultUncaughtExceptionHandler(this)
  }

  companion object {

    private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }

    fun getInstance(): CrashHandler {
      return instanceHolder
    }
  }

  override fun uncaughtException(t: Thread, e: Throwable) {
    Utils.killApp()
  }
}
