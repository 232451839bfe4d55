/*
 * Hosts a web page inside a fragment. loadData finds the progress bar, state view and container in
 * the inflated view, takes a WebView from the application object, adds it to the container and
 * passes it with the string flag fields to a new WebController. The flag fields are read only
 * inside loadData, so they must be set before it runs. The back key, activity results, pause,
 * resume and view teardown are then forwarded to the WebView or the controller, and each forward
 * does nothing while those references are still null.
 */
package app.webview

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ui.fragment.BaseFragment
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.WebController
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R

abstract class BaseWebFragment : BaseFragment() {

    var fullActivity: String? = null

    var useCache: String? = null

    var checkLoad: String? = null

    /**
     * A value of "1" makes handleBack pass the back action to the page; any other value, null
     * included, falls back to WebView history.
     */
    var interceptBack: String? = null

    var useType: String? = null

    protected var webView: WebView? = null

    private var presenter: WebController? = null

    private var jsObjectName: String? = null

    abstract val url: String?

    abstract val jsInterfaceName: String

    protected var progressBar: ProgressBar? = null

    override fun loadData() {
        jsObjectName = jsInterfaceName
        progressBar = view?.findViewById(R.id.wy_include_webview_1)
        // The retry callback ignores its code, message and data and only asks the controller to
        // reload.
        loadingHelper = StateView(view?.findViewById(R.id.wy_include_webview_2), object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                presenter?.reload()
            }
        })
        webView = WyApplication.getInstance().obtainWebView()
        view?.findViewById<RelativeLayout>(R.id.wy_include_webview_0)?.run {
            addView(webView)
        }
        val controller = WebController()
        controller.init(webView, null, this, url,
                statusBarFlag = fullActivity, jsInterfaceName = jsObjectName, cache = useCache,
                type = useType, reload = checkLoad, progressBar = progressBar)
        presenter = controller
        loadingHelper?.showContent()
    }


    /**
     * Returns true when back was consumed. With interceptBack "1" it returns true without checking
     * history; otherwise, on the first page canGoBack is false and false is returned, leaving the
     * host to handle back.
     */
    fun handleBack(): Boolean {
        // "1": the page itself handles the back action
        if ("1" == interceptBack) {
            presenter?.interceptBack2(webView)
            return true
        }

        val canGoBack = webView != null && webView!!.canGoBack()
        if (canGoBack) {
            webView?.goBack()
        }
        return canGoBack
    }

    fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is handled; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack()
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The controller gets every result, whatever its request code.
        presenter?.onPicturesChosen(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released here, but presenter keeps its reference.
        presenter?.release()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    fun reloadWebView() {
        presenter?.sendRefreshToWeb(webView)
    }
}
