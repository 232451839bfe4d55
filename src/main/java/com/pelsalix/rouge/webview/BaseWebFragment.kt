package com.pelsalix.rouge.webview

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.fragment.BaseFragment
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.WebViewJS
import com.pelsalix.rouge.view.FirstLoadView

/**
 * Hosts the application-wide WebView and wires it to WebViewJS; subclasses supply the URL and JS
 * name.
 */
abstract class BaseWebFragment : BaseFragment() {
    private var webView: WebView? = null
    private var bar: ProgressBar? = null
    var useCache: String? = null
    var isFullActivity: String? = null
    var interceptBack: String? = null
    var checkLoad: String? = null
    var useType: String? = null

    private var js: WebViewJS? = null
    private var jsName: String? = null
    abstract fun loadUrl(): String?
    abstract fun setJsName(): String?

    override fun initData() {
        // Read before init below, which receives jsName.
        jsName = setJsName()

        bar = view?.findViewById<ProgressBar>(R.id.wy_include_webview_1)

        // Retry calls js lazily, so it works once js is assigned below.
        val fLoadView = FirstLoadView(view?.findViewById(R.id.wy_include_webview_2),object :
            OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                js?.loadData()
            }
        })
        setFirstLoadView(fLoadView)
        // One WebView instance from the application, not one per fragment.
        webView =  WyApplication.instance.obtainWebView()
        view?.findViewById<RelativeLayout>(R.id.wy_include_webview_0)?.addView(webView)

        js = WebViewJS()
        js?.init(webView, null, this, loadUrl(), isFullActivity = isFullActivity, jsName = jsName,
            useCache = useCache, useType = useType, checkLoad = checkLoad, bar = bar)
        // Runs after init so the first load uses the configured js.
        firstLoadView?.firstLoad()
    }


    private fun goBack(): Boolean {
        // With "1", back always goes to the page script and is consumed, even without history.
        if (interceptBack == "1") {
            js?.interceptBack(webView)
            return true
        } else {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                return true
            }

            return false
        }
    }

    /**
     * True means the fragment handled back; false leaves it to the caller.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack()
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        js?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        js?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's pause and resume in step with the fragment.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    fun toTopAndRefresh() {
        js?.toTopAndRefresh(webView)
    }

}
