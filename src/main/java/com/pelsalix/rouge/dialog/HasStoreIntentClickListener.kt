/*
 * Calls IntentToUtil.intentStoreMin on every click; being an object, one instance serves all
 * views.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import com.pelsalix.rouge.utils.IntentToUtil

/**
 * 跳转按钮点击监听器
 */
object HasStoreIntentClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        IntentToUtil.intentStoreMin()
    }
}
