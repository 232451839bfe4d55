/*
 * Robolectric tests drive the auction hall's publish button through each path it leads to, checked
 * against LegacyServer. A seller who holds the right publishes a single lot. An organisation
 * builds a special sale from a lot that it adds, removes, re-adds and edits, plus a cover. A user
 * without the right is led to the personal and organisation application pages and their forms. An
 * organisation submits an application with photos, and an approved organisation pays its deposit.
 * Shared helpers open the hall, fill a lot form, check an application form, and wait for the
 * pages' private rights fields by reflection. Returning results from the pickers and sub-forms is
 * done by hand through the activity shadows.
 */
package jobs.p2.shop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.discovery.ApplyRightAuctionActivity
import com.android.redwine.activitys.discovery.AuctionActivity
import com.android.redwine.activitys.discovery.AuctionInsurancePayActivity
import com.android.redwine.activitys.discovery.AuctionXYActivty
import com.android.redwine.activitys.discovery.OrgPublishAuctionActivity
import com.android.redwine.activitys.discovery.PublishAuctionActivity
import com.android.redwine.activitys.discovery.PublishOrgAuctionActivity
import com.android.redwine.activitys.discovery.SubmitAuctionActivity
import com.android.redwine.activitys.discovery.SubmitAuctionInfoActivity
import com.android.redwine.activitys.new0808.ApplyOutfitAuctionActivity
import com.android.redwine.activitys.new0808.AuctionStatusActivity
import com.android.redwine.activitys.wineparty.PayActivity
import host.Host
import jobs.p2.P2
import jobs.p2.content.Mine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class)
class Job52PublishAuctionTest {
    /**
     * This is a getter, so each use reads the current application anew.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The reset after each test removes the lots, topics and applications that the test stored, so
     * later tests start from the seed again.
     */
    @After
    fun seed() = LegacyServer.reset() // the applications sent here

    /** Waits, as a person would, until the page has the user's auction rights from the server. */
    private fun rightsLoaded(page: Activity, field: String) =
        assertTrue(Host.idleUntil { page.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(page) != null })

    /** The auction hall's publish button, once the hall knows the user's rights. */
    private fun tapPublish() {
        val hall = Host.start<AuctionActivity>(Intent(app, AuctionActivity::class.java))
        // The hall's publish button is tapped only once userInfo2 has come, so the hall knows
        // which page to open for this account.
        rightsLoaded(hall, "userInfo2")
        assertTrue(P2.onTop(hall, R.id.tool_bar))
        Host.tap(hall.findViewById(R.id.rtv_publish))
    }

    /**
     * This writes an 80×60 PNG filled with a single colour into the cache directory and returns
     * the file. The tests hand that file back as a picker result.
     */
    private fun picture(name: String) = File(app.cacheDir, name).also { f -> f.outputStream().use {
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(110, 20, 40)) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }

    /** Fills a lot's form with [title] and two photos from the picture picker (加图, 从相册选择), then sends it with [commit]. */
    private fun fillLot(form: Activity, title: String, commit: Int) {
        Host.tap(form.findViewById(R.id.iv_add_img))
        P2.fromAlbum(form, "lot")
        // The starting price is 1500 with a 50 step, and every field is set directly on its
        // EditText rather than typed key by key.
        mapOf(R.id.et_title to title, R.id.et_message to "原箱保存", R.id.et_startprice to "1500", R.id.et_nextprice to "50",
            R.id.et_num to "1", R.id.et_capacity to "750", R.id.et_type to "瓶", R.id.et_origin to "法国", R.id.et_channel to "酒庄直购",
            R.id.et_condition to "恒温酒柜").forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // dp_way opens a chooser in which Mine.choose picks 一人得拍. The agreement is then ticked
        // before the commit button given by the caller is tapped.
        Host.tap(form.findViewById(R.id.dp_way))
        Mine.choose("一人得拍")
        Host.tap(form.findViewById(R.id.iv_agree))
        Host.tap(form.findViewById(commit))
    }

