package jobs.p1.start

import android.view.View
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.WelcomeActivity
import host.Host
import stubs.server.V3Server

/** Program 1 from the launcher to its main screen, as a person on a new install gets there. */
object MainScreen {
    /** Agrees to the consent dialog, waits out the countdown, closes the sign-in page a first launch opens over the main screen. */
    fun open(): MainActivity {
        V3Server.ensureStarted()
        Host.launch(WelcomeActivity::class.java)
        Host.click(Host.latestDialog()!!.window!!.decorView, "同意")
        var main: MainActivity? = null
        Host.idleUntil { Host.nextIntent()?.also { main = Host.start(it) } != null }
        val login = Host.follow<android.app.Activity>()
        login.onBackPressed()
        Host.returnTo(main!!)
        return main!!
    }

    /** Taps the bottom tab [index] and lets its page load from the server stand-in until [loaded]. */
    fun tab(main: MainActivity, index: Int, loaded: () -> Boolean = { true }): View {
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(com.pelsalix.rouge.activity.R.id.wy_am_1)
        tabs.getTabAt(index)!!.customView!!.performClick()
        Host.idle(600) // the tab is selected through posted steps
        Host.idleUntil(done = loaded)
        return main.window.decorView
    }
}
