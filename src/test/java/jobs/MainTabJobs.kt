package jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import app.adapter.PersonItemAdapter
import app.adapter.SecondsAdapter
import app.adapter.ShanGoTabAdapter
import app.cache.UserPrefs
import app.ui.fragment.FastDeliverFragment
import app.ui.fragment.FindCommunityFragment
import app.ui.fragment.FindCommunityFragment2
import app.ui.fragment.PersonFragment
import app.ui.fragment.ShanGoTabBaseFragment
import app.ui.fragment.UserHomePostFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.WelcomeActivity
import com.pelsalix.rouge.model.BbsBean
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.V3Server
import java.net.HttpURLConnection
import java.net.URL

/**
 * The jobs of the main screen's tabs, each from the start of the program (Welcome, consent, MainActivity) against the
 * server stand-in: 13 home page, 15 flash-sale catalogue, 17 fast delivery, 52 community feed, 53 follow feed,
 * 54 wine reviews, 72 my page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabJobs {

    @Test
    fun job13_homePage() {
        val main = startMain()
        // Tab 0 is the H5 home page, served by the stand-in.
        val web = await("home page web view") { find(main, WebView::class.java) { shadowOf(it).lastLoadedUrl != null } }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/") && url.contains("/pages/index/index"))
    }

    @Test
    fun job15_flashSaleByCategory() {
        val main = startMain()
        tapTab(main, 1)
        val tab = await("a flash-sale category page") { fragment(main, ShanGoTabBaseFragment::class.java)?.takeIf { it.view != null } }
        val adapter = await("the category's goods") { adapterIn(tab.requireView(), ShanGoTabAdapter::class.java)?.takeIf { it.data.isNotEmpty() } }
        // The seed holds fewer goods than a page: the next page comes back empty and ends the list, keeping what was shown.
        val shown = adapter.data.size
        adapter.loadMoreModule.loadMoreToLoading()
        await("the end of the list") { adapter.loadMoreModule.loadMoreStatus.takeIf { it == LoadMoreStatus.End } }
        assertEquals(shown, adapter.data.size)
    }

    @Test
    fun job17_fastDeliveryNearMe() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val main = startMain()
        tapTab(main, 3)
        val tab = await("the fast-delivery tab") { fragment(main, FastDeliverFragment::class.java)?.takeIf { it.view != null } }
        val adapter = await("fast-delivery goods") { adapterIn(tab.requireView(), SecondsAdapter::class.java)?.takeIf { it.data.isNotEmpty() } }
        assertTrue(adapter.data.isNotEmpty())
    }

    @Test
    fun job52_communityFeed() {
        val main = startMain()
        tapTab(main, 2)
        val tab = await("the community feed") { fragment(main, FindCommunityFragment::class.java)?.takeIf { it.view != null } }
        val adapter = await("recommended posts") { adapterIn(tab.requireView(), CommunityAdapter2::class.java)?.takeIf { it.data.isNotEmpty() } }
        assertTrue(adapter.data.all { it is BbsBean && !it.id.isNullOrEmpty() })
    }

    @Test
    fun job53_followFeed() {
        signIn("13800000001")
        // The person follows the author of the seeded posts (user 1002).
        call("user/v3/attention/operate", "{\"operate_uid\":\"1002\",\"status\":1}")
        val main = startMain()
        tapTab(main, 2)
        await("the find tabs") { fragment(main, FindCommunityFragment::class.java)?.view }
        tapText(main, "关注")
        val tab = await("the follow feed") { fragment(main, FindCommunityFragment2::class.java)?.takeIf { it.view != null } }
        val adapter = await("followed people's posts") { adapterIn(tab.requireView(), CommunityAdapter2::class.java)?.takeIf { it.data.isNotEmpty() } }
        assertTrue(adapter.data.all { (it as BbsBean).uid == "1002" })
    }

    @Test
    fun job54_wineReviews() {
        val main = startMain()
        tapTab(main, 2)
        await("the find tabs") { fragment(main, FindCommunityFragment::class.java)?.view }
        tapText(main, "酒评")
        val tab = await("the wine reviews tab") { fragment(main, UserHomePostFragment::class.java)?.takeIf { it.view != null } }
        val adapter = await("wine reviews") { adapterIn(tab.requireView(), CommunityAdapter2::class.java)?.takeIf { it.data.isNotEmpty() } }
        assertTrue(adapter.data.any { (it as BbsBean).id == "903" })
    }

    @Test
    fun job72_myPage() {
        signIn("13800000001")
        val main = startMain()
        tapTab(main, 4)
        val tab = await("my page") { fragment(main, PersonFragment::class.java)?.takeIf { it.view != null } }
        await("the nickname") { find(tab.requireView(), TextView::class.java) { it.text.toString() == "酒友小王" && it.isShown } }
        val items = await("the menu grid") { adapterIn(tab.requireView(), PersonItemAdapter::class.java)?.takeIf { it.data.isNotEmpty() } }
        assertTrue(items.data.all { !it?.label_name.isNullOrEmpty() })
    }

    companion object {
        /**
         * Welcome, the consent dialog of a new install (the person agrees), then MainActivity. A new install's
         * MainActivity opens the login screen first; the person leaves it with back and is on the main screen.
         */
        fun startMain(): MainActivity {
            V3Server.ensureStarted()
            Host.launch(WelcomeActivity::class.java)
            Host.latestDialog()?.takeIf { it.isShowing }?.let { Host.click(it.window!!.decorView, "同意") }
            var next: Intent? = null
            while (next?.component?.className != MainActivity::class.java.name) {
                Host.idleUntil { Host.nextIntent()?.also { next = it } != null }
                if (next?.component?.className != MainActivity::class.java.name) Host.start<Activity>(next!!)
            }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
            Host.nextIntent()?.takeIf { it.component?.className == LoginActivity::class.java.name }?.let {
                val login: Activity = Host.start(it)
                login.onBackPressed()
                main.pause().stop().restart().start().resume()
            }
            Host.idle(500)
            return main.get()
        }

        /** A tap on the bottom bar's tab [index]. */
        fun tapTab(main: MainActivity, index: Int) {
            main.findViewById<TabLayout>(R.id.wy_am_1).getTabAt(index)!!.customView!!.performClick()
            Host.idle(500)
        }

        /** A tap on the shown text [text]: the click reaches the first clickable view holding it (a tab's own view). */
        fun tapText(activity: Activity, text: String) {
            var v: View? = find(activity, TextView::class.java) { it.text.toString() == text && it.isShown } ?: error("no \"$text\" on screen")
            while (v != null && !v.isClickable) v = v.parent as? View
            v!!.performClick()
            Host.idle(500)
        }

        /** Signs [phone] in with the stand-in's SMS code and keeps the session as the login screen does. */
        fun signIn(phone: String) {
            V3Server.ensureStarted()
            call("user/v3/login/sendSmsCode", "{\"telephone\":\"$phone\"}")
            val answer = call("user/v3/login/loginByCode", "{\"telephone\":\"$phone\",\"code\":\"${V3Server.smsCode(phone)}\"}")
            val token = Regex("\"token\":\"(\\w+)\"").find(answer)!!.groupValues[1]
            val uid = Regex("\"uid\":\"(\\w+)\"").find(answer)!!.groupValues[1]
            UserPrefs.setToken(token)
            UserPrefs.setUid(uid)
            UserPrefs.setLogin(true)
            session = token
        }

        private var session: String? = null

        /** One POST to the stand-in, as the signed-in person when there is one. */
        fun call(path: String, json: String): String {
            val c = URL("http://${V3Server.HOST}:${V3Server.PORT}/$path").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            session?.let { c.setRequestProperty(V3Server.TOKEN_HEADER, it) }
            c.outputStream.use { it.write(json.toByteArray()) }
            return c.inputStream.bufferedReader().use { it.readText() }.also { check(it.contains("\"error_code\":0")) { "$path: $it" } }
        }

        fun <T : Any> await(what: String, get: () -> T?): T {
            var value: T? = null
            Host.idleUntil(15_000) { get()?.also { value = it } != null }
            return value ?: throw AssertionError("no $what on screen")
        }

        /** The first fragment of [cls] in the activity, its fragments' children included. */
        fun <T : Fragment> fragment(activity: FragmentActivity, cls: Class<T>): T? {
            fun search(list: List<Fragment>): Fragment? {
                for (f in list) {
                    if (cls.isInstance(f)) return f
                    if (f.isAdded) search(f.childFragmentManager.fragments)?.let { return it }
                }
                return null
            }
            return cls.cast(search(activity.supportFragmentManager.fragments))
        }

        /** The adapter of [cls] on a RecyclerView under [root]. */
        fun <T : BaseQuickAdapter<*, *>> adapterIn(root: View, cls: Class<T>): T? =
            find(root, RecyclerView::class.java) { cls.isInstance(it.adapter) }?.let { cls.cast(it.adapter) }

        fun <V : View> find(activity: Activity, cls: Class<V>, match: (V) -> Boolean): V? = find(activity.window.decorView, cls, match)

        fun <V : View> find(root: View, cls: Class<V>, match: (V) -> Boolean): V? {
            if (cls.isInstance(root) && match(cls.cast(root))) return cls.cast(root)
            if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, match)?.let { return it }
            return null
        }
    }
}
