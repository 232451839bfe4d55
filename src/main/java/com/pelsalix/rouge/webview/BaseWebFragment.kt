/*
 * Builds a web screen in loadData: it takes a WebView from WyApplication, adds it to the layout
 * container and initialises a WebController with the subclass's URL, its JS name and the option
 * strings set on this fragment. Those options must therefore be assigned before loadData runs.
 * Back presses, picture results, pause, resume, refresh and view destruction are all forwarded to
 * the WebView or the controller. Until loadData has set webView and js, each of those forwarding
 * calls does nothing.
 */
package com.pelsalix.rouge.webview

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import app.ui.fragment.BaseFragment
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.WebController

/**
 * Hosts the application-wide WebView and wires it to WebController; subclasses supply the URL and JS
 * name.
 */
abstract class BaseWebFragment : BaseFragment() {
    private var webView: WebView? = null
    private var bar: ProgressBar? = null
    /**
     * These option strings go unchanged into WebController.init, except interceptBack, which
     * goBack compares with "1".
     */
    var useCache: String? = null
    var isFullActivity: String? = null
    var interceptBack: String? = null
    var checkLoad: String? = null
    var useType: String? = null

    private var js: WebController? = null
    private var jsName: String? = null
    abstract fun loadUrl(): String?
    abstract fun setJsName(): String?

    override fun loadData() {
        jsName = setJsName()

        bar = view?.findViewById<ProgressBar>(R.id.wy_include_webview_1)

        // The state view's retry callback ignores its type, message and payload and simply reloads
        // through the controller.
        val fLoadView = StateView(view?.findViewById(R.id.wy_include_webview_2),object :
            ResultCallback {
            override fun onResult(type: Int, msg: String?, any: Any?) {
                js?.reload()
            }
        })
        loadingHelper = fLoadView
        webView =  WyApplication.instance.obtainWebView()
        view?.findViewById<RelativeLayout>(R.id.wy_include_webview_0)?.addView(webView)

        js = WebController()
        // loadUrl() is read at this moment, so the subclass must be able to supply the URL by the
        // time loadData runs.
        js?.init(webView, null, this, loadUrl(), statusBarFlag = isFullActivity, jsInterfaceName = jsName,
            cache = useCache, type = useType, reload = checkLoad, progressBar = bar)
        loadingHelper?.showContent()
    }


    private fun goBack(): Boolean {
        // With interceptBack set to "1", the controller handles back and the press is always
        // consumed. Otherwise one WebView history step is popped, and false is returned when there
        // is no history so the host can handle back.
        if (interceptBack == "1") {
            js?.interceptBack2(webView)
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
     * Returns true only when a back press was consumed. Every other key returns false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack()
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        js?.onPicturesChosen(requestCode, resultCode, data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        js?.release()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    fun toTopAndRefresh() {
        js?.sendRefreshToWeb(webView)
    }

}
