package start

import android.app.Activity
import android.webkit.WebView
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import host.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.V3Server
import java.io.File

/**
 * The start of program 1 under Robolectric (the host): WyApplication (the manifest's application) and the launcher
 * WelcomeActivity; a person agrees to the consent dialog of a new install; the host starts what the program asks for
 * until MainActivity shows. Prints the screen and tab, writes target/program1-start.png.
 * Run: mvn test -Dtest=Program1Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
class Program1Start {
    @Test
    fun start() {
        V3Server.ensureStarted()
        var screen: Activity = Host.launch(WelcomeActivity::class.java)
        println("screen: ${screen.javaClass.name}")
        Host.latestDialog()?.takeIf { it.isShowing }?.let {
            println("consent dialog: ${Host.texts(it.window!!.decorView).first()} -> the person taps 同意")
            Host.tap(it.window!!.decorView, "同意")
        }
        while (screen !is MainActivity) {
            Host.idleUntil { Host.nextIntent()?.also { next -> screen = Host.start(next) } != null }
            println("screen: ${screen.javaClass.name}")
        }
        val main = screen as MainActivity
        Host.idle(500)
        Host.nextIntent()?.let { next -> // a first launch opens the sign-in page over the main screen
            val login: Activity = Host.start(next)
            println("screen: ${login.javaClass.name} -> the person closes it (back)")
            login.onBackPressed()
            Host.returnTo(main)
            println("screen: ${main.javaClass.name}")
        }
        var web: WebView? = null
        Host.idleUntil(5_000) {
            web = Host.find(main.window.decorView) { it is WebView } as WebView?
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        Host.idle(1000)
        val tabs = main.findViewById<TabLayout>(R.id.wy_am_1)
        val shown = main.supportFragmentManager.fragments.filter { it.isResumed }.map { it.javaClass.name }
        println("tab: ${tabs.selectedTabPosition} of ${tabs.tabCount}, showing $shown")
        println("home page: ${web?.let { shadowOf(it).lastLoadedUrl }}")
        println("texts: ${Host.texts(main.window.decorView)}")
        println("screenshot: " + Host.screenshot(main, File("target/program1-start.png")).absolutePath)
    }
}
