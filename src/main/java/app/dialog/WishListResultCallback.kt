/*
 * Routes a result code: code 0 runs the notification permission check, and code 1 opens the wish
 * list screen.
 */
package app.dialog

import android.content.Context
import app.util.PushUtils
import app.util.ResultCallback
import com.pelsalix.rouge.activity.WishListActivity

/**
 * 愿望清单结果回调
 */
class WishListResultCallback(
    private val context: Context
) : ResultCallback {
    override fun onResult(type: Int, content: String?, options: Any?) {
        // Any other code is ignored.
        when (type) {
            0 -> PushUtils.checkNotificationPermission(context)
            1 -> WishListActivity.start(context)
        }
    }
}
