/*
 * Loads a web page full screen with a transparent status bar and no title bar. getLayoutId fixes
 * fullActivity to "1" and copies the other flags from intent extras; the back key always goes
 * through handleBack, and launchWebFull packs the same extras for NavigationHelper.
 */
package com.pelsalix.rouge.webview

import android.content.Context
import android.view.KeyEvent
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ClientParamBean
import app.util.NavigationHelper
import app.util.Utils
import java.util.ArrayList

/**
 * 加载web页面 全屏
 */
class WebFullActivity : BaseWebActivity() {

  override val url: String?
    get()=intent.getStringExtra("url")

  override fun getLayoutId(): Int {
    fullActivity = "1"
    useCache = Utils.getIntentString(intent, "useCache")
    checkLoad = Utils.getIntentString(intent, "checkLoad")
    interceptBack = Utils.getIntentString(intent, "interceptBack")
    useType = Utils.getIntentString(intent, "useType")
    Utils.setStatusBarTransparent(this, true)
    return R.layout.wy_activity_web_full
  }

  override fun getJsInterfaceName(): String? {
    return "wineYunJs"
  }


  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // Back never reaches the base history handling; handleBack decides between the controller,
    // history and finish.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }


  companion object WebFullLauncher {

    fun launchWebFull(
      context: Context?,
      url: String?,
      interceptBack: String? = null,
      useCache: String? = null,
      checkLoad: String? = null,
      useType: String? = null
    ) {
      val params: MutableList<ClientParamBean> = ArrayList()
      params.add(ClientParamBean("url", url))
      // Empty or null options are left out of the params; url is always included.
      if (!interceptBack.isNullOrEmpty()) {
        params.add(ClientParamBean("interceptBack", interceptBack))
      }
      if (!useCache.isNullOrEmpty()) {
        params.add(ClientParamBean("useCache", useCache))
      }
      if (!checkLoad.isNullOrEmpty()) {
        params.add(ClientParamBean("checkLoad", checkLoad))
      }
      if (!useType.isNullOrEmpty()) {
        params.add(ClientParamBean("useType", useType))
      }
      NavigationHelper.instance.openScheme(context, WebFullActivity::class.java.name, params)
    }
  }
}
