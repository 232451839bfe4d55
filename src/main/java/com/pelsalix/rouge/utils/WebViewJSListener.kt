/*
 * Carries out the numbered commands it receives through OnMyListener.back, acting on shared
 * WebViewJS state: its activity, WebView, dialogs, view models and upload and payment fields.
 * Negative types close the page or step back; 2 shares, 3 handles load state, 4 opens the picture
 * chooser, 6 recolors the status bar, 7 checks for updates, 8 pays and 9 downloads. Every command
 * is ignored while js.activity is null, and types with no branch, such as 0 and 1, do nothing
 * here.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.ShareDialog
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.WebViewJSBackM
import com.pelsalix.rouge.model.WebViewJSChangeStatusM
import com.pelsalix.rouge.model.WebViewJSChooseFileM
import com.pelsalix.rouge.model.WebViewJSM
import kotlin.jvm.internal.Ref

class WebViewJSListener(val js: WebViewJS) : OnMyListener {

    override fun back(type: Int, msg: String?, any: Any?) {
        if (js.activity == null) {
            return
        }
        when (type) {
            -2 -> {
                js.activity!!.finish()
            }
            -1 -> {
                // Goes back in WebView history when possible; with no WebView or no history, the
                // activity finishes, as for type -2.
                if (js.webView != null && js.webView!!.canGoBack()) {
                    js.webView?.goBack()
                } else {
                    js.activity!!.finish()
                }
            }
            2 -> {
                // msg is parsed as ShareM JSON; OpenAppPageRunnable passes the share info value in
                // this slot.
                ShareDialog.show(null, js.activity, FormatUtil.fromJson(msg, ShareM::class.java))
            }
            3 -> {
                // Sub-type 1 marks a load failure and shows the fail view, 9 clears the WebView
                // cache, and 0 reloads, at the URL in data when one is given; other values and
                // non-WebViewJSBackM payloads are ignored.
                if (any is WebViewJSBackM) {
                    when (any.type) {
                        "1" -> {
                            //在此处显示异常UI
                            js.loadError = true
                            js.firstLoadView?.loadFail(true)
                        }
                        "9" -> {
                            //清除缓存
                            FileUtil.clearWebViewCache(js.webView)
                        }
                        "0" -> {
                            //刷新
                            if (!(any.data.isNullOrEmpty())) {
                                js.url = any.data
                            }
                            js.loadError = true
                            js.loadData()
                        }
                        else -> {
                        }
                    }
                }
            }
            4 -> {
                if (any is WebViewJSChooseFileM) {
                    // Parsed with 9 as the fallback argument.
                    val max: Int = Utils.parseInt(any.max, 9)
                    // A changed limit drops the cached chooser so showChosePicture builds a new
                    // one; for example, max 3 with maxNum 9 sets maxNum to 3 and clears imgDialog,
                    // while an unchanged limit reuses the dialog.
                    if (js.maxNum != max) {
                        js.maxNum = max
                        js.imgDialog = null
                    }
                    js.uploadDir = any.uploadDir
                }
                // Runs even without a WebViewJSChooseFileM payload, keeping the previous maxNum
                // and uploadDir.
                js.imgDialog = DialogUtil.showChosePicture(js.imgDialog, js.activity, 1, js.chooseImg, js.maxNum)
            }
            6 -> {
                // The flag is compared as the string 1; a full-screen page leaves the status bar
                // untouched.
                if (js.isFullActivity == "1") {
                    //全屏展示，不需要设置状态栏
                    return
                }
                if (any is WebViewJSChangeStatusM) {
                    Utils.setStatusColor(js.activity, any.color.toString(), any.isWhite == "1")
                }
            }
            7 -> {
                // The existing loading dialog is passed in and the result stored back on js, and
                // that same dialog goes to getVersionInfo.
                js.loadingDialog = LoadingDialog.getLoading(js.loadingDialog, js.activity)
                js.settingActivityVM?.getVersionInfo(js.loadingDialog)
            }
            8 -> {
                if (any is WebViewJSM) {
                    if (any.ad_path_param.isNullOrEmpty()) {
                        ToastUtil.instance.showToast("参数不存在")
                        return
                    }
                    // Fills js.payInfo from the keyed parameters, using an empty string for a null
                    // from or order number; unknown keys are skipped, and if payInfo is null
                    // nothing is set but toPay is still called.
                    any.ad_path_param?.forEach {
                        when (it.android_key) {
                            "from" -> js.payInfo?.from = it.android_val ?: ""
                            "payment" -> js.payInfo?.payWay = Utils.parseInt(it.android_val)
                            "main_order_no" -> js.payInfo?.main_order_no = it.android_val ?: ""
                            else -> {
                            }
                        }
                    }
                    js.cashierActivityVM?.toPay(js.payInfo, null, false)
                }
            }
            9 -> {
                //下载文件
                if (any is WebViewJSM) {
                    if (any.ad_path_param.isNullOrEmpty()) {
                        ToastUtil.instance.showToast("参数不存在")
                        return
                    }
                    // These holders are shared with DownloadDialogListener, which reads their
                    // elements only when the user picks the dialog item.
                    val url: Ref.ObjectRef<String?> = Ref.ObjectRef()
                    url.element = null
                    val suffix: Ref.ObjectRef<String?> = Ref.ObjectRef()
                    // suffix starts as jpg and falls back to jpg when the parameter value is null;
                    // a missing url stays null.
                    suffix.element = "jpg"
                    val showProgressListener: Ref.ObjectRef<String?> = Ref.ObjectRef()
                    showProgressListener.element = null
                    var showDialog: String? = null
                    any.ad_path_param?.forEach {
                        when (it.android_key) {
                            "url" -> {
                                url.element = it.android_val
                            }
                            "suffix" -> {
                                suffix.element = it.android_val ?: "jpg"
                            }
                            "showProgressListener" -> {
                                showProgressListener.element = it.android_val
                            }
                            "showDialog" -> {
                                showDialog = it.android_val
                            }
                            else -> {
                            }
                        }
                    }
                    // With showDialog 1, the download waits for the user: an image suffix (jpg,
                    // png, gif) offers a save-image item and anything else a save-file item, and
                    // DownloadDialogListener starts the download on type 1. The return skips the
                    // direct download below.
                    if (showDialog == "1") {
                        val commonDialogList: MutableList<CommonDialogBean> = mutableListOf()
                        when (suffix.element) {
                            "jpg", "png", "gif" -> {
                                commonDialogList.add(CommonDialogBean("保存图片"))
                            }
                            else -> {
                                commonDialogList.add(CommonDialogBean("保存文件"))
                            }
                        }
                        DialogUtil.showCommon4(
                            null,
                            js.activity,
                            CommonDialogM(commonDialogList),
                            DownloadDialogListener(
                                url,
                                suffix,
                                showProgressListener,
                                this,
                                type,
                                msg,
                                any
                            )
                        )
                        return
                    }
                    // Without the dialog flag, the download starts at once.
                    js.downloadFile(url.element, suffix.element, showProgressListener.element)
                }
            }
        }
    }

}
