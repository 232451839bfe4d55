package start

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.LoadingActivity
import com.android.redwine.activitys.LoadingV20Activity
import host.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.legacy.LegacyServer
import java.io.File

/**
 * The start of program 2 under Robolectric (the host): RedWineApplication and the launcher's LoadingActivity; a person
 * agrees to the consent dialog of a new install, swipes through the first-run guide and taps its button (or waits out
 * the countdown); the host starts what the program asks for until MainActivity shows. Prints the screen and tab,
 * writes target/program2-start.png.
 * Run: mvn test -Dtest=Program2Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Program2Start {
    @Test
    fun start() {
        LegacyServer.ensureStarted()
        var screen: Activity = Host.launch(LoadingActivity::class.java)
        println("screen: ${screen.javaClass.name}")
        Host.latestDialog()?.takeIf { it.isShowing }?.let {
            println("consent dialog: ${it.findViewById<TextView>(R.id.tv_title).text} -> the person taps 同意")
            Host.tap(it.window!!.decorView, "同意")
        }
        while (screen !is MainActivity) {
            if (screen is LoadingV20Activity) {
                val pager = screen.findViewById<ViewPager>(R.id.vp)
                for (page in 0 until pager.adapter!!.count) {
                    pager.setCurrentItem(page, false)
                    Host.idle(300)
                    val shown = (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }
                    println("guide page ${page + 1}: " + Host.texts(shown).joinToString(" / "))
                }
                println("the person taps " + screen.findViewById<TextView>(R.id.btn_explorer).text)
                Host.tap(screen.findViewById(R.id.btn_explorer))
            }
            // the system's permission request (no component of the program's) is left unanswered, as the start does not wait on it
            Host.idleUntil { Host.nextIntent()?.takeIf { it.component != null }?.also { next -> screen = Host.start(next) } != null }
            println("screen: ${screen.javaClass.name}")
        }
        Host.idle(1000)
        screen.findViewById<View>(R.id.guid)?.takeIf { it.isShown }?.let {
            println("home guide overlay -> the person taps it")
            Host.tap(screen.findViewById(R.id.iv_guide))
        }
        val tabs = listOf(R.id.ctv_1, R.id.ctv_2, R.id.ctv_3, R.id.ctv_4).map { screen.findViewById<CheckedTextView>(it) }
        val tab = tabs.indexOfFirst { it.isChecked }
        val fragment = (screen as MainActivity).supportFragmentManager.fragments.firstOrNull { it.isVisible }
        println("tab: ${tab + 1} of ${tabs.size} (${tabs[tab].text}), showing ${fragment?.javaClass?.name}")
        println("screenshot: " + Host.screenshot(screen, File("target/program2-start.png")).absolutePath)
    }
}
