/*
 * Concrete web fragment that carries its options through fragment arguments. newInstance writes
 * them into a Bundle, and createContentView reads them back into the base class fields before the
 * base loadData uses them. The URL comes from the "url" argument.
 */
package com.pelsalix.rouge.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelsalix.rouge.R

class WebFragment: BaseWebFragment() {
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // newInstance never writes "useType", so this stays null unless the argument is put there
        // elsewhere.
        useType = arguments?.getString("useType")
        isFullActivity = arguments?.getString("isFullActivity")
        useCache = arguments?.getString("useCache")
        checkLoad = arguments?.getString("checkLoad")
        interceptBack = arguments?.getString("interceptBack")
        return inflateLayout(R.layout.wy_fragment_web,inflater,container,savedInstanceState)
    }

    override fun loadUrl(): String?{
        return arguments?.getString("url")
    }

    /**
     * Passed to WebController.init as jsInterfaceName.
     */
    override fun setJsName(): String {
        return "wineYunJs"
    }

    companion object {
        fun newInstance(
            url: String?,
            interceptBack: String? = null,
            isFullActivity: String? = null,
            useCache: String? = null,
            checkLoad: String? = null,
        ): WebFragment {

            val args = Bundle()
            // The URL is stored even when it is null.
            args.putString("url", url)
            // Null or empty options are left out of the bundle, so reading them back gives null.
            // For example, interceptBack "" behaves the same as not passing it.
            if (!interceptBack.isNullOrEmpty()){
                args.putString("interceptBack", interceptBack)
            }
            if (!isFullActivity.isNullOrEmpty()){
                args.putString("isFullActivity", isFullActivity)
            }
            if (!useCache.isNullOrEmpty()){
                args.putString("useCache", useCache)
            }
            if (!checkLoad.isNullOrEmpty()){
                args.putString("checkLoad", checkLoad)
            }

            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
