package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.view.View
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import host.Host
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.legacy.LegacyServer

/** Reference pages (regions, wineries, people) as a device opens them. */
object Pages {
    /** Starts [intent]'s screen as a device does: its first frame (and options menu) comes before the server's answer. */
    fun <T : Activity> open(intent: Intent): T {
        device()
        LegacyServer.hold(true)
        try {
            return Host.start<T>(intent).also { Host.idle(100) }
        } finally {
            LegacyServer.hold(false)
        }
    }

    /** Starts [intent]'s screen as a device does when the server answers quickly: the answer comes before its first frame
     *  (and options menu). Frames wait for the clock, which stands until the screen shows [text]. */
    fun <T : Activity> answeredFirst(intent: Intent, text: String): T = answeredFirst(intent) { text in Host.texts(it.window.decorView) }

    /** As above, the clock standing until [shown] is true of the screen. */
    fun <T : Activity> answeredFirst(intent: Intent, shown: (T) -> Boolean): T {
        device()
        ShadowChoreographer.setPaused(true)
        try {
            val page = Host.start<T>(intent)
            val end = System.currentTimeMillis() + 10_000
            while (!shown(page) && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            return page
        } finally {
            ShadowChoreographer.setPaused(false)
            Host.idle(100)
        }
    }

    /** The device's player (a call out of order reports an error, as a device's does) and its networks named by kind, as a
     *  device's system names them (the host's leave the name out). */
    private fun device() {
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        for (info in cm.allNetworkInfo) ReflectionHelpers.setField(info, "mTypeName", if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE")
    }

    fun shows(screen: Activity, text: String) = Host.idleUntil { Host.texts(screen.window.decorView).any { text in it } }

    /** Whether [list], as [screen] lays it out, shows the post of four pictures that [text] names as the feed sizes them, on the
     *  screen: the first beside the second and the third stacked, the count on the third. */
    fun fourPictures(screen: Activity, list: RecyclerView, text: String): Boolean {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> Host.texts(r).any { text in it } } ?: return false
        val (second, third) = row.findViewById<View>(R.id.iv1) to row.findViewById<View>(R.id.iv2)
        return listOf(R.id.iv0, R.id.iv1, R.id.iv2, R.id.tv_imgcount).map { row.findViewById<View>(it) }
            .all { it.isShown && it.width > 0 && Host.x(it) >= 0 && Host.x(it) + it.width <= screen.window.decorView.width }
            && Host.x(third) == Host.x(second) && Host.y(third) > Host.y(second) && row.findViewById<TextView>(R.id.tv_imgcount).text.toString() == "4"
    }

    /** Taps the row under [list] that shows [text]. */
    fun tapRow(screen: Activity, list: Int, text: String) {
        val root = screen.findViewById<View>(list)
        var row: View? = null
        Host.idleUntil { Host.find(root) { it.hasOnClickListeners() && Host.texts(it).any { t -> text in t } }.also { row = it } != null }
        checkNotNull(row) { "no row \"$text\" in ${Host.texts(root)}" }
        Host.tap(row!!)
    }
}
