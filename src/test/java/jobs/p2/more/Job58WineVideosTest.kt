package jobs.p2.more

import android.webkit.WebView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.grapetoolkit.WineVideoDetailActivity
import com.android.redwine.activitys.grapetoolkit.WineVideoItemActivity
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.legacy.LegacyServer

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job58WineVideosTest {
    @Test
    fun `the video tool lists categories, a category its videos, and a video plays its source`() {
        val cates = More.tool(More.toolkit(), "葡萄酒视频")
        // Checks the video tool three levels deep: categories, a category's videos, and a video's
        // page. A category lists only its own videos, and the video page's WebView must be sent
        // the stub server's media path for that video.
        More.shows(cates, "入门课堂", "产区探访")
        assertTrue(P2.onTop(cates, R.id.tool_bar))
        More.tap(cates, "入门课堂")
        val videos = More.next()
        assertEquals(WineVideoItemActivity::class.java, videos.javaClass)
        assertTrue(P2.onTop(videos, R.id.toolbar))
        More.shows(videos, "三分钟学会品酒")
        // 走进波尔多 is a video of the other category, so its absence shows the list is filtered by the
        // tapped category.
        assertFalse("走进波尔多" in More.texts(videos))
        assertTrue(More.texts(videos).toString(), "文本" !in More.texts(videos))
        More.tap(videos, "三分钟学会品酒")
        val video = More.next()
        assertEquals(WineVideoDetailActivity::class.java, video.javaClass)
        More.shows(video, "看、闻、尝三步法")
        assertTrue(P2.onTop(video, R.id.tool_bar))
        // Robolectric's WebView shadow only records the last URL it was asked to load; nothing
        // plays. The expected URL is the stub server's base joined with the video's media path.
        assertEquals(LegacyServer.API_BASE + "media/video_1.mp4", shadowOf(video.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
