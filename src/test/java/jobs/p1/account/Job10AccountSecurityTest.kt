/*
 * Opens 账号与安全 and checks that its two rows carry their titles and start their own pages.
 */
package jobs.p1.account

import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AccountCancellationActivity
import com.pelsalix.rouge.activity.IdBindActivity
import host.Host
import jobs.p1.community.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: 账号与安全 lists 账号绑定 and 账号注销, each opening its page. */
@RunWith(RobolectricTestRunner::class)
class Job10AccountSecurityTest {
    @Test
    fun hubOpensBindingAndCancellation() {
        signIn()
        val hub = Account.security()
        val binding = hub.findViewById<View>(R.id.wy_activity_account_security_2)
        val cancel = hub.findViewById<View>(R.id.wy_activity_account_security_4)
        // Both rows use the same included layout, so the title is looked up inside each row rather
        // than on the page.
        assertEquals("账号绑定", binding.findViewById<TextView>(R.id.wy_include_as_0).text.toString())
        assertEquals("账号注销", cancel.findViewById<TextView>(R.id.wy_include_as_0).text.toString())
        Host.tap(binding)
        // nextIntent takes the started intent without opening the page, so the hub stays in front
        // and the second tap's intent is the next one read.
        assertEquals(IdBindActivity::class.java.name, Host.nextIntent()?.component?.className)
        Host.tap(cancel)
        assertEquals(AccountCancellationActivity::class.java.name, Host.nextIntent()?.component?.className)
    }
}
