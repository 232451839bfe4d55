package host

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPausedLooper

/**
 * What an earlier test's program leaves in the JVM, undone before each test's application starts, as a new process
 * would have it: what its threads posted to the main looper since the runner emptied it, and the following.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 * - The crash handler: a program sets the JVM's default one (program 1's restarts the app and exits the process, the
 *   crash reporter chains to it), so a thread of a later test, even of the other program, that ends with an uncaught
 *   exception ended the whole test JVM.
 * - Scheduled layout passes: between tests the runner empties the main looper, sync barriers included, and starts a new
 *   window manager, while an earlier test's window whose pass was scheduled still holds its barrier's token; when that
 *   window closes later (a loading dialog that one of that test's threads dismisses), removing the barrier throws in
 *   whichever test runs then. The earlier test's windows forget the pass, as the looper has.
 */
class EarlierTests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // such a post (a late answer that lays out that test's screen) ran while this test had no application yet
        ShadowPausedLooper.resetLoopers()
        if (earlier == null) jvmHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
        val global = Class.forName("android.view.WindowManagerGlobal")
        val scheduled = Class.forName("android.view.ViewRootImpl").getDeclaredField("mTraversalScheduled").apply { isAccessible = true }
        val roots = global.getDeclaredField("mRoots").apply { isAccessible = true }
        earlier?.let { (roots.get(it) as List<*>).toList().forEach { root -> scheduled.setBoolean(root, false) } }
        earlier = global.getMethod("getInstance").invoke(null)
    }

    private companion object {
        var jvmHandler: Thread.UncaughtExceptionHandler? = null
        var earlier: Any? = null
    }
}
