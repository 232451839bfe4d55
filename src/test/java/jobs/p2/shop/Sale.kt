package jobs.p2.shop

import android.support.v4.app.Fragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.MainActivity
import host.Host

/** The main screen's sale tabs (flash sale, fast delivery) and their goods lists. */
object Sale {
    /** The main screen's tab fragment of [cls] once the person has tapped its bottom tab [tab]. */
    fun <T : Fragment> tab(main: MainActivity, tab: Int, cls: Class<T>): T {
        Host.tap(main.findViewById(tab))
        Host.idle(500)
        return main.supportFragmentManager.fragments.filterIsInstance(cls).single()
    }

    /** Names of the goods the server lists under [m]/[a] with [params]. */
    fun names(m: String, a: String, vararg params: Pair<String, String>): List<String> {
        val rows = Goods.api(m, a, *params).getJSONArray("data")
        return (0 until rows.length()).map { rows.getJSONObject(it).getString("goodsname") }
    }

    /** What all rows of [list] show, as the person scrolls through it. */
    fun shown(list: RecyclerView): String = (0 until list.adapter!!.itemCount).joinToString(" | ") {
        list.scrollToPosition(it)
        Host.idle(100)
        Goods.shown(list)
    }

    /** The row of [list] that shows [text], scrolled into view. */
    fun row(list: RecyclerView, text: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            Host.idle(100)
            var v = Host.find(list) { it.isShown && it is android.widget.TextView && it.text.toString().contains(text) } ?: continue
            while (v.parent !== list) v = v.parent as View
            return v
        }
        error("no row shows $text: " + shown(list))
    }
}
