/*
 * Centered loading dialog that tracks its own shown state so repeated show requests do not stack.
 * getLoading hands back the existing instance or builds one, and the caller then shows it with
 * checkAndShowLoading and hides it with dismiss.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import com.pelsalix.rouge.R

/**
 * description ： 加载dialog
 */
class LoadingDialog private constructor(context: Context) {
    //loading
    private val loadingDialog: Dialog
    //是否显示
    private var isShow = false

    init {
        //初始化dialog
        this.loadingDialog = DialogUtil.initDialog(
            context,
            R.layout.wy_dialog_loading,
            Gravity.CENTER,
            false,
            false, 0F, false, null
        )
    }

    /**
     * 检查显示
     * */
    fun checkAndShowLoading(): Boolean {
        // Returns false when the dialog is already showing, and true only when this call displayed
        // it.
        if (isShow) {
            return false
        }
        //显示
        isShow = true
        loadingDialog.show()
        return true
    }

    /**
     * 关闭
     * */
    fun dismiss() {
        loadingDialog.dismiss()
        isShow = false
    }

    companion object {
        /**
         * 获取loading
         * */
        fun getLoading(dialog: LoadingDialog?, context: Context?): LoadingDialog? {
            // A null context yields null even when an instance is passed.
            context?.let { return dialog ?: LoadingDialog(it) }
            return null
        }
    }
}
