/*
 * Click handler that copies the video's share URL to the clipboard; it neither dismisses a dialog
 * nor calls the callback.
 */
package app.dialog

import android.app.Activity
import android.view.View
import com.pelsalix.rouge.model.VideoListBean
import app.util.ResultCallback
import app.util.Utils

// 复制链接按钮点击
class ShareUrlCopyClickListener(
    private val bean: VideoListBean,
    private val callback: ResultCallback,
    activity: Activity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils.copyToClipboard(bean.share_url)
    }
}
