package jobs.p2.content

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.android.redwine.R
import com.android.redwine.RedWineApplication
import com.android.redwine.activitys.NewPublishNoteActivity
import com.android.redwine.activitys.TakePhotoActivity
import com.android.redwine.activitys.newpaijiu.RecordTasteActivity
import com.android.redwine.constans.C
import host.Host
import jobs.p2.P2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.legacy.LegacyServer
import java.io.File
import java.util.Calendar
import java.util.Locale

/** Job 20: a label the server does not know is written up as a tasting note from the scan page's no-result page
 * (rating, colour, two smells, the year, a recording made from its 录音, the phone's location and its place), each chosen by a
 * finger on its row; 提交 publishes the picture, then the note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RedWineApplication::class, shadows = [ShanghaiGeocoder::class])
class Job20TastingNoteTest {
    @Test
    fun `a rated note with its colour, smells and year is published from the scan page`() {
        LegacyServer.reset()
        P2.signIn()
        val main = P2.toMain()
        Host.tap(main.window.decorView, "拍照")
        val scan = P2.next<TakePhotoActivity>()
        val photo = File(C.getDownloadPath(), "label.jpg").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(450, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 20, 40)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        Host.tap(scan.findViewById<View>(R.id.btn_upload))
        val album = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val preview = scan.findViewById<ImageView>(R.id.mImageView)
        val placeholder = preview.drawable
        assertTrue(Host.idleUntil { preview.drawable !== placeholder })
        val noResult = scan.findViewById<ImageView>(R.id.iv_img)
        val empty = noResult.drawable
        Host.tap(scan.findViewById<View>(R.id.btn_tp))
        assertTrue(Host.idleUntil { noResult.drawable !== empty })
        // the phone's own location
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 })
        Host.tap(scan.window.decorView, "写酒评")
        write(P2.next())
    }

    @Test
    fun `a finger on the taste row opens the taste sheet, and a second pick in a tab replaces the first`() {
        LegacyServer.reset()
        P2.signIn()
        val photo = File(C.getDownloadPath(), "label.jpg").apply {
            parentFile!!.mkdirs()
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
        }
        // as the scan page's no-result path opens the note page
        val note = Host.start<NewPublishNoteActivity>(Intent(RuntimeEnvironment.getApplication(), NewPublishNoteActivity::class.java)
            .putExtra("uploadFileName", photo.path).putExtra("picurl", "").putExtra("noResult", true))
        Host.tap(note.findViewById(R.id.taste1))
        val sheet = Host.dialog("酸度")!!.window!!.decorView
        val option = { word: String -> Host.find(sheet) { it is TextView && it.text.toString() == word } as TextView }
        Host.tap(option("较高"))
        Host.tap(option("高"))
        assertEquals(listOf(Color.BLACK, note.resources.getColor(R.color.red)), listOf(option("较高"), option("高")).map { it.currentTextColor })
    }

    private fun write(note: NewPublishNoteActivity) {
        val words = Host.texts(note.window.decorView)
        assertTrue(words.toString(), "文本" !in words && words.containsAll(listOf("滤镜", "酒款详情", "观色", "闻香", "年份"))) // the tabs and the colour field the page fills keep no placeholder; the picture's buttons and the rows read their words
        val play = note.findViewById<View>(R.id.fl_play)
        assertTrue(!play.isShown) // no recording yet, so nothing to play
        note.findViewById<EditText>(R.id.noteInput).setText("Ruby, ripe cherry, soft tannins")
        val finger = 48 * note.resources.displayMetrics.density
        val colour = note.findViewById<TextView>(R.id.tv_color)
        assertTrue(colour.hint == "请选择" && colour.width >= finger && colour.height >= finger)
        assertTrue(Host.idleUntil { Host.tap(colour); Host.latestDialog()?.isShowing == true })
        // the sheet's close carries its word (white 关闭 on grey): a finger on it closes the sheet, nothing chosen
        val sheet = Host.latestDialog()!!
        val close = sheet.findViewById<View>(R.id.img_close)
        val across = { x: Int -> Host.pixel(close, x, close.height / 2) }
        assertTrue(close.height >= finger && (0 until close.width).any { androidx.core.graphics.ColorUtils.calculateContrast(across(it), across(4)) >= 4.5 })
        Host.tap(close)
        assertTrue(!sheet.isShowing && colour.text.isEmpty())
        Host.tap(colour)
        val garnet = Host.find(Host.latestDialog()!!.window!!.decorView) { it is TextView && it.text.toString() == "石榴红" } as TextView
        val ground = Host.pixel(Host.latestDialog()!!.window!!.decorView, Host.x(garnet) + 1, Host.y(garnet) + garnet.height - 2) // the sheet's, not the page's through a clear window
        assertTrue(Color.alpha(ground) == 255 && androidx.core.graphics.ColorUtils.calculateContrast(garnet.currentTextColor, ground) >= 4.5)
        Host.tap(Host.latestDialog()!!.window!!.decorView, "石榴红")
        assertEquals("石榴红", colour.text.toString())
        // two smells of two families, from the row beside 闻香: 确定 keeps them and shows them in the row's slots
        val smells = note.findViewById<View>(R.id.ll_smell)
        val look = { slot: Int -> note.findViewById<View>(slot).let(Host::pixel) }
        assertTrue(smells.height >= finger)
        Host.tap(smells)
        val smellDialog = Host.dialog("玫瑰")!!
        Host.tap(smellDialog.window!!.decorView, "玫瑰")
        Host.tap(smellDialog.window!!.decorView, "水果")
        Host.tap(smellDialog.window!!.decorView, "樱桃")
        Host.tap(smellDialog.window!!.decorView, "确定")
        assertTrue(!smellDialog.isShowing && look(R.id.smell0) != look(R.id.smell1) && look(R.id.smell1) != look(R.id.smell2)) // each smell in its own colour, the third slot stays empty
        assertTrue(Host.texts(smells).isEmpty()) // the row's 请选择 goes, as the colour row's hint does
        // the year, from the row's list
        val year = (Calendar.getInstance().get(Calendar.YEAR) - 2).toString()
        assertTrue(note.findViewById<View>(R.id.ll_year).height >= finger)
        Host.tap(note.window.decorView, "年份")
        Mine.choose(year)
        assertEquals(listOf("年份", year), Host.texts(note.findViewById(R.id.ll_year))) // the chosen year reads beside its word
        // the recording page, reached by the form's 录音 (a finger's size): the toolbar heads it, its button reads 录音, a finger
        // starts a recording and stops it, and 发布 uploads it: the page closes, handing the form the stored file's URL
        assertTrue(note.findViewById<View>(R.id.iv_record).height >= finger)
        // C.DIR_PATH was fixed by the first test that loaded C, under a folder Robolectric removed after it: the storage a
        // phone keeps is there again, as it would be
        java.io.File(C.DIR_PATH).mkdirs()
        Host.tap(note.window.decorView, "录音")
        val record = P2.next<RecordTasteActivity>()
        assertTrue(P2.onTop(record, R.id.toolBar) && "录音" in Host.texts(record.window.decorView))
        val button = record.findViewById<View>(R.id.start_btn)
        val idle = Host.pixel(button)
        val recordings = File(C.DIR_PATH, "record")
        val before = recordings.list().orEmpty().toSet()
        Host.tap(button)
        assertTrue(record.findViewById<View>(R.id.cicle_view).isShown)
        assertTrue("the button looks the same recording as before", Host.pixel(button) != idle)
        // a finger holds the recording until it is under way (the recorder has made its file), then stops it
        assertTrue(Host.idleUntil { recordings.list().orEmpty().any { it !in before } })
        Host.tap(record.findViewById(R.id.start_btn))
        Host.tap(record.window.decorView, "发布")
        assertTrue(Host.idleUntil { record.isFinishing })
        val audio = shadowOf(record).resultIntent.getStringExtra("audioURL")!!
        assertTrue(audio, audio.startsWith(LegacyServer.API_BASE + "upload/") && audio.endsWith(".spx"))
        shadowOf(note).receiveResult(shadowOf(note).nextStartedActivityForResult.intent, shadowOf(record).resultCode, shadowOf(record).resultIntent)
        Host.returnTo(note)
        assertTrue(play.isShown)
        val menu = note.findViewById<Toolbar>(R.id.tool_bar).menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast())

        // a finger on the middle of the bar gives three stars (6.0); they draw whole at the height initViews gives the bar
        val stars = note.findViewById<RatingBar>(R.id.ratingbar)
        assertTrue(stars.progressDrawable.intrinsicHeight <= stars.height)
        Host.tap(stars)
        assertEquals("提交", menu.getItem(0).title)
        // the server out of reach: the wait ends and says so, and 提交 tried again publishes
        val api = com.android.redwine.utils.NetAide.NETURL
        com.android.redwine.utils.NetAide.NETURL = "http://127.0.0.1:1/lsnsapi.php"
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "请求失败" } && Host.latestDialog()?.isShowing != true)
        com.android.redwine.utils.NetAide.NETURL = api
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "发布品鉴成功" })
        assertTrue(note.isFinishing)
        val notes = Mine.server("Wine", "getUserWeiboComment", "wid" to "999999999").obj.getJSONArray("data")
        assertEquals(1, notes.length())
        val saved = notes.getJSONObject(0)
        assertEquals("Ruby, ripe cherry, soft tannins", saved.getString("content"))
        assertEquals("6.0", saved.getString("score"))
        assertEquals("102,212,202", saved.getString("asid"))
        assertEquals(year, saved.getString("eyear"))
        assertEquals("1", saved.getString("uid"))
        assertEquals(audio, saved.getString("recording"))
        assertTrue("the note's picture is published with the phone's place", "\"address\":\"Shanghai\"" in LegacyServer.rows("weibos"))
    }
}

/** The phone's geocoder: it names the place at the phone's location. */
@Implements(Geocoder::class)
class ShanghaiGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { adminArea = "Shanghai"; locality = "Shanghai"; subLocality = "Huangpu"; setAddressLine(0, "Nanjing Road 1") })
}
