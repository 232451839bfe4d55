package jobs.p2.more

import android.webkit.WebView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.xuetang.BookInfoActivity
import com.android.redwine.activitys.xuetang.BookZhangjieActivity
import com.android.redwine.activitys.xuetang.XuetangActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job59SchoolBooksTest {
    @Test
    fun `the school lists its books, a book its chapters, and a chapter shows its text`() {
        val school = More.open(More.main(), R.id.ll_invite)
        assertEquals(XuetangActivity::class.java, school.javaClass)
        More.shows(school, "葡萄酒入门", "世界产区地图")
        More.tap(school, "葡萄酒入门")
        val book = More.next()
        assertEquals(BookInfoActivity::class.java, book.javaClass)
        More.shows(book, "第一章 什么是葡萄酒", "第二章 葡萄品种")
        assertTrue("第一章 法国" !in More.texts(book))
        More.tap(book, "第一章 什么是葡萄酒")
        val chapter = More.next()
        assertEquals(BookZhangjieActivity::class.java, chapter.javaClass)
        Host.idleUntil { Host.find(chapter.window.decorView) { it is WebView } != null }
        val page = Host.find(chapter.window.decorView) { it is WebView } as WebView
        Host.idleUntil { shadowOf(page).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("葡萄酒是以葡萄为原料发酵而成的酒精饮料"))
    }
}
