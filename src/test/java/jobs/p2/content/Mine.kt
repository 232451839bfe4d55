package jobs.p2.content

import android.app.Activity
import android.view.View
import android.widget.ListView
import com.android.redwine.MainActivity
import com.android.redwine.R
import com.android.redwine.utils.JSONResult
import com.android.redwine.utils.NetAide
import host.Host
import jobs.p2.P2
import stubs.server.legacy.LegacyServer

/** Program 2 signed in, on its main screen's "mine" tab (T4); the tab's entries open the screens of jobs 21-34. */
object Mine {
    fun open(phone: String = "13800000001"): MainActivity {
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn(phone)
        return tab(main)
    }

    /** Taps the main screen's "mine" tab and waits, as a person does, for its profile (the tab's entries ignore taps until it has come). */
    fun tab(main: MainActivity): MainActivity {
        Host.tap(main.findViewById<View>(R.id.bll_4))
        Host.idleUntil { main.findViewById<View>(R.id.tv_name)?.let { (it as android.widget.TextView).text.isNotEmpty() } == true }
        return main
    }

    /** Taps the entry [id] of the mine tab and returns the screen it opens. */
    fun <T : Activity> tap(main: MainActivity, id: Int): T {
        Host.tap(main.findViewById<View>(id))
        return P2.next()
    }

    /** The texts of a list's rows once the list has [min] rows. */
    fun rows(list: ListView, min: Int = 1): List<String> {
        Host.idleUntil { (list.adapter?.count ?: 0) >= min }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { Host.texts(list.getChildAt(it)).joinToString(" ") }.also { list.requestLayout() } // the screen lays it out again
    }

    /** Picks [item] in the program's choice dialog (the support library's AlertDialog with a list). */
    fun choose(item: String) {
        val dialog = Host.latestDialog() as android.support.v7.app.AlertDialog
        Host.idleUntil { item in Host.texts(dialog.listView) }
        Host.tap(dialog.listView, item)
        Host.idleUntil { !dialog.isShowing } // the list takes the tap once its row has shown pressed
    }

    /** What the server answers a call of the program's own kind (module, action, params). */
    fun server(m: String, a: String, vararg params: Pair<String, String>): JSONResult {
        val args = NetAide.HttpArgs(m, a)
        params.forEach { args.put(it.first, it.second) }
        return JSONResult(NetAide.getJSONByPara(args))
    }
}
