package jobs.p2.more

import android.app.Activity
import android.widget.GridView
import android.widget.TextView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.beans.ChannelItem
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import stubs.server.legacy.LegacyServer

/** Program 2's grape toolkit and "mine" tab as a signed-in person reaches them from the main screen. */
object More {
    /** The home tab's grape-toolkit shortcut, signed in. */
    fun toolkit(): Activity = open(main(), R.id.ll_quickPost)

    /** The main screen from the program's start, the seed user signed in, the stand-in at its seed. */
    fun main(): MainActivity {
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn()
        return main
    }

    /** Taps the toolkit's tool named [name]; the screen it opens. */
    fun tool(kit: Activity, name: String): Activity {
        val grid = kit.findViewById<GridView>(R.id.userGridView)
        val at = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as ChannelItem).name == name }
        grid.setSelection(at)
        Host.idle(100)
        Host.tap(grid.getChildAt(at - grid.firstVisiblePosition))
        Host.idle(100)
        return next()
    }

    /** The main screen on its "mine" tab, signed in, once the tab shows the user. */
    fun mine(): MainActivity {
        val main = main()
        Host.tap(main.findViewById(R.id.bll_4))
        shows(main, "品酒师小王")
        return main
    }

    /** Taps the view [id] on [screen]; the screen it opens. */
    fun open(screen: Activity, id: Int): Activity {
        Host.tap(screen.findViewById(id))
        Host.idle(100)
        return next()
    }

    /** Taps [text] on [screen] once it shows, as a finger does: the text or the row under it takes the touch. */
    fun tap(screen: Activity, text: String) {
        val find = { Host.find(screen.window.decorView) { it is TextView && it.text.toString() == text && it.isShown } }
        Host.idleUntil { find() != null }
        val view = find()
        assertNotNull("no \"$text\" on ${texts(screen)}", view)
        Host.tap(view!!)
        Host.idle(100)
    }

    fun next(): Activity = P2.next()

    fun texts(screen: Activity) = Host.texts(screen.window.decorView)

    /** Waits until [screen] shows each of [texts] (background requests answered). */
    fun shows(screen: Activity, vararg texts: String) {
        Host.idleUntil { texts.all { it in texts(screen) } }
        assertTrue("${screen.javaClass.simpleName} shows ${texts(screen)}", texts.all { it in texts(screen) })
    }
}