    /** An application form under its toolbar with its words: a photo's 点击上传 opens the picker, the agreement box and
     *  《拍卖协议》 are taken by a finger. */
    private fun applicationForm(form: Activity, agree: Int) {
        assertTrue(Goods.shown(form), P2.onTop(form, R.id.toolbar) && "文本" !in Goods.shown(form) && "点击上传" in Goods.shown(form))
        Host.tap(form.findViewById(R.id.uploadimage))
        // The picker's dialog is only checked for its btnTakePhoto choice and then dismissed, so
        // no photo is picked here.
        Host.latestDialog()!!.apply { assertTrue(isShowing && findViewById<View>(R.id.btnTakePhoto) != null) }.dismiss()
        Host.tap(form.findViewById(agree))
        // Both conditions are checked together: ticking the agreement box must also enable the
        // submit button.
        assertTrue(form.findViewById<CheckBox>(agree).isChecked && form.findViewById<View>(R.id.btn_submit).isEnabled)
        Host.tap(form.window.decorView, "《拍卖协议》")
        // Only the intent is checked: the agreement link must target AuctionXYActivty.
        assertEquals(AuctionXYActivty::class.java.name, P2.nextIntent()!!.component!!.className)
    }

    /**
     * This lists the signed-in user's lots with type "3". The tests treat its first entry as the
     * one just published.
     */
    private fun myLots() = Goods.api("Weipai", "getMyWeipaiList", "type" to "3").getJSONArray("data")

    /**
     * The check succeeds only while the latest dialog is still showing and contains 发布成功. A dialog
     * that has already closed does not count.
     */
    private fun successShown() =
        Host.idleUntil { Host.latestDialog()?.let { it.isShowing && "发布成功" in Goods.shown(it.window!!.decorView) } == true }

    @Test
    fun `a seller with the right publishes a lot with two photos and the server holds it`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        tapPublish()
        val sale = P2.next<PublishOrgAuctionActivity>()
        // The sale page's change button is tapped only once its own userInfo field has loaded. The
        // hold test shows what an earlier tap does.
        rightsLoaded(sale, "userInfo")
        Host.tap(sale.findViewById(R.id.change))
        val form = P2.next<PublishAuctionActivity>()
        assertTrue(Host.texts(form.window.decorView).toString(), P2.onTop(form, R.id.tb) && "文本" !in Host.texts(form.window.decorView))
        fillLot(form, "2015年木桐酒庄", R.id.btn_addcommit)

