package jobs.p2.shop

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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

        // the party opened again shows it as a row: the avatar beside name, reply control, date and words; no 文本, no other picture
        val again = Host.start<WinePartyDetailsActivity>(Intent(page.intent))
        val rows = again.findViewById<ViewGroup>(R.id.ll_comment)
        assertTrue(Goods.shown(again), Host.idleUntil { rows.childCount > 0 && "Lovely wines" in Host.texts(rows.getChildAt(0)) })
        val row = rows.getChildAt(0)
        val avatar = row.findViewById<View>(R.id.iv_icon)
        val texts = Host.texts(row)
        assertTrue(Goods.shown(row), texts.size == 4 && texts[0] == "品酒师小王" && texts[1] == "0" && texts[2].matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"))
            && texts[3] == "Lovely wines" && pictures(row) == listOf(avatar))
        assertTrue(Host.x(row.findViewById(R.id.tv_name)) >= Host.x(avatar) + avatar.width)
        // its reply control reads 回复 (the word's picture) beside its count, and a finger on it answers the comment
        val control = row.findViewById<TextView>(R.id.tv_louhuifu)
        val word = (again.getDrawable(R.drawable.word_reply) as BitmapDrawable).bitmap
        assertTrue((control.compoundDrawables[0] as? BitmapDrawable)?.bitmap?.sameAs(word) == true)
        Host.tap(control)
        val box = Host.dialog { it.id == R.id.amv_mivcd_et_comment }!!
        box.findViewById<EditText>(R.id.amv_mivcd_et_comment).setText("谢谢光临")
        Host.tap(box.findViewById(R.id.amv_mivcd_tv_ok))
        // the reply reaches the server under the comment and shows under it as a row of one line alone, the count 1
        val replies = { rows.getChildAt(0).findViewById<ViewGroup>(R.id.hui_comment_list) }
        assertTrue(Goods.shown(rows), Host.idleUntil { "谢谢光临" in Goods.shown(rows) } && replies().childCount == 1
            && P2.stored("comments").any { it.getString("content") == "谢谢光临" && it.getString("pid") != "0" }
            && Host.texts(replies().getChildAt(0)).let { it.size == 1 && it[0].startsWith("品酒师小王回复品酒师小王:谢谢光临") }
            && pictures(replies()).isEmpty() && rows.getChildAt(0).findViewById<TextView>(R.id.tv_louhuifu).text.toString() == "1")
    }

    /** The pictures shown under [root]. */
    private fun pictures(root: View): List<View> = mutableListOf<View>().also { out ->
        fun walk(v: View) {
            if (v is ImageView && v.isShown) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }
}
