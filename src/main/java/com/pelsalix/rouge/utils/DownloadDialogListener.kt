/*
 * Carries the download parameters gathered by WebViewJSListener into the save dialog's callback,
 * and calls js.downloadFile with their current values only when the dialog reports type 1.
 */
package com.pelsalix.rouge.utils

import kotlin.jvm.internal.Ref

class DownloadDialogListener(
    val url: Ref.ObjectRef<String?>,
    val suffix: Ref.ObjectRef<String?>,
    val showProgressListener: Ref.ObjectRef<String?>,
    val outer: WebViewJSListener,
    val type: Int,
    val msg: String?,
    val any: Any?
) :
    OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        when (type) {
            1 -> {
                outer.js.downloadFile(url.element, suffix.element, showProgressListener.element)
            }
            else -> {
            }
        }
    }

}
