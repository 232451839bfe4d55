/*
 * Loads a web page in a regular activity whose flags, status bar colour, title bar and url all
 * come from intent extras. getLayoutId copies the extras into the base flags and colours the
 * status bar, the url getter then hides or builds the title bar, and launchWeb packs the same
 * extras for NavigationHelper. The class is open so subclasses can reuse this setup.
 */
package com.pelsalix.rouge.webview

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ClientParamBean
import app.util.NavigationHelper
import app.util.Utils
import java.util.ArrayList

/**
 * 加载web页面
 */
open class WebActivity : BaseWebActivity() {

  /**
   * Set in getLayoutId; reading url before that throws, because the url getter uses it for the
   * title bar.
   */
  protected lateinit var statusColor: String


  override fun getLayoutId(): Int {
    fullActivity =Utils.getIntentString(intent, "isFullActivity")
    useCache = Utils.getIntentString(intent, "useCache")
    checkLoad = Utils.getIntentString(intent, "checkLoad")
    interceptBack = Utils.getIntentString(intent, "interceptBack")
    useType = Utils.getIntentString(intent, "useType")
    statusColor = Utils.getIntentString(intent, "statusColor", "#ffffff")
    // The default "#ffffff" switches to the wy_title_bar2 resource colour with true; any other
    // value is applied as hex with false.
    if ("#ffffff" == statusColor) {
      Utils.setStatusBarColor(this@WebActivity, R.color.wy_title_bar2, true)
    } else {
      Utils.setStatusBarColorHex(this@WebActivity, statusColor, false)
    }
    return R.layout.wy_activity_web
  }

  override fun getJsInterfaceName(): String? {
    return "wineYunJs"
  }


  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }


  override val url: String?
    get() {
      // Only "1" hides both title views; otherwise the title bar takes statusColor and its left
      // icon runs handleBack.
      if (Utils.getIntentString(intent, "isHideTitle") == "1") {
        findViewById<View>(R.id.wy_aw_1).visibility = View.GONE
        findViewById<View>(R.id.wy_aw_4).visibility = View.GONE
      } else {
        setupTitleBar(R.id.wy_aw_1, titleBarBgColor = statusColor, leftIconClick = View.OnClickListener { handleBack() })
      }
      return Utils.getIntentString(intent, "url")
    }


  companion object WebLauncher {

    fun launchWeb(
      context: Context?,
      url: String?,
      isHideTitle: String? = null,
      interceptBack: String? = null,
      statusColor: String? = null,
      useCache: String? = null,
      checkLoad: String? = null,
      useType: String? = null
    ) {
      val params: MutableList<ClientParamBean> = ArrayList()
      params.add(ClientParamBean("url", url))
      // Optional extras are added only when non-empty, while url is always added even if null.
      if (!isHideTitle.isNullOrEmpty()) {
        params.add(ClientParamBean("isHideTitle", isHideTitle))
      }
      if (!interceptBack.isNullOrEmpty()) {
        params.add(ClientParamBean("interceptBack", interceptBack))
      }
      if (!statusColor.isNullOrEmpty()) {
        params.add(ClientParamBean("statusColor", statusColor))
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
      NavigationHelper.instance.openScheme(context, WebActivity::class.java.name, params)
    }
  }
}
