/*
 * Builds the concrete web fragment. Factory.create always stores the url and stores each option
 * string only when it is non-empty; createContentView copies those arguments into the base class
 * flag fields before inflating the layout, so the fields are filled when view creation runs. The
 * url is read from the arguments on each access.
 */
package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelsalix.rouge.activity.R

class WebViewFragment : BaseWebFragment() {

    companion object Factory {
        fun create(url: String,
                   interceptBack: String? = null,
                   isFullActivity: String? = null,
                   useCache: String? = null,
                   checkLoad: String? = null): WebViewFragment {

            val argument = Bundle().apply {
                putString("url", url)
                // Null or empty options are not written, so the later getString returns null for
                // them, exactly as if they had never been passed.
                if (!interceptBack.isNullOrEmpty()) {
                    putString("interceptBack", interceptBack)
                }
                if (!isFullActivity.isNullOrEmpty()) {
                    putString("isFullActivity", isFullActivity)
                }
                if (!useCache.isNullOrEmpty()) {
                    putString("useCache", useCache)
                }
                if (!checkLoad.isNullOrEmpty()) {
                    putString("checkLoad", checkLoad)
                }
            }
            val fragment = WebViewFragment()
            fragment.arguments = argument
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // create has no parameter for "useType", so this stays null unless the arguments Bundle
        // carries that key from elsewhere.
        useType = arguments?.getString("useType")
        fullActivity = arguments?.getString("isFullActivity")
        useCache = arguments?.getString("useCache")
        checkLoad = arguments?.getString("checkLoad")
        interceptBack = arguments?.getString("interceptBack")
        return inflateLayout(R.layout.wy_fragment_web, inflater, container, savedInstanceState)
    }

    override val url: String?
        get() = arguments?.getString("url")

    /**
     * Fixed name copied into jsObjectName in loadData and handed to the controller; it is the same
     * for every instance.
     */
    override val jsInterfaceName: String
        get() = "wineYunJs"
}
