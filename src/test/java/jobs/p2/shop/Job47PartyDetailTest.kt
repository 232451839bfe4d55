package jobs.p2.shop

import android.content.Intent
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.wineparty.PartyCommentListActivity
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity
import com.android.redwine.beans.WinePartyInfoBean
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job47PartyDetailTest {
    @Test
    fun `a party's page shows the party the server holds under its id, and its bottom bar collects the party and opens its comments`() {
        P2.signIn()
        val bean = WinePartyInfoBean().apply { id = 1; title = "上海春季葡萄酒品鉴会" }
        val page = Host.start<WinePartyDetailsActivity>(
            Intent(RuntimeEnvironment.getApplication(), WinePartyDetailsActivity::class.java).putExtra("infoBean", bean))
        assertTrue(Goods.shown(page), Goods.waitFor(page.window.decorView, "上海市黄浦区外滩18号"))
        assertTrue(Goods.shown(page), "酒庄老李" in Goods.shown(page))
        // 电话 shows the number its tap dials
        assertTrue(Goods.shown(page), page.findViewById<android.widget.TextView>(R.id.tv_phone).text.matches(Regex("[0-9-]+")))

        // the bottom bar's collect button collects the party
        Host.tap(page.findViewById(R.id.btn_coll))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" })

        // its comments: a posted comment shows in the list under the writer's name
        Host.tap(page.findViewById(R.id.btn_comment))
        val comments = P2.next<PartyCommentListActivity>()
        val list = comments.findViewById<android.widget.ListView>(R.id.listview)
        // a person types once the page shows its comments or 暂无评论: the first answer empties the field
        assertTrue(Host.idleUntil { list.count > 0 || comments.findViewById<android.view.View>(R.id.tv_nocomment).isShown })
        comments.findViewById<android.widget.EditText>(R.id.commentEditText).setText("Lovely wines")
        assertTrue(P2.onTop(comments, R.id.toolbar))
        Host.tap(comments.findViewById(R.id.commentPostBtn))
        assertTrue(Goods.shown(comments), Host.idleUntil { "Lovely wines" in Goods.shown(list) && "品酒师小王" in Goods.shown(list) })
    }
}
