/*
 * Signs in the seed user and opens the voucher list through the scheme router, passing only the
 * activity's class name. It checks that the single row's two buttons sit side by side, then taps
 * the second one. That leads to the voucher detail, which must come to show a six-digit number.
 */
package jobs.p1.shop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.SchemeRouter
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.ExperienceVoucherActivity
import com.pelsalix.rouge.activity.ExperienceVoucherInfoActivity
import host.Host
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 41: experience vouchers, reached by class name through the scheme router; the detail shows the write-off code. */
@RunWith(RobolectricTestRunner::class)
class Job41VoucherTest {
    @Test
    fun voucherAndCode() {
        Shop.signIn()
        SchemeRouter.openScheme(Shop.caller(), ExperienceVoucherActivity::class.java.name)
        val list = Host.follow<ExperienceVoucherActivity>()
        // shownRows counts the shown list's adapter data, so 1 means exactly one voucher in the
        // seed. idleUntil keeps idling until that holds.
        assertTrue(Host.idleUntil { Shop.shownRows(list, R.id.wy_include_refresh_recycler_3) == 1 })
        assertTrue(Shop.waitFor(list, "门店品鉴体验券"))
        // A holder for position 0 exists only once the list has laid out that row, and the !!
        // fails the test if it has not.
        val row = list.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler_3).findViewHolderForAdapterPosition(0)!!.itemView
        val (give, use) = listOf(R.id.wy_adapter_eva_4, R.id.wy_adapter_eva_5).map { row.findViewById<View>(it) }
        assertTrue(Host.y(give) == Host.y(use) && Host.x(give) < Host.x(use)) // 赠送好友 beside 立即使用 at the voucher's foot
        Host.tap(use)
        val info = Host.follow<ExperienceVoucherInfoActivity>()
        // The message is the detail's texts, so a failure shows what appeared in place of the
        // code.
        assertTrue(Shop.texts(info).toString(), Host.idleUntil { Shop.texts(info).any { Regex("\\d{6}").containsMatchIn(it) } })
    }
}
