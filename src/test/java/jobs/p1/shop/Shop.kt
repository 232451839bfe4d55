package jobs.p1.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.LoginActivity
import host.Host
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server

/** What the shop jobs share: the seed's user signs in through the program's own sign-in page; screens are read. */
object Shop {
    const val PHONE = "13800000001"

    /** Seed state, then sign-in by SMS code on LoginActivity as a person does it. */
    fun signIn(phone: String = PHONE) {
        V3Server.ensureStarted()
        V3Server.reset()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.wy_activity_login_1, phone)
        login.findViewById<View>(R.id.wy_activity_login_5).performClick()
        login.findViewById<View>(R.id.wy_activity_login_3).performClick()
        val send = login.findViewById<TextView>(R.id.wy_activity_login_3)
        assertTrue("no SMS code", Host.idleUntil { V3Server.smsCode(phone) != null && send.text != "获取验证码" })
        type(login, R.id.wy_activity_login_2, V3Server.smsCode(phone)!!)
        login.findViewById<View>(R.id.wy_activity_login_4).performClick()
        assertTrue("sign-in did not finish", Host.idleUntil { login.isFinishing && UserPrefs.isLogin() })
        while (Host.nextIntent() != null) Unit
    }

    /** A plain screen to call a screen's own launcher from (launchers want an activity context). */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    val ctx get() = RuntimeEnvironment.getApplication()

    /** Texts on [activity]'s screen. */
    fun texts(activity: Activity): List<String> = Host.texts(activity.window.decorView)

    /** Waits until [text] shows on [activity]. */
    fun waitFor(activity: Activity, text: String): Boolean =
        Host.idleUntil { texts(activity).any { it.contains(text) } }

    fun rows(activity: Activity, id: Int): Int = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: -1

    /** Rows of the shown list [id] anywhere on [activity] (lists inside fragments and pagers too). */
    fun shownRows(activity: Activity, id: Int): Int =
        (Host.find(activity.window.decorView) { it.id == id && it.isShown } as RecyclerView?)?.adapter?.itemCount ?: -1

    /** Taps the view [childId] in row [row] of the shown list [listId]. */
    fun clickInRow(activity: Activity, listId: Int, row: Int, childId: Int) {
        val list = Host.find(activity.window.decorView) { it.id == listId && it.isShown } as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val holder = list.findViewHolderForAdapterPosition(row) ?: error("row $row not laid out")
        holder.itemView.findViewById<View>(childId).performClick()
        Host.idle(100)
    }

    /** Waits for a shown dialog with [text] and taps it. */
    fun clickInDialog(text: String) {
        val shown = Host.idleUntil {
            Host.latestDialog()?.takeIf { it.isShowing }?.let { d -> Host.texts(d.window!!.decorView).contains(text) } == true
        }
        assertTrue("no dialog with \"$text\"", shown)
        Host.click(Host.latestDialog()!!.window!!.decorView, text)
    }

    /** Hands [child]'s result back to [parent] (which started it with [intent]), as Android does when it finishes. */
    fun returnResult(parent: Activity, intent: Intent, child: Activity) =
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}
