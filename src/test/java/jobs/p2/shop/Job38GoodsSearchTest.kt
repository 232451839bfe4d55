/*
 * One test walks the goods search from the flash-sale tab's search box to the search page. On that
 * page it first filters by a region label, then by a typed keyword, and both results are compared
 * with the server. A tap on a result's heart must record a like on the server. Both searches must
 * then be stored in the local GoodsSearchSql history, newest first, and shown again when the page
 * is relaunched with the same intent. rows() reads the result adapter's data afresh on each call,
 * so the waits see each new load.
 */
package jobs.p2.shop

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.jiuyun.NewShanGouFragment
import com.android.redwine.activitys.shop.SearchShopNewActivity
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity
import com.android.redwine.adapter.ShanGouNewAdapter
import com.android.redwine.sql.GoodsSearchSql
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job38GoodsSearchTest {
    @Test
    fun `a region label and a keyword give the server's matching goods, and both stay in the search history`() {
        LegacyServer.ensureStarted()
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        Host.tap(Sale.tab(main, R.id.bll_2, NewShanGouFragment::class.java).view!!.findViewById(R.id.et_search))
        // This is the search page started by the tap on the search box.
        val page = P2.next<SearchShopNewActivity>()
        val labels = page.findViewById<RecyclerView>(R.id.rvLabel)
        // The labels load asynchronously; an adapter that is still null counts as zero items.
        assertTrue(Host.idleUntil { (labels.adapter?.itemCount ?: 0) > 0 })
        val results = page.findViewById<RecyclerView>(R.id.rlv)
        fun rows() = (results.adapter as ShanGouNewAdapter).data.map { it.goodsname }

        // These are the server's goods for areaid 11, which a tap on the 波尔多 label must reproduce
        // exactly.
        val bordeaux = Sale.names("Sales", "searchSalesList", "areaid" to "11")
        // the label reads its goods count, the page no placeholder, its 取消 on the top bar
        assertTrue(Goods.shown(page), "波尔多( | ${bordeaux.size} | )" in Goods.shown(page) && "文本" !in Goods.shown(page) && P2.onTop(page, R.id.edit_content))
        Host.tap(Sale.row(labels, "波尔多"))
        assertTrue(rows().toString(), Host.idleUntil { rows() == bordeaux })
        val shown = Sale.shown(results)
        assertTrue(shown, bordeaux.all { it in shown })
        assertFalse(shown, "贺兰晴雪加贝兰干红2018" in shown)

        val edit = page.findViewById<EditText>(R.id.edit_content)
        edit.setText("勃艮第")
        // This fires the editor action that the keyboard's search key would send.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(rows().toString(), Host.idleUntil { rows() == listOf("勃艮第霞多丽白葡萄酒2020") })
        Host.tap(Sale.row(results, "勃艮第霞多丽白葡萄酒2020"))
        assertEquals(ShopOrderDetailsNewActivity::class.java.name, Goods.next().component!!.className)
        // its heart likes the goods on the server
        Host.tap(Sale.row(results, "勃艮第霞多丽白葡萄酒2020").findViewById(R.id.shake_img))
        assertTrue(Host.idleUntil { "勃艮第霞多丽白葡萄酒2020" in Sale.names("Sales", "getMydiggSales", "pagesize" to "50") })

        // History query "1" lists the keyword typed last before the label chosen first.
        assertEquals(listOf("勃艮第", "波尔多"), GoodsSearchSql(page).getLastSearchBean("1").map { it.cate_name })
        // The page is relaunched with the same intent, so the history must come from storage
        // rather than from the first instance.
        val again = Host.start<SearchShopNewActivity>(page.intent)
        val history = again.findViewById<LinearLayout>(R.id.ll_history)
        assertTrue(Host.idleUntil { Goods.shown(history) == "勃艮第 | 波尔多" })
        // Child 1 is the second history entry, 波尔多, which must bring back the same region results.
        Host.tap(history.getChildAt(1))
        val results2 = again.findViewById<RecyclerView>(R.id.rlv)
        assertTrue(Host.idleUntil { (results2.adapter as ShanGouNewAdapter).data.map { it.goodsname } == bordeaux })
    }
}
