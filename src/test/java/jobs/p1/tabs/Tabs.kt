package jobs.p1.tabs

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import app.util.WebController
import com.google.android.material.tabs.TabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import host.Host
import org.robolectric.Shadows.shadowOf
import stubs.server.V3Server
import android.view.View
import android.widget.TextView
import app.adapter.CommunityAdapter2
import com.pelsalix.rouge.R
import java.net.HttpURLConnection
import java.net.URL

/** What the tab jobs share: pages and lists found on screen once the stand-in answered, the H5 bridge, given data. */
object Tabs {
    /** Waits (up to 15 s) for [get] to give a value. */
    fun <T : Any> await(what: String, get: () -> T?): T {
        var value: T? = null
        Host.idleUntil(15_000) { get()?.also { value = it } != null }
        return value ?: throw AssertionError("no $what on screen")
    }

    /** The first fragment of [cls] with a view in [activity], its fragments' children included. */
    fun <T : Fragment> fragment(activity: FragmentActivity, cls: Class<T>): T? {
        fun search(list: List<Fragment>): Fragment? {
            for (f in list) {
                if (cls.isInstance(f) && f.view != null) return f
                if (f.isAdded) search(f.childFragmentManager.fragments)?.let { return it }
            }
            return null
        }
        return cls.cast(search(activity.supportFragmentManager.fragments))
    }

    /** The data of the first list under [root] whose adapter is a [cls], once it holds rows. */
    fun <T : BaseQuickAdapter<*, *>> rows(root: () -> View?, cls: Class<T>): T = await("rows of ${cls.simpleName}") {
        root()?.let { r -> Host.find(r) { it is RecyclerView && cls.isInstance(it.adapter) } as RecyclerView? }
            ?.let { cls.cast(it.adapter) }?.takeIf { it.data.isNotEmpty() }
    }

    /** The drawn row of [adapter]'s list that shows the post (or video, review) [id], scrolled into view. */
    fun row(adapter: CommunityAdapter2, id: String): View {
        val at = adapter.data.indexOfFirst { it.id == id } + adapter.headerLayoutCount
        adapter.recyclerView.scrollToPosition(at)
        Host.idle(100)
        return adapter.recyclerView.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** Taps the like of row [id] (not liked before); whether the row then shows one like. */
    fun liked(adapter: CommunityAdapter2, id: String): Boolean {
        Host.tap(row(adapter, id).findViewById<View>(R.id.wy_adapter_cf_12))
        return Host.idleUntil { row(adapter, id).findViewById<TextView>(R.id.wy_adapter_cf_15).text.toString() == "1" }
    }

    /** Taps the tab titled [title] of a tab strip under [root] (a text tab or one with its own view). */
    fun tab(root: View, title: String) {
        fun named(t: TabLayout.Tab) = t.text?.toString() ?: t.customView?.let { Host.texts(it).firstOrNull() }
        val strip = await("a tab \"$title\"") {
            Host.find(root) { v -> v is TabLayout && v.isShown && (0 until v.tabCount).any { named(v.getTabAt(it)!!) == title } } as TabLayout?
        }
        Host.tap((0 until strip.tabCount).map { strip.getTabAt(it)!! }.first { named(it) == title }.view)
        Host.idle(500)
    }

    /** The H5 bridge ("wineYunJs") the page's web view under [root] carries, once it loaded a page. */
    fun bridge(root: View): Pair<WebView, WebController> {
        val web = await("a web page") { Host.find(root) { it is WebView && shadowOf(it).lastLoadedUrl != null } as WebView? }
        return web to shadowOf(web).getJavascriptInterface("wineYunJs") as WebController
    }

    /** The H5 page's call asking the program to open [path] with [params] (key to value), as the page's JS sends it. */
    fun openAppPage(bridge: WebController, path: String, vararg params: Pair<String, String>) {
        val list = params.joinToString(",") { "{\"android_key\":\"${it.first}\",\"android_val\":${com.google.gson.Gson().toJson(it.second)}}" }
        bridge.openAppPage("{\"client_path\":{\"android_path\":\"$path\"},\"ad_path_param\":[$list]}")
        Host.idle(300)
    }

    /** One POST to the stand-in as the signed-in person, for data the job takes as given. */
    fun given(path: String, json: String): String {
        val c = URL("http://${V3Server.HOST}:${V3Server.PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty(V3Server.TOKEN_HEADER, UserPrefs.getToken())
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }.also { check(it.contains("\"error_code\":0")) { "$path: $it" } }
    }
}
