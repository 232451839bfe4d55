package jobs.p2.content

import android.graphics.drawable.BitmapDrawable
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.GridView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.New0808MyNotesActivity
import com.android.redwine.activitys.jiuyun.SheQuActivity
import com.android.redwine.activitys.new0808.ChooseBankuaiActivity
import com.android.redwine.activitys.new0808.PostDetailsActivity
import com.android.redwine.activitys.new0808.PublishPostActivity
import host.Host
import jobs.p2.P2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.io.File
import kotlin.math.roundToInt

/** Job 27: the main screen's post button; an empty post is refused, a post asks for its board first and is then published there (a phone without a location fix publishes it without one);
 * its Chinese title and text reach the server and show in 我的酒评 as typed; an edit of one's own post keeps the pictures left on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job27PublishPostTest {
    @After
    fun seed() = LegacyServer.reset() // the posts published and edited here

    @Test
    fun `a post is published in the board chosen for it`() {
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn()
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!) // the main screen's own bar with 发帖 is hidden on every tab
        Host.tap(P2.next<SheQuActivity>().findViewById<View>(R.id.tv_post))
        val publish = P2.next<PublishPostActivity>()
        // the toolbar (with 发布) stands first, the fields under it
        assertTrue(P2.onTop(publish, R.id.tool_bar) && "文本" !in Host.texts(publish.window.decorView))
        Host.tap(publish.findViewById(R.id.btn_publish))
        assertEquals("请输入内容后再发布帖子", ShadowToast.getTextOfLatestToast())
        // 表情 opens the faces: a 默认 face shows and goes into the text as its picture, 删除 takes it out whole
        Host.tap(publish.findViewById(R.id.iv_emoticon))
        val faces = Host.find(publish.findViewById(R.id.gv_defult)) { it is GridView } as GridView
        val box = publish.findViewById<EditText>(R.id.et_sendmessage)
        assertNotEquals(0, Host.pixel(faces.getChildAt(0)))
        Host.tap(faces.getChildAt(0))
        Host.idle(200)
        assertEquals(1, box.text.getSpans(0, box.length(), ImageSpan::class.java).size)
        Host.tap(faces.getChildAt(faces.childCount - 1))
        Host.idle(200)
        assertEquals("", box.text.toString())
        Host.tap(publish.findViewById(R.id.iv_emoticon))

        publish.findViewById<EditText>(R.id.edit_title).setText("夏天喝什么白葡萄酒")
        publish.findViewById<EditText>(R.id.et_sendmessage).setText("长相思配海鲜很清爽")
        // 加图 offers the photo sources; 从相册选择 opens the album, whose answer (two photos) the post carries
        Host.tap(publish.findViewById(R.id.iv_add_img))
        val sheet = Host.dialog("从相册选择")!!.window!!.decorView
        assertEquals(listOf("从相册选择", "拍照", "取消"), Host.texts(sheet))
        P2.fromAlbum(publish, "p", 1600)
        // a big photo shows as a 72 dp tile that it fills, so both photos, each one's 删除 and 加图 sit whole on the screen
        // and a finger takes them without a swipe; each 删除 takes its photo off, and the album is asked again
        val strip = publish.findViewById<ViewGroup>(R.id.ll_imglist)
        val photos = { (0 until strip.childCount).map { strip.getChildAt(it).findViewById<ImageView>(R.id.iv_show_item) } }
        val tile = (72 * publish.resources.displayMetrics.density).roundToInt()
        assertTrue(Host.idleUntil { photos().size == 2 && photos().all { it.drawable is BitmapDrawable && it.width > 0 } })
        assertTrue(photos().map { "${it.width}x${it.height}" }.toString(), photos().all { it.width == tile && it.height == tile && Host.pixel(it, 1, 1) == Host.pixel(it) })
        val deletes = { (0 until strip.childCount).map { strip.getChildAt(it).findViewById<View>(R.id.id_0x7f090344) } }
        assertTrue((deletes() + publish.findViewById<View>(R.id.iv_add_img)).all(Host::whole))
        Host.screenshot(publish, File("target/job27-two-photos.png"))
        Host.tap(deletes()[1])
        assertTrue(strip.childCount == 1 && (strip.getChildAt(0).tag as String).endsWith("p1.png"))
        Host.tap(deletes()[0])
        assertEquals(0, strip.childCount)
        Host.tap(publish.findViewById(R.id.iv_add_img))
        P2.fromAlbum(publish, "p", 1600)
        Host.tap(publish.findViewById<View>(R.id.btn_publish))
        val boards = P2.next<ChooseBankuaiActivity>()
        val list = boards.findViewById<RecyclerView>(R.id.mListView)
        val rows = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        }
        assertTrue(Host.idleUntil { rows().any { Host.texts(it).contains("配餐心得") } })
        val row = rows().first { Host.texts(it).contains("配餐心得") }
        Host.tap(row.findViewById<View>(R.id.ll))
        Host.tap(boards.window.decorView, "确定")
        assertTrue(boards.isFinishing)
        shadowOf(publish).receiveResult(boards.intent, shadowOf(boards).resultCode, shadowOf(boards).resultIntent)
        Host.idle(100)

        Host.tap(publish.findViewById<View>(R.id.btn_publish))
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布成功!" })
        val mine = Mine.server("Weibo", "getMyForumlist", "uid" to "1", "touid" to "1").obj.getJSONArray("data")
        val post = (0 until mine.length()).map { mine.getJSONObject(it) }.single { it.getString("title") == "夏天喝什么白葡萄酒" }
        assertEquals("长相思配海鲜很清爽", post.getString("content"))
        assertEquals("2", post.getString("cateid"))
        assertEquals(post.toString(), 2, (0 until post.getJSONArray("images").length()).count { post.getJSONArray("images").getString(it).isNotEmpty() })
        Host.returnTo(main)
        Mine.tab(main)
        val reviews = Mine.tap<New0808MyNotesActivity>(main, R.id.ll_notes)
        val notes = Host.find(reviews.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView
        assertTrue(Host.idleUntil { Host.texts(notes).any { "夏天喝什么白葡萄酒" in it } })
    }

    @Test
    fun `a board search lists only the boards it finds`() {
        val main = P2.toMain()
        P2.signIn()
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!)
        Host.tap(P2.next<SheQuActivity>().findViewById<View>(R.id.tv_post))
        Host.tap(P2.next<PublishPostActivity>().findViewById<View>(R.id.tv_choosebankuai))
        val list = P2.next<ChooseBankuaiActivity>().findViewById<RecyclerView>(R.id.mListView)
        val boards = { Host.texts(list).filter { it in listOf("品酒笔记", "配餐心得", "新手问答") } }
        assertTrue(Host.texts(list).toString(), Host.idleUntil { boards().size == 3 })
        // the search box heads the list; its search's page replaces the boards shown, and the list's end answers
        val search = Host.find(list) { it is EditText } as EditText
        Host.tap(search)
        search.setText("配餐")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Host.texts(list).toString(), Host.idleUntil { boards() == listOf("配餐心得") && "正在加载..." !in Host.texts(list) })
    }

    @Test
    fun `an edited post keeps the pictures left on it`() {
        LegacyServer.reset()
        val main = P2.toMain()
        P2.signIn("13800000002")
        Host.tap(Host.find(main.window.decorView) { it.id == R.id.btn_shequ }!!)
        val feed = Host.find(P2.next<SheQuActivity>().findViewById(R.id.fl_content)) { it is RecyclerView } as RecyclerView
        val post = {
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            feed.layout(0, 0, 1080, 8000)
            (0 until (feed.adapter?.itemCount ?: 0)).mapNotNull { feed.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { Host.texts(it).any { t -> "开了一瓶加贝兰" in t } }
        }
        assertTrue(Host.idleUntil { post() != null })
        Host.tap(post()!!.findViewById<View>(2131297469))
        val thread = P2.next<PostDetailsActivity>()
        Host.tap(thread.findViewById(R.id.iv_more))
        Host.tap(Host.dialog("编辑")!!.window!!.decorView, "编辑")
        val edit = P2.next<PublishPostActivity>()
        val strip = edit.findViewById<ViewGroup>(R.id.ll_imglist)
        assertEquals(4, strip.childCount)
        // the first picture off, then the last of the three left
        Host.tap(strip.getChildAt(0).findViewById(R.id.id_0x7f090344))
        Host.tap(strip.getChildAt(2).findViewById(R.id.id_0x7f090344))
        assertEquals(2, strip.childCount)
        Host.tap(edit.findViewById(R.id.btn_publish))
        assertTrue(Host.idleUntil { edit.isFinishing })
        val kept = P2.stored("weibos").single { it.getString("weibo_id") == "1" }.getString("type_data")
        assertEquals(listOf("post_1b.png", "post_1c.png"), kept.split(",").filter { it.isNotEmpty() }.map { it.substringAfterLast('/') })
    }
}
