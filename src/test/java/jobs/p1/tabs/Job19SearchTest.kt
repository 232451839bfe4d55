package jobs.p1.tabs

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.EditText
import app.adapter.SearchHotAdapter
import app.adapter.UserFansAdapter
import app.cache.AppPrefs
import app.ui.fragment.FindFragment
import app.ui.fragment.SearchFansFragment
import app.ui.fragment.SearchResultFragment2
import app.ui.fragment.ShanGoMainFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SearchActivity
import com.pelsalix.rouge.model.AllSearchGoodBean
import host.Host
import jobs.p1.shop.Shop
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.V3Server

/** Job 19: the flash-sale tab's search shows the server's hot words; a keyword lists the matching goods and is kept; the find tab's search lists the users found, a row each. */
@RunWith(RobolectricTestRunner::class)
class Job19SearchTest {
    @Test
    fun hotWordsThenGoodsFound() {
        val main = MainScreen.open()
        MainScreen.tab(main, 1)
        Host.tap(Tabs.await("the flash-sale tab") { Tabs.fragment(main, ShanGoMainFragment::class.java)?.view }.findViewById(R.id.wy_include_tsg_3))
        val search = Host.follow<SearchActivity>()
        val hot = Tabs.rows({ search.window.decorView }, SearchHotAdapter::class.java)
        assertEquals(listOf("波尔多", "起泡酒"), hot.data.map { it?.keyword }) // the goods hot words
        assertTrue(Host.idleUntil { Host.texts(hot.recyclerView) == listOf("波尔多", "起泡酒") }) // chips of the words alone

        search.findViewById<EditText>(R.id.wy_include_search_1).setText("拉图")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        @Suppress("UNCHECKED_CAST")
        val goods = Tabs.rows({ Tabs.fragment(search, SearchResultFragment2::class.java)?.view }, BaseQuickAdapter::class.java).data as List<AllSearchGoodBean>
        assertEquals(listOf("10001"), goods.map { it.id })
        // the goods' picture comes from the server's static files and shows in its row at the place's size
        val picture = Tabs.await("goods picture") { Tabs.fragment(search, SearchResultFragment2::class.java)?.view?.findViewById<ImageView>(R.id.wy_adapter_sgf_2) }
        assertTrue(Host.idleUntil { picture.drawable.let { it is BitmapDrawable || it is TransitionDrawable } })
        assertTrue("${picture.width}x${picture.height}", picture.width == picture.height && picture.width == (90 * picture.resources.displayMetrics.density).toInt())
        assertEquals(listOf("拉图"), AppPrefs.getSearchHistory("2"))
    }

    @Test
    fun usersFound() {
        val main = MainScreen.open()
        for (phone in listOf("13900000003", "13900000004")) { // two people signed up: 用户0003, 用户0004
            Shop.api("user/v3/login/sendSmsCode", "telephone" to phone)
            Shop.api("user/v3/login/loginByCode", "telephone" to phone, "code" to V3Server.smsCode(phone)!!)
        }
        MainScreen.tab(main, 2)
        Host.tap(Tabs.await("the find tab") { Tabs.fragment(main, FindFragment::class.java)?.view }.findViewById(R.id.wy_fragment_find_2))
        val search = Host.follow<SearchActivity>()
        search.findViewById<EditText>(R.id.wy_include_search_1).setText("用户")
        Host.tap(search.findViewById(R.id.wy_include_search_3))
        assertTrue(Shop.waitFor(search, "没有找到相关内容")) // the posts tab first: no post names them
        Tabs.tab(search.window.decorView, "用户")
        val users = Tabs.rows({ Tabs.fragment(search, SearchFansFragment::class.java)?.view }, UserFansAdapter::class.java)
        assertTrue(users.data.map { it?.nickname }.containsAll(listOf("用户0003", "用户0004")))
        // each row as tall as its user, drawn with its avatar: the first two show on the screen
        val second = Tabs.await("second row") { users.recyclerView.findViewHolderForAdapterPosition(users.headerLayoutCount + 1)?.itemView }
        assertTrue(Host.idleUntil { second.isShown && second.getGlobalVisibleRect(Rect()) && Host.texts(second).any { it.startsWith("用户") } })
    }
}
