/*
 * Turns a WebView download request into a browser prompt posted to the UI thread; the request is
 * dropped when js.activity is null.
 */
package com.pelsalix.rouge.utils

import android.webkit.DownloadListener

class WebViewDownloadListener(
    val js: WebViewJS
) :
    DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        js.activity?.runOnUiThread(DownloadPromptRunnable(this, url))
    }
}
