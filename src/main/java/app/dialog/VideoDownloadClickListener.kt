/*
 * Handles the download button. A logged-in user is asked to confirm in a two-button dialog, and a
 * confirm result of code 1 is forwarded to the outer callback as code 2 with the video's play URL.
 * Anyone not logged in is sent to the login screen instead. The shared dialog ref is passed in and
 * then reassigned, so the dialog returned by the factory is kept for the next click.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.VideoListBean
import app.cache.UserPrefs
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

// 下载按钮点击
class VideoDownloadClickListener(
    private val selected: Ref.ObjectRef<Dialog?>,
    private val bean: VideoListBean,
    private val callback: ResultCallback,
    private val activity: Activity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (UserPrefs.isLogin()) {
            val listener = object : ResultCallback {
                override fun onResult(code: Int, text: String?, data: Any?) {
                    if (code == 1) {
                        callback.onResult(2, bean.playurl)
                    }
                }
            }
            selected.element = DialogFactory.showTwoButtonDialog(
                dialog = selected.element,
                context = activity,
                title = "是否下载本视频",
                negativeText = "取消",
                positiveText = "下载",
                callback = listener,
            )
        } else {
            LoginActivity.start(activity)
        }
    }
}
