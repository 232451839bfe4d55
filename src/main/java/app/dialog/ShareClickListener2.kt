/*
 * Click handler that builds a ShareM from the video bean's title, share_url and cover_img plus
 * fixed strings. It passes that to ShareDialog.share with the activity, then closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.VideoListBean

//<editor-fold desc="点击分享">
class ShareClickListener2(
    val dialog:Dialog,
    val bean:VideoListBean,
    private val callback:ResultCallback,
    private val activity:Activity):View.OnClickListener {
    override fun onClick(v:View?) {
        ShareDialog.share(null,activity, ShareM("1", "1", "示例社区", bean.title, bean.share_url,
            bean.cover_img, null, null, "2"
        )
        )
        dialog.dismiss()
    }
}
//</editor-fold>
