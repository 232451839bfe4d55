/*
 * Drives the post editor through three flows, each starting with signIn. The first opens the
 * editor from topic 802's bottom view. It uses a local pick helper that writes PNG files into the
 * cache and hands them back as the album result. A post without text must stay open; text with two
 * pictures must then head the topic's list and show both pictures on its page. The second flow
 * searches the editor's topic picker. The third leaves the editor and reopens it from the main
 * screen to test how drafts are kept.
 */
package jobs.p1.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.MoreTopicActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.TopicInfoActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import host.Host
import jobs.p1.start.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 55: from a topic page a person writes a post; an empty post is not sent, a written one with two pictures heads the topic's posts and shows both on its page. */
@RunWith(RobolectricTestRunner::class)
class Job55PublishPostTest {
    @Test
    fun emptyPostStaysThenPostJoinsTopic() {
        signIn()
        TopicInfoActivity.start(caller(), "802")
        val topic = Host.follow<TopicInfoActivity>()
        Host.idleUntil { Host.texts(topic.window.decorView).any { it.contains("配餐心得") } }
        // wy_activity_topic_info_3 is the same view Job57TopicPageTest finds as 参与话题, and it opens
        // SendPostActivity.
        Host.tap(topic.findViewById(R.id.wy_activity_topic_info_3))
        val send = Host.follow<SendPostActivity>()
        // a picked photo fills its tile with its × on it, beside the one add tile; the × takes it off again
        fun pick(vararg names: String) {
            Host.tap(send.window.decorView, "添加图片")
            val files = names.map { File(send.cacheDir, it) }
            // Each picture is a 40×30 bitmap filled with one colour and saved as PNG; the size
            // matches the width and height put into ChoosePictureInfoBean below.
            files.forEach { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF8B1A1A.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            Host.tap(Host.latestDialog()!!.window!!.decorView, "从相册选择")
            // The album pick is answered by hand. The result goes to the intent the editor just
            // started for a result, with RESULT_OK and a ChoosePictureBean under "chooseImg", so
            // every name given becomes one picked photo.
            shadowOf(send).receiveResult(shadowOf(send).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("chooseImg",
                ChoosePictureBean(files.map { ChoosePictureInfoBean(path = it.path, width = 40, height = 30, isVideo = false) }.toMutableList())))
        }
        pick("dish.png")
        val grid = send.findViewById<RecyclerView>(R.id.wy_activity_send_post_7)
        val shown = { id: Int -> Host.find(grid) { it.id == id && it.isShown } }
        // A BitmapDrawable on the tile shows that the picked file was decoded and drawn, not just
        // that a tile exists.
        assertTrue(Host.idleUntil { (shown(R.id.wy_adapter_spi_4) as ImageView?)?.drawable is BitmapDrawable })
        // Exactly one text starting with 添加 means the add tile appears once beside the photo and
        // is not duplicated.
        assertEquals(listOf("添加图片"), Host.texts(grid).filter { it.startsWith("添加") })
        assertTrue("the photo at its tile's size", shown(R.id.wy_adapter_spi_4)!!.width > grid.width / 4)
        // wy_adapter_spi_3 is the × on the photo tile; once tapped, no shown wy_adapter_spi_4 may
        // remain.
        Host.tap(shown(R.id.wy_adapter_spi_3)!!)
        assertTrue(Host.idleUntil { shown(R.id.wy_adapter_spi_4) == null })
        // With the box ticked, the only thing this post lacks is text, so an editor still open
        // after the publish tap points to the empty text.
        Host.tap(send.findViewById<CheckBox>(R.id.wy_activity_send_post_8))
        val publish = send.findViewById<android.view.View>(R.id.wy_activity_send_post_11)
        Host.tap(publish)
        Host.idle(500)
        // An editor not finishing after 500 ms of idling is the sign that the empty post was not
        // sent.
        assertFalse(send.isFinishing)

        // The checkbox stays ticked from before, so this time text and two pictures are all in
        // place.
        send.findViewById<EditText>(R.id.wy_activity_send_post_2).setText("白葡萄酒配清蒸鱼，清爽。")
        pick("fish.png", "wine.png")
        Host.tap(publish)
        // The editor finishing is the test's sign that the post was accepted.
        assertTrue(Host.idleUntil { send.isFinishing })

        // A fresh TopicInfoActivity loads the topic's posts again, so the new post must come from
        // that load.
        TopicInfoActivity.start(caller(), "802")
        val again = Host.follow<TopicInfoActivity>()
        val list = again.findViewById<RecyclerView>(R.id.wy_activity_topic_info_2)
        assertTrue(Host.idleUntil { Host.texts(list).any { it.contains("清蒸鱼") } })
        // the post's page shows its two pictures, as uploaded
        Host.tap(Host.find(list) { it is TextView && it.text.contains("清蒸鱼") }!!)
        val strip = Host.follow<PostInfoActivity>().findViewById<RecyclerView>(R.id.wy_header_pi_9)
        // Only positions 0 and 1 are read. mapNotNull drops a holder not yet laid out, so the
        // count below keeps waiting until both exist.
        val pictures = { (0..1).mapNotNull { strip.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<ImageView>(R.id.wy_adapter_cfaa1_0) } }
        // Either a BitmapDrawable or a TransitionDrawable counts as a drawn picture.
        assertTrue(Host.idleUntil { pictures().count { it.isShown && it.drawable.let { d -> d is BitmapDrawable || d is TransitionDrawable } } == 2 })
        // Each picture must be 100 dp wide; at a density of 2.0 that is 200 px.
        assertTrue(pictures().all { it.width == (100 * it.resources.displayMetrics.density).toInt() })
    }

    /** The editor's topic picker: a searched word lists only the topics that hold it, in place of the first page. */
    @Test
    fun topicSearchListsOnlyItsMatches() {
        signIn()
        TopicInfoActivity.start(caller(), "802")
        val topic = Host.follow<TopicInfoActivity>()
        Host.idleUntil { Host.texts(topic.window.decorView).any { it.contains("配餐心得") } }
        Host.tap(topic.findViewById(R.id.wy_activity_topic_info_3))
        val send = Host.follow<SendPostActivity>()
        // The # 话题 text in the editor opens MoreTopicActivity.
        Host.tap(send.window.decorView, "# 话题")
        val picker = Host.follow<MoreTopicActivity>()
        val list = picker.findViewById<RecyclerView>(R.id.wy_activity_more_topic_2)
        val topics = { Host.texts(list).filter { it.startsWith("#") } }
        // Waiting until 加载中… is gone ensures the search below replaces a fully loaded first page.
        assertTrue(Host.idleUntil { "#今晚喝什么#" in topics() && "加载中…" !in Host.texts(list) }) // the first page, loaded
        picker.findViewById<EditText>(R.id.wy_include_search_1).setText("配餐")
        Host.tap(picker.findViewById(R.id.wy_include_search_3))
        // The wait's result is not asserted; if it runs out, the assertEquals below reports the
        // actual list.
        Host.idleUntil { topics() == listOf("#配餐心得#") }
        assertEquals(listOf("#配餐心得#"), topics())
    }

    /** Leaving the editor keeps what was written as a draft, which the editor offers next time; turned down there (取消), the
     *  text written instead is the draft that leaving keeps. */
    @Test
    fun textWrittenAfterTurningDownTheDraftIsKept() {
        signIn()
        val main = MainScreen.open()
        // 发帖 by the main screen's middle button: on the Find tab it opens 发帖 / 写酒评
        fun editor(): SendPostActivity {
            val centre = main.findViewById<View>(R.id.wy_am_2)
            Host.tap(centre)
            // If the first tap raises no 发帖 dialog, the helper idles 600 ms and taps the centre
            // button once more.
            if (Host.dialog("发帖") == null) Host.idle(600).also { Host.tap(centre) }
            Host.tap(Host.dialog("发帖")!!.window!!.decorView, "发帖")
            return Host.follow()
        }
        fun field(send: SendPostActivity) = send.findViewById<EditText>(R.id.wy_activity_send_post_2)
        fun answer(word: String) {
            // answer fails the test when no draft offer appears, so each call also proves a draft
            // was kept on leaving.
            val offer = Host.dialog("是否加载上次编辑后未发布的帖子")
            assertTrue("no draft offered", offer != null)
            Host.tap(offer!!.window!!.decorView, word)
        }
        // The title's back view must finish the editor; Host.returnTo(main) then brings the main
        // screen back before editor taps it again.
        fun leave(send: SendPostActivity) {
            Host.tap(send.findViewById(R.id.wy_include_title_0))
            assertTrue(send.isFinishing)
            Host.returnTo(main)
        }
        var send = editor()
        field(send).setText("第一稿")
        leave(send)
        send = editor()
        answer("取消")
        // Turning the draft down with 取消 leaves the field empty rather than filled with 第一稿.
        assertEquals("", field(send).text.toString())
        field(send).setText("第二稿")
        leave(send)
        send = editor()
        answer("确定")
        // The draft offered now must be 第二稿, the text written after 取消, not the earlier 第一稿.
        assertEquals("第二稿", field(send).text.toString())
    }
}
