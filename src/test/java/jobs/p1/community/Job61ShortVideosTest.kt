package jobs.p1.community

import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.fragment.FindCommunityFragment
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.HomeSecondsVideoActivity
import com.pelsalix.rouge.activity.HomeSecondsVideoDetailActivity
import com.pelsalix.rouge.activity.HomeSecondsVideoSearchActivity
import com.pelsalix.rouge.activity.VideoListActivity
import com.pelsalix.rouge.activity.VideoPreviewActivity
import host.Host
import jobs.p1.start.MainScreen
import jobs.p1.tabs.Tabs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Job 61: a video row of the Find tab's feed opens the short video feed on that video; a like on it counts; 评论 opens its comment sheet, where a comment sent is listed and liked. */
@RunWith(RobolectricTestRunner::class)
class Job61ShortVideosTest {
    @Test
    fun feedAndLike() {
        val main = MainScreen.open("13800000001")
        MainScreen.tab(main, 2)
        val feed = Tabs.rows({ Tabs.fragment(main, FindCommunityFragment::class.java)?.view }, CommunityAdapter2::class.java)
        Host.tap(Tabs.row(feed, "871")) // the row: its middle is the video's strip, beside the cover
        val videos = Host.follow<VideoListActivity>()
        val list = videos.findViewById<RecyclerView>(R.id.wy_activity_vl_0)
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) >= 1 })
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("三分钟学会醒酒", first.findViewById<TextView>(R.id.wy_adapter_vla_3).text.toString())
        val likes = first.findViewById<TextView>(R.id.wy_adapter_vla_10)
        val before = likes.text.toString()
        Host.tap(first.findViewById(R.id.wy_adapter_vla_9)) // the heart on the video's page
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.wy_adapter_vla_10).text.toString() != before })

        // 评论 opens the video's comment sheet; a comment written and sent by a finger is listed there and liked
        Host.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.wy_adapter_vla_7))
        val sheetDialog = Host.latestDialog()!!
        val sheet = sheetDialog.window!!.decorView
        assertTrue(Host.idleUntil { sheet.findViewById<TextView>(R.id.wy_dialog_comment_list_0)?.text?.startsWith("共") == true })
        Host.tap(sheet.findViewById(R.id.wy_dialog_comment_list_3))
        val box = Host.latestDialog()!!.window!!.decorView
        box.findViewById<EditText>(R.id.wy_dialog_comment_1).setText("醒酒半小时正好")
        box.findViewById<CheckBox>(R.id.wy_dialog_comment_3).takeIf { it.isShown }?.let { Host.tap(it) } // agrees to the posting rules
        Host.tap(box.findViewById(R.id.wy_dialog_comment_8))
        val comments = sheet.findViewById<RecyclerView>(R.id.wy_dialog_comment_list_1)
        assertTrue(Host.idleUntil { Host.texts(comments).contains("醒酒半小时正好") })
        val row = comments.getChildAt(0)
        assertEquals("0", row.findViewById<TextView>(R.id.wy_adapter_vcld_5).text.toString())
        Host.tap(row.findViewById(R.id.wy_adapter_vcld_13))
        assertTrue(Host.idleUntil { comments.getChildAt(0).findViewById<TextView>(R.id.wy_adapter_vcld_5).text.toString() == "1" })
        sheetDialog.dismiss()
        Host.tap(videos.window.decorView, "返回")
        assertTrue(videos.isFinishing)
    }

    /** The video page (nothing in the program opens it: the host starts it): its search shows the results, 清除 brings back the
     *  history (历史搜索) in their place, whose word searches again; a result's 全屏观看 opens the preview, whose control bar
     *  plays and pauses the video and whose back closes it. */
    @Test
    fun searchAndPreview() {
        MainScreen.open("13800000001")
        val home = Host.launch(HomeSecondsVideoActivity::class.java)
        Host.tap(home.findViewById(R.id.wy_include_title_3)) // 搜索
        val search = Host.follow<HomeSecondsVideoSearchActivity>()
        val bar = search.findViewById<View>(R.id.wy_activity_hsvs_search)
        val history = search.findViewById<View>(R.id.wy_activity_hsvs_history_group)
        val results = search.findViewById<RecyclerView>(R.id.wy_activity_hsvs_list)
        bar.findViewById<EditText>(R.id.wy_include_search_1).setText("醒酒")
        Host.tap(bar.findViewById(R.id.wy_include_search_3))
        assertTrue(Host.idleUntil { Host.texts(results).contains("三分钟学会醒酒") })
        // the list asks for its next page once its last row shows: a person waits until it has done so
        assertTrue(Host.idleUntil { !(results.adapter as BaseQuickAdapter<*, *>).loadMoreModule.isLoading })
        assertFalse(history.isShown)
        Host.tap(bar.findViewById(R.id.wy_include_search_2)) // 清除
        assertEquals(listOf("历史搜索", "清空", "醒酒"), Host.texts(history))
        assertFalse(results.isShown)
        Host.tap(history, "醒酒")
        // the first search's rows show again at once, under the loading box: a person waits until the box closes, as the
        // second answer has come and replaced them, before the finger
        assertTrue(Host.idleUntil { Host.latestDialog()?.isShowing != true && Host.texts(results).contains("三分钟学会醒酒") && !history.isShown })
        Host.tap(results.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = Host.follow<HomeSecondsVideoDetailActivity>()
        assertTrue(Host.idleUntil { Host.texts(detail.window.decorView).contains("三分钟学会醒酒") })
        Host.tap(detail.findViewById(R.id.wy_activity_hsvd_fullscreen)) // 全屏观看
        val preview = Host.follow<VideoPreviewActivity>()
        // the device reads the video as 15 s long; its screen gives the player's view a surface once drawn (Robolectric draws
        // no hardware layers, so the host hands it over), and the player prepares and plays
        ShadowMediaMetadataRetriever.addMetadata(preview.intent.getStringExtra("url"), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000")
        val screen = Host.find(preview.window.decorView) { it is TextureView } as TextureView
        screen.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), screen.width, screen.height)
        val control = preview.findViewById<View>(R.id.wy_include_player_control_0)
        val ground = { Host.pixel(control, control.width / 2, 1) } // 暂停 on red while it plays, 播放 on grey while paused
        assertTrue(Host.idleUntil { ground() == 0xFFB4282D.toInt() })
        assertEquals("00:00:15", preview.findViewById<TextView>(R.id.wy_include_player_control_3).text.toString())
        assertEquals(15, preview.findViewById<SeekBar>(R.id.wy_include_player_control_2).max)
        Host.tap(control)
        assertEquals(0xFFCCCCCC.toInt(), ground())
        Host.tap(control)
        assertEquals(0xFFB4282D.toInt(), ground())
        Host.tap(preview.findViewById(R.id.wy_include_title_0))
        assertTrue(preview.isFinishing)
    }
}
