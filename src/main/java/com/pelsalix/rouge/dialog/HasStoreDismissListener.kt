/*
 * When the dialog is dismissed, saves the current value of the shared checkbox flag through
 * SPSystemUtil.
 */
package com.pelsalix.rouge.dialog

import android.content.DialogInterface

import com.pelsalix.rouge.db.SPSystemUtil

import kotlin.jvm.internal.Ref

/**
 * 对话框消失监听器
 */
class HasStoreDismissListener(
    private val isCheck: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        SPSystemUtil.set7DaySecondsStoreTime(isCheck.element)
    }
}
