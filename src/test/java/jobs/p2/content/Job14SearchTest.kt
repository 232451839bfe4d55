package jobs.p2.content

import jobs.p2.P2

import com.android.redwine.RedWineApplication
import com.android.redwine.sql.LastSearchSql
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job14SearchTest {
    @Test
    fun `search history lists a user's keywords newest first, once each, apart by search kind, and clears one kind`() {
        val history = LastSearchSql(RuntimeEnvironment.getApplication())
        history.insertLastKeyWords("1", "波尔多", 0)
        history.insertLastKeyWords("1", "拉菲", 0)
        history.insertLastKeyWords("1", "波尔多", 0)
        history.insertLastKeyWords("1", "赤霞珠", 1)
        history.insertLastKeyWords("2", "勃艮第", 0)
        assertEquals(listOf("拉菲", "波尔多"), history.orderLastKeyWords("1", 0))
        assertEquals(listOf("赤霞珠"), history.orderLastKeyWords("1", 1))

        history.deleteLastKeyWords(0, "1")
        assertEquals(emptyList<String>(), history.orderLastKeyWords("1", 0))
        assertEquals(listOf("赤霞珠"), history.orderLastKeyWords("1", 1))
        assertEquals(listOf("勃艮第"), history.orderLastKeyWords("2", 0))
    }
}
