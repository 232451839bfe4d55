/*
 * Share button handler that packs the video's title, share URL and cover image, together with
 * fixed values, into a ShareM. It hands that to ShareDialog.share and then dismisses the current
 * dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.VideoListBean
import app.util.ResultCallback

// 分享按钮点击
class VideoShareClickListener(
    private val dialog: Dialog,
    private val bean: VideoListBean,
    private val callback: ResultCallback,
    private val activity: Activity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val shareM = ShareM(
            "1", "1", "示例社区", bean.title, bean.share_url,
            bean.cover_img, null, null, "1"
        )
        ShareDialog.share(null, activity, shareM)
        dialog.dismiss()
    }
}
