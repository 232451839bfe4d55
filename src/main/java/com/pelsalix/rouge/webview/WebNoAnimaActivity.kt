/*
 * Marks itself to close in onStart until the page reports load result 1.
 */
package com.pelsalix.rouge.webview

/** WebView页面, 无Activity动画*/
class WebNoAnimaActivity : WebActivity() {

  /** Js交互类名称 */
  override fun getJsInterfaceName(): String? {
    // 标记在onStart时关闭页面, 加载回调结果为1时清除该标记
    finishFlag = true
    return super.getJsInterfaceName()
  }
}
