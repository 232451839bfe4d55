/*
 * Shows messages through one custom toast layout inflated once from the application context and
 * placed near the bottom of the screen, and each new message cancels the previous toast.
 * showToastSafe is the entry point from any thread: it shows at once on the main thread and
 * otherwise launches onto Dispatchers.Main. Most other methods are fixed texts or aliases that
 * forward to it.
 */
package app.util

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 吐丝组件
class ToastUtil {
    // 伴随单例静态类
    companion object {
        // 首次引用时创建实例(线程同步)
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToastUtil() }
        fun getInstance(): ToastUtil { return lazyInstance }

        fun lazyInstance(): ToastUtil = lazyInstance

        fun get(): ToastUtil = lazyInstance

        val toast: ToastUtil
            get() = lazyInstance

        @JvmName("lazy")
        fun getLazyInstance(): ToastUtil = lazyInstance

        @get:JvmName("instance")
        val instance: ToastUtil
            get() = lazyInstance
    }

    /**
     * Inflated when the singleton is first referenced, using WyApplication.getContext(). The same
     * view and TextView are reused for every toast.
     */
    private val view = LayoutInflater.from(WyApplication.getContext()).inflate(R.layout.wy_toast, null)
    private val messageText = view.findViewById<TextView>(R.id.wy_toast_0)
    /**
     * Holds only the most recent toast, so cancelToast can cancel only that one.
     */
    private var toast: Toast? = null

    fun cancelToast() {
        toast?.cancel()
    }

    // 新的通知事件 替代之前的通知
    fun showToast(message: String?, isLongDuration: Boolean) {
        // 取消上次的Toast
        cancelToast()

        // 初始化实例
        toast = Toast.makeText(WyApplication.getContext(),
            "", if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        // The offset is 14% of the screen height, so a 2000 px screen places the toast 280 px
        // above the bottom.
        toast?.setGravity(Gravity.BOTTOM, 0,
            (AppUtils.getScreenHeight(false) * 0.14).toInt())
        // The shared view is attached to each new Toast, and its text is set afterwards, just
        // before show.
        toast?.view = view

        // 显示
        messageText?.text = message
        toast?.show()
    }

    fun showCameraError() {
        showToastSafe(AppUtils.getStringRes(R.string.wy_camera_error))
    }

    fun showDataError() {
        showToastSafe(AppUtils.getStringRes(R.string.wy_error_data))
    }

    fun showFeedbackError() {
        showToastSafe(AppUtils.getStringRes(R.string.wy_error_feedback))
    }

    fun showQuotaError() {
        showToastSafe("数量修改失败,超出限购数量")
    }

    fun showNoNetwork() {
        showToastSafe("无网络,请先检查")
    }

    fun showMobileDataWarning() {
        showToastSafe("当前在非WiFi网络下,请注意你的流量")
    }

    fun showLiked(liked: String?) {
        // "点赞" shows nothing. Any other action is prefixed with "已", so "收藏" shows "已收藏".
        if (liked == "点赞") {
            return
        }
        showToastSafe("已${liked}")
    }

    fun showCommentSuccess() {
        showToastSafe("评论成功")
    }

    fun showPublishSuccess() {
        showToastSafe("发布成功")
    }

    /**
     * Defaults to the long duration. Off the main thread, the toast appears later, from a
     * coroutine on Dispatchers.Main.
     */
    fun showToastSafe(message: String?, isLongDuration: Boolean = true) {
        // 部分非UI组件回掉支持
        if (AppUtils.isMainThread()) {
            showToast(message, isLongDuration)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            showToast(message, isLongDuration)
        }
    }

    fun showOn(message: String?) = showToastSafe(message)

    fun wyTips() = showFeedbackError()

    fun showError() = showDataError()

    /** "已" plus the action, as showLiked. */
    fun showSuccess(action: String?) = showLiked(action)

    fun show(message: String?) = showToastSafe(message)

    fun showMessage(message: String?) = showToastSafe(message)

    /**
     * This one-argument overload goes through showToastSafe with the long duration, unlike the
     * two-argument showToast, which must run on the main thread.
     */
    fun showToast(message: String?) = showToastSafe(message)

    /** Shows "已" plus the action, e.g. "已删除", as showLiked does. */
    fun shortShow(action: String?) = showLiked(action)

    fun showActionSuccess(action: String?) = showLiked(action)

    // 待审核提示
    fun showAuditPending() {
        showToastSafe("审核还未通过哦~")
    }
}
