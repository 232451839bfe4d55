/*
 * Handles OnMyListener callbacks by type. Type 0 passes the context to GeTuiUtil.checkAndToSet,
 * type 1 opens WishListActivity, and any other type does nothing.
 */
package com.pelsalix.rouge.dialog

import android.content.Context

import com.pelsalix.rouge.activity.WishListActivity
import com.pelsalix.rouge.utils.GeTuiUtil
import com.pelsalix.rouge.utils.OnMyListener

class OnceOrderAddListener(val context: Context): OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        when (type) {
            0 -> GeTuiUtil.checkAndToSet(context)
            1 -> WishListActivity.intentTo(context)
        }
    }
}
