package jobs.p1.start

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.cache.AppPrefs
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import host.Host
import stubs.server.V3Server

/** Program 1 from the launcher to its main screen, as a person on a new install gets there. */
object MainScreen {
    /**
     * Agrees to the consent dialog (a new install's) and waits out the countdown; on the sign-in page a first launch opens over the main
     * screen, signs [phone] in with the SMS code the stand-in sent (the stand-in back at its seed first), or closes the
     * page when [phone] is null. The main screen's start ends with the server's home popup, which a person closes
     * (unless [closePopup] is false).
     */
    fun open(phone: String? = null, closePopup: Boolean = true): MainActivity {
        V3Server.ensureStarted()
        if (phone != null) V3Server.reset()
        Host.launch(WelcomeActivity::class.java)
        if (AppPrefs.isNewInstall()) Host.tap(Host.latestDialog()!!.window!!.decorView, "同意")
        var main: MainActivity? = null
        Host.idleUntil { Host.nextIntent()?.also { main = Host.start(it) } != null }
        // The sign-in page of a first launch; past it (an earlier test in this JVM may leave the install so), the main
        // screen's sign-in banner opens the page
        var login = Host.nextIntent()?.let { Host.start<Activity>(it) }
        if (login == null && phone != null) {
            Host.tap(main!!.findViewById(R.id.wy_activity_main_login_login))
            login = Host.follow<Activity>()
        }
        if (phone == null) login?.onBackPressed() else signIn(login!!, phone)
        Host.returnTo(main!!)
        check(Host.idleUntil(if (closePopup) 10_000 else 20_000) { popup() != null } || closePopup) { "no home popup" }
        if (closePopup) popup()?.let { Host.tap(it.findViewById(R.id.wy_dialog_ad_1)) }
        return main!!
    }

    /** The shown home popup, found among the shown dialogs: another (a prompt, the sign-in's loading dialog) may have come after it. */
    fun popup(): Dialog? = Host.dialog { it.id == R.id.wy_dialog_ad_1 }

    private fun signIn(login: Activity, phone: String) {
        login.findViewById<EditText>(R.id.wy_activity_login_1).setText(phone)
        login.findViewById<CheckBox>(R.id.wy_activity_login_5).let { if (!it.isChecked) Host.tap(it) }
        Host.tap(login.findViewById(R.id.wy_activity_login_3))
        check(Host.idleUntil { V3Server.smsCode(phone) != null }) { "no SMS code sent" }
        Host.idleUntil { Host.latestDialog()?.isShowing != true } // the answer came back
        login.findViewById<EditText>(R.id.wy_activity_login_2).setText(V3Server.smsCode(phone))
        Host.tap(login.findViewById(R.id.wy_activity_login_4))
        check(Host.idleUntil { login.isFinishing }) { "the sign-in page stayed open" }
    }

    /** Taps the bottom tab [index] and lets its page load from the server stand-in until [loaded]. */
    fun tab(main: MainActivity, index: Int, loaded: () -> Boolean = { true }): View {
        val tabs = main.findViewById<TabLayout>(R.id.wy_am_1)
        Host.tap(tabs.getTabAt(index)!!.customView!!)
        Host.idle(600) // the tab is selected through posted steps
        Host.idleUntil(done = loaded)
        return main.window.decorView
    }

    /** The shown page of class [cls] (a tab's fragment or one of its own tabs). */
    fun <T : Fragment> page(main: MainActivity, cls: Class<T>): T? =
        main.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.isResumed && it.view != null }?.let { cls.cast(it) }

    /** The texts [cls]'s page shows (joined by " | ") once the stand-in answered and they hold all of [expected] (or after 10 s). */
    fun <T : Fragment> texts(main: MainActivity, cls: Class<T>, vararg expected: String): String {
        var shown = ""
        Host.idleUntil { page(main, cls)?.let { shown = Host.texts(it.requireView()).joinToString(" | ") }; expected.all { it in shown } }
        return shown
    }
}
