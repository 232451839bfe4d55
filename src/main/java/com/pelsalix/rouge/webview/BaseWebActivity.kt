/*
 * Hosts a WebView taken from the application inside a layout and hands it, with the subclass's
 * string flags, url and JS interface name, to a WebController. initView2 reads the flags once, so
 * they must be set before it runs; the subclasses set them in getLayoutId. Lifecycle,
 * activity-result and back events are then forwarded to the WebView or the controller.
 */
package com.pelsalix.rouge.webview

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.util.ResultCallback
import app.util.WebController
import app.ui.widget.StateView
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.R

/**
 * WebView基类
 *
 */
abstract class BaseWebActivity : BaseActivity() {

  protected var webView: WebView? =null

  var fullActivity: String? = null

  //是否使用缓存
  var useCache: String? = null

  //是否检查加载结果
  var checkLoad: String? = null

  //是否拦截返回按钮
  var interceptBack: String? = null

  //webview显示内容类型
  var useType: String? = null

  // Js交互类名称
  private var jsInterfaceName: String? = null

  // 页面控制器
  private var controller: WebController? = null

  override fun initView2() {
    jsInterfaceName = getJsInterfaceName()
    // A retry on the state view reloads through controller, which stays null until the end of this
    // method, so an earlier retry does nothing.
    loadingHelper = StateView(findViewById<View>(R.id.wy_include_webview_2),
        ResultCallback { _, _, _ -> controller?.reload() })
    val bar = findViewById<ProgressBar>(R.id.wy_include_webview_1)
    // The WebView is obtained from the application rather than built here; parent is null-checked,
    // so a layout without that id leaves the view unattached.
    webView = WyApplication.getInstance().obtainWebView()
    val parent = findViewById<RelativeLayout>(R.id.wy_include_webview_0)
    parent?.addView(webView)
    val webController = WebController()
    webController.init(webView, this, null, url = url,
        statusBarFlag = fullActivity, jsInterfaceName = jsInterfaceName, cache = useCache,
        type = useType, reload = checkLoad, progressBar = bar,
        pageCallback = ResultCallback { result, _, _ ->
          if (result == 1) {
            // Result 1 clears finishFlag so onStart stops closing the page, then runs the subclass
            // hook.
            finishFlag = null
            injectWineData()
          }
        })
    controller = webController

    loadingHelper?.showContent()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    controller?.onPicturesChosen(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    super.onDestroy()
    controller?.release()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
      webView!!.goBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onPause() {
    super.onPause()
    webView?.onPause()
  }

  override fun onResume() {
    super.onResume()
    webView?.onResume()
  }

  /**
   * A true value makes every onStart finish the activity; WebNoAnimaActivity sets it when its JS
   * name is read.
   */
  protected var finishFlag: Boolean?=null
  override fun onStart() {
    super.onStart()
    if (finishFlag == true) {
      finish()
    }
  }


  fun handleBack() {
    // Only the exact string "1" hands back handling to the controller; any other value, including
    // null, goes back in history or finishes.
    if (interceptBack == "1") {
      controller?.interceptBack2(webView)
    } else {
      if (webView != null && webView!!.canGoBack()) {
        webView?.goBack()
      } else {
        finish()
      }
    }
  }

  abstract val url: String?

  /** Js交互类名称 */
  abstract fun getJsInterfaceName(): String?

  /** Runs each time the page reports it has loaded (result 1). */
  protected open fun injectWineData() {}
}