        assertTrue(Host.idleUntil { "2015年木桐酒庄" in myLots().toString() })
        // Two images must be stored, matching the two photos taken from the picker in fillLot.
        assertEquals(2, myLots().getJSONObject(0).getJSONArray("imgs").length())
        assertTrue(successShown())
        // the notice reads its title first and closes by its 我知道了
        val notice = Host.latestDialog()!!
        val title = notice.findViewById<View>(R.id.tv_prompt_title)
        // Smaller y values mean higher on screen, so the title must sit above both the content and
        // the 我知道了 button.
        assertTrue(Goods.shown(notice.window!!.decorView), Host.y(title) < Host.y(notice.findViewById(R.id.tv_content))
            && Host.y(title) < Host.y(notice.findViewById(R.id.btn_know)) && "文本" !in Goods.shown(notice.window!!.decorView))
        Host.tap(Host.find(notice.window!!.decorView) { it.id == R.id.btn_know && (it as android.widget.TextView).text.toString() == "我知道了" }!!)
        assertTrue(!notice.isShowing)
        // the bar's 返回 closes the form
        Host.tap(Host.find(form.findViewById(R.id.tb)) { it is ImageButton }!!)
        assertTrue(form.isFinishing)
    }

    @Test
    fun `an organisation publishes a special sale with a lot and a cover, and the server holds both`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        tapPublish()
        val sale = P2.next<PublishOrgAuctionActivity>()
        // The add-goods row appears only after the page has loaded, so the test waits for it
        // before taking pixels or tapping.
        assertTrue(Host.idleUntil { Host.find(sale.window.decorView) { it.id == R.id.rl_add_goods } != null })
        // the form reads under its toolbar without placeholders, its agreement's words (black and the title's colour) on the page
        val xieyi = sale.findViewById<TextView>(R.id.org_xieyi)
        // The ground colour is sampled one pixel inside the agreement text's top-left corner,
        // where the page's background shows behind the words.
        val ground = Host.pixel(sale.window.decorView, Host.x(xieyi) + 1, Host.y(xieyi) + 1)
        // Each ForegroundColorSpan colour plus the default text colour must reach 4.5:1 contrast
        // against that ground. The cast fails if the text holds no spans.
        val inks = (xieyi.text as Spanned).getSpans(0, xieyi.length(), ForegroundColorSpan::class.java).map { it.foregroundColor } + xieyi.currentTextColor
        assertTrue(Goods.shown(sale), P2.onTop(sale, R.id.tool_bar) && "文本" !in Goods.shown(sale) && inks.all { ColorUtils.calculateContrast(it, ground) >= 4.5 })
        Host.tap(Host.find(sale.window.decorView) { it.id == R.id.rl_add_goods }!!)
        // The started-for-result record keeps the intent, and the results later received are
        // matched against that intent.
        val asked = shadowOf(sale).nextStartedActivityForResult
        val lotForm = Host.start<OrgPublishAuctionActivity>(asked.intent)
        assertTrue(Host.texts(lotForm.window.decorView).toString(), P2.onTop(lotForm, R.id.toolbar) && "文本" !in Host.texts(lotForm.window.decorView))
        fillLot(lotForm, "2016年拉图酒庄", R.id.btn_commit)
        assertTrue(Host.idleUntil { lotForm.isFinishing })
        // This hands the lot form's result code and intent back to the sale page as its activity
        // result. It is called a second time later to re-add the lot after deletion.
        val back = { shadowOf(sale).receiveResult(asked.intent, shadowOf(lotForm).resultCode, shadowOf(lotForm).resultIntent) }
        back()
        // the 拍品 row shows the lot's tile, whose 删除 a finger takes off; handed back again, the lot shows once more
        val tile = { shown: Boolean -> Host.idleUntil { (Host.find(sale.findViewById(R.id.org_add_rlv)) { it.id == R.id.iv_piclocal && it.isShown } != null) == shown } }
        assertTrue(tile(true))
        Host.tap(Host.find(sale.findViewById(R.id.org_add_rlv)) { it.id == R.id.iv_clear }!!)
        assertTrue(tile(false))
        back()
        assertTrue(tile(true))
        // the tile opens its lot's form (确认修改) with the stored photos; a new title without new photos is stored, the photos kept
        Host.tap(Host.find(sale.findViewById(R.id.org_add_rlv)) { it.id == R.id.iv_piclocal }!!)
        val edit = shadowOf(sale).nextStartedActivityForResult
        // The stored auction is found by the id extra that the tile put on the edit intent. With
        // no extra, the id is 0 and first() throws.
        val stored = { P2.stored("auctions").first { it.getString("id") == edit.intent.getIntExtra("id", 0).toString() } }
        // The stored photos are taken as a snapshot before editing, so the check after the edit
        // can prove they were kept unchanged.
        val photos = stored().getJSONArray("imgs").toString()
        val editForm = Host.start<OrgPublishAuctionActivity>(edit.intent)
        val title = editForm.findViewById<EditText>(R.id.et_title)
        // The edit form must load the stored title and both photos before it is changed. Otherwise
        // the edit could pass while dropping them.
        assertTrue(Host.idleUntil { title.text.toString() == "2016年拉图酒庄" && editForm.findViewById<ViewGroup>(R.id.ll_imglist).childCount == 2 })
        title.setText("2016年拉图酒庄正牌")
        Host.tap(editForm.findViewById(R.id.iv_agree))
        Host.tap(Host.find(editForm.window.decorView) { it.id == R.id.btn_commit && (it as TextView).text == "确认修改" }!!)
        assertTrue(Host.idleUntil { editForm.isFinishing })
        // The new Name must be stored, and the imgs JSON must equal the earlier snapshot string
        // exactly.
        assertTrue(stored().toString(), stored().getString("Name") == "2016年拉图酒庄正牌" && stored().getJSONArray("imgs").toString() == photos)
        shadowOf(sale).receiveResult(edit.intent, shadowOf(editForm).resultCode, shadowOf(editForm).resultIntent)
        assertTrue(tile(true))

        Host.tap(sale.findViewById(R.id.org_img))
        Host.tap(Host.latestDialog()!!.findViewById(R.id.btnTakePhoto))
        val album = shadowOf(sale).nextStartedActivityForResult
        // The cover arrives as if the album returned it: RESULT_OK with a file Uri.
        shadowOf(sale).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("cover.png"))))
        sale.findViewById<EditText>(R.id.org_title).setText("波尔多名庄专场")
        Host.tap(sale.findViewById(R.id.org_agree))
        Host.tap(sale.findViewById(R.id.org_commit))

        assertTrue(Host.idleUntil { "波尔多名庄专场" in LegacyServer.rows("auction_topics") })
        val lot = myLots().getJSONObject(0)
        val topic = P2.stored("auction_topics").first { it.getString("title") == "波尔多名庄专场" }.getString("id")
        // A topicid equal to a real topic's id, and not "0", proves the lot was linked to the new
        // special sale.
        assertTrue(lot.toString(), lot.getString("Name") == "2016年拉图酒庄正牌" && lot.getString("topicid") == topic && topic != "0")
        assertTrue(successShown())
    }

    @Test
    fun `a tap on the sale's personal-auction link before the rights have come keeps the page, and a tap once they came leads on`() {
        LegacyServer.reset()
        P2.signIn("13800000002")
        tapPublish()
        // While the hold is on, the sale page opens and its change button is tapped before the
        // rights arrive. The finally block lifts the hold even if those steps throw.
        LegacyServer.hold(true)
        val sale = try {
            P2.next<PublishOrgAuctionActivity>().also { Host.tap(it.findViewById(R.id.change)) }
        } finally {
            LegacyServer.hold(false)
        }
        // The early tap must leave the sale page open. The later tap, once userInfo has loaded,
        // must open the personal form.
        assertTrue(!sale.isFinishing)
        rightsLoaded(sale, "userInfo")
        Host.tap(sale.findViewById(R.id.change))
        rightsLoaded(P2.next<PublishAuctionActivity>(), "userInfo")
    }

    @Test
    fun `a user without the right is led to apply for it instead of to the form, and the application pages (personal, organisation) tell what it takes and open their forms`() {
        LegacyServer.reset()
        P2.signIn()
        tapPublish()
        val status = P2.next<AuctionStatusActivity>()
        assertTrue(Host.texts(status.window.decorView).toString(), P2.onTop(status, R.id.toolbar) && "文本" !in Host.texts(status.window.decorView))
        Host.tap(status.findViewById(R.id.auction_private))
        val personalPage = P2.next<ApplyRightAuctionActivity>()
        val personal = personalPage.findViewById<WebView>(R.id.web_state0)
        // The page shows its description by loading it into the WebView as data, so the shadow's
        // last loaded data is compared word for word.
        assertTrue(Host.idleUntil { shadowOf(personal).lastLoadDataWithBaseURL?.data == "个人拍卖需实名认证并缴纳保证金。" })
        // its steps show the one reached (提交资料) red, the next grey
        assertEquals(listOf(0xFFB4282D, 0xFFCCCCCC).map { it.toInt() }, listOf(R.id.iv_1, R.id.iv_2).map { Host.pixel(personalPage.findViewById(it)) })
        Host.tap(personalPage.findViewById(R.id.btn_apply))
        val form = P2.next<SubmitAuctionInfoActivity>()
        applicationForm(form, R.id.agree_check)
        // 获取验证码 shows its captcha pop-up, and the captcha's answer sends the code
        form.findViewById<EditText>(R.id.edit_phone).setText("13800000001")
        Host.tap(form.findViewById(R.id.btn_getcode))
        P2.passCaptcha()
        // Both the toast and a code stored by the server for that number must appear.
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" && LegacyServer.smsCode("13800000001") != null })
        // The status page is still alive under the personal form, so its organisation entry can be
        // tapped without going back.
        Host.tap(status.findViewById(R.id.auction_institutions))
        val outfit = P2.next<ApplyOutfitAuctionActivity>()
        val organisation = outfit.findViewById<WebView>(R.id.web_state0)
        assertTrue(Host.idleUntil { shadowOf(organisation).lastLoadDataWithBaseURL?.data == "机构拍卖需缴纳保证金，审核通过后可发布专场。" })
        // the page has its toolbar on top, its steps' words, and 申请开通 under the description
        assertTrue(Host.texts(outfit.window.decorView).toString(), P2.onTop(outfit, R.id.tool_bar) && "文本" !in Host.texts(outfit.window.decorView))
        Host.tap(outfit.findViewById(R.id.btn_apply))
        applicationForm(P2.next<SubmitAuctionActivity>(), R.id.cb_agree)
    }

    @Test
    fun `an organisation's photo stays chosen when its picker is opened again and left, and the server holds the application`() {
        LegacyServer.reset()
        P2.signIn()
        tapPublish()
        Host.tap(P2.next<AuctionStatusActivity>().findViewById(R.id.auction_institutions))
        Host.tap(P2.next<ApplyOutfitAuctionActivity>().findViewById(R.id.btn_apply))
        val form = P2.next<SubmitAuctionActivity>()
        // The lambda taps a photo slot and takes the album choice, then returns photo<slot>.png
        // with the given result code, as the album would.
        val pick = { slot: Int, result: Int ->
            Host.tap(form.findViewById(slot))
            Host.tap(Host.latestDialog()!!.findViewById(R.id.btnTakePhoto))
            val album = shadowOf(form).nextStartedActivityForResult
            shadowOf(form).receiveResult(album.intent, result, Intent().setData(Uri.fromFile(picture("photo$slot.png"))))
        }
        listOf(R.id.uploadimage, R.id.reverse, R.id.companyimage).forEach { pick(it, Activity.RESULT_OK) }
        // The ID-photo slot is reopened and cancelled. Its earlier photo must survive, which is
        // what the non-empty photo field checks below.
        pick(R.id.uploadimage, Activity.RESULT_CANCELED)
        mapOf(R.id.edit_name to "长城葡萄酒业", R.id.edit_card to "葡萄酒", R.id.edit_legalname to "张三", R.id.edit_legalnum to "13800000009",
            R.id.edit_username to "李四", R.id.edit_phone to "13800000001", R.id.edit_email to "li@example.com")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        Host.tap(form.findViewById(R.id.cb_agree))
        Host.tap(form.findViewById(R.id.btn_submit))
        assertTrue(Host.idleUntil { form.isFinishing }) // the server took the application
        val applied = P2.stored("auction_rights").first { "长城葡萄酒业" in it.toString() }
        // Both photo and photo2 must be non-empty in the stored application.
        assertTrue(applied.toString(), applied.getString("photo").isNotEmpty() && applied.getString("photo2").isNotEmpty())
    }

    @Test
    fun `an organisation whose application passed reads what it applied with and pays its deposit`() {
        LegacyServer.reset()
        P2.signIn("13800000003")
        tapPublish()
        Host.tap(P2.next<AuctionStatusActivity>().findViewById(R.id.auction_institutions))
        val outfit = P2.next<ApplyOutfitAuctionActivity>()
        // The pay button appears only once the passed application has loaded, so the test waits
        // for it.
        assertTrue(Host.idleUntil { outfit.findViewById<View>(R.id.btn_topay).isShown })
        Host.tap(outfit.findViewById(R.id.btn_topay))
        val pay = P2.next<AuctionInsurancePayActivity>()
        assertTrue(Goods.shown(pay), P2.onTop(pay, R.id.tool_bar) && "公司名称:贺兰山张氏酒庄" in Goods.shown(pay)
            && "保证金费用:￥500.0" in Goods.shown(pay) && "文本" !in Goods.shown(pay))
        Host.tap(pay.findViewById(R.id.btn_submit))
        // Only the intent is checked: submitting the deposit must target PayActivity.
        assertEquals(PayActivity::class.java.name, P2.nextIntent()!!.component!!.className)
    }
}
