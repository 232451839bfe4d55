/*
 * Shows a full-screen payment result page that always intercepts back and is registered in the
 * application's pay activity list while alive. launchPayOk builds the page address from an order
 * number and an optional plate and opens it through NavigationHelper.
 */
package com.pelsalix.rouge.webview

import android.content.Context
import android.view.KeyEvent
import app.util.NavigationHelper
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ClientParamBean
import app.util.Utils
import java.util.ArrayList

class PayOkWebActivity : BaseWebActivity() {

  override val url: String?
    get() {
      // Runs on every read of url, registering this activity; onDestroy removes it.
      WyApplication.getInstance().addPayActivity(this)
      return intent.getStringExtra("url")
    }

  override fun getLayoutId(): Int {
    fullActivity = "1"
    interceptBack = "1"
    Utils.setStatusBarTransparent(this, true)
    return R.layout.wy_activity_web_full
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun getJsInterfaceName(): String? {
    return "wineYunJs"
  }

  override fun onDestroy() {
    super.onDestroy()
    WyApplication.getInstance().removePayActivity(this)
  }

  companion object PayOkLauncher {

    /** 跳转支付结果页面 */
    fun launchPayOk(context: Context, orderNo: String?, plate: String? = null) {
      val params: MutableList<ClientParamBean> = ArrayList()
      val sb = StringBuilder()
      // orderNo "A1" with plate "B" gives "orderno=A1&plate=B"; a null orderNo is written as
      // "orderno=null".
      sb.append("orderno=$orderNo")
      if (!plate.isNullOrEmpty()) {
        sb.append("&plate=$plate")
      }
      params.add(ClientParamBean("login"))
      params.add(ClientParamBean("url", NavigationHelper.instance.buildWebUrl(3, sb.toString())))
      NavigationHelper.instance.openScheme(context, PayOkWebActivity::class.java.name, params)
    }
  }
}
