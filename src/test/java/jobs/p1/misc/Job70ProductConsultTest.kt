/*
 * Checks that the "shangpin.kefu" route, given the product's JSON as its info parameter, sets the
 * chat SDK's user to the signed-in account and logs the product card it carries.
 */
package jobs.p1.misc

import app.util.SchemeRouter
import com.pelsalix.rouge.model.ClientParamBean
import com.qiyukf.unicorn.api.Unicorn
import jobs.p1.shop.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Job 70: a product page's "shangpin.kefu" opens the chat as the signed-in person, carrying the product's card. */
@RunWith(RobolectricTestRunner::class)
class Job70ProductConsultTest {
    @Test
    fun consultCarriesProductCard() {
        Shop.signIn()
        val info = """{"title":"拉图嘉利红葡萄酒 2018","des":"限时闪购","price":"299.00","cover":"/static/img/g10001.png","url":"/h5/goods?id=10001"}"""
        SchemeRouter.openScheme(Shop.caller(), "shangpin.kefu", listOf(ClientParamBean("info", info)))
        // "1001" is the uid of the account Shop.signIn uses.
        assertEquals("1001", Unicorn.getUserInfo().userId)
        // Only the end of the log line is matched, so the message must close with the title taken
        // from the info JSON.
        assertTrue(ShadowLog.getLogsForTag("Unicorn").any { it.msg.endsWith("(product card: 拉图嘉利红葡萄酒 2018)") })
    }
}
