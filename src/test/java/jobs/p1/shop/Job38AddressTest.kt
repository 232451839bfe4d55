package jobs.p1.shop

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddressManageActivity
import com.pelsalix.rouge.activity.CreateAddressActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 38: manage delivery addresses (list, add with the region picker; an address without a phone is not sent). */
@RunWith(RobolectricTestRunner::class)
class Job38AddressTest {
    @Test
    fun addSecondAddress() {
        Shop.signIn()
        AddressManageActivity.start(Shop.caller())
        val list = Host.follow<AddressManageActivity>()
        assertTrue(Host.idleUntil { Shop.rows(list, R.id.wy_activity_address_manage_3) == 1 })

        Host.tap(list.window.decorView, "新建地址")
        val intent = Host.nextIntent()!!
        val form = Host.start<CreateAddressActivity>(intent)
        // 智能填写's fold arrow shows the open panel's picture before any tap
        assertEquals(0xFFB4282D.toInt(), Host.pixel(form.findViewById(R.id.wy_activity_cd_20)))
        // an empty form's 保存 starts on the pale ground the code gives it off (saveEnabled = false)
        val save = form.findViewById<TextView>(R.id.wy_include_bb)
        assertEquals("fce0e0", Integer.toHexString(Host.pixel(save, save.width / 2, 2) and 0xFFFFFF))
        // 识别 reads on the red a pasted address gives it and on the pale red once the field is cleared
        val ai = form.findViewById<ViewGroup>(R.id.wy_activity_cd_17)
        val reads = { ColorUtils.calculateContrast((ai.getChildAt(0) as TextView).currentTextColor, Host.pixel(ai, 2, ai.height / 2)) }
        Shop.type(form, R.id.wy_activity_cd_15, "李四 13900000002 北京市朝阳区朝阳路1号")
        assertTrue(reads() >= 4.4)
        Shop.type(form, R.id.wy_activity_cd_15, "")
        assertTrue(reads() >= 4.5)
        Shop.type(form, R.id.wy_activity_cd_4, "李四")
        Shop.type(form, R.id.wy_activity_cd_13, "朝阳路1号")
        Host.tap(form.findViewById(R.id.wy_activity_cd_10))
        Shop.clickInDialog("确定")
        Host.idleUntil { Shop.texts(form).any { it.startsWith("北京市") } }
        Host.tap(form.window.decorView, "保存")
        Host.idle(500)
        assertFalse("an address without a phone was sent", form.isFinishing)

        Shop.type(form, R.id.wy_activity_cd_7, "13900000002")
        // the form reads its labels (no placeholder) and 保存 is its bottom bar, tapped by a finger
        assertTrue(Shop.texts(form).toString(), "文本" !in Shop.texts(form) && Shop.texts(form).last() == "保存")
        Host.tap(form.window.decorView, "保存")
        assertTrue(Host.idleUntil { form.isFinishing })
        Shop.returnResult(list, intent, form)
        assertTrue(Host.idleUntil { Shop.rows(list, R.id.wy_activity_address_manage_3) == 2 })
        assertTrue(Shop.texts(list).any { it.contains("李四") })
        assertEquals(2, Shop.rows(list, R.id.wy_activity_address_manage_3))
    }
}
