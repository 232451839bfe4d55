/*
 * On click, checks SinaWeiboUtil for the app, shows a loading dialog and fetches the share image
 * as a 300 by 300 bitmap on the IO dispatcher. It then shares the title, description and link
 * through SinaWeiboUtil.showUriToQQFriend on the main thread. A loaded image is compressed and
 * sent as the thumbnail, and a failed load shares with null instead. The loading dialog is
 * dismissed just before either share.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.SinaWeiboUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QqShareClickListener(
    private val shareDialog: ShareDialog,
    private val activity: Activity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val isOk = SinaWeiboUtil.instance.checkAppExist()
        if (!isOk) {
            return
        }
        // The current loadDialog is passed in and the result is stored back, so the callbacks
        // below dismiss that same instance.
        shareDialog.loadDialog = LoadingDialog.getLoading(shareDialog.loadDialog, activity)
        val b = shareDialog.loadDialog?.checkAndShowLoading()
        // Only true lets the share go ahead; false, or null when there is no loading dialog,
        // leaves the click with no effect.
        if (b == true) {
            GlobalScope.launch(Dispatchers.IO) {
                val callback = object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        if (type == 0) {
                            GlobalScope.launch(Dispatchers.IO) {
                                // On success the payload must be a Bitmap, or this cast throws;
                                // compression runs on IO before the switch to Main.
                                val sourceData = Utils.compress(32, any as Bitmap)
                                GlobalScope.launch(Dispatchers.Main) {
                                    //分享
                                    shareDialog.loadDialog?.dismiss()
                                    SinaWeiboUtil.instance.showUriToQQFriend(
                                        activity,
                                        shareDialog.shareM?.title,
                                        shareDialog.shareM?.des,
                                        shareDialog.shareM?.linkUrl,
                                        sourceData
                                    )
                                }
                            }

                        }else{
                            // Image could not be loaded: share without a thumbnail
                            GlobalScope.launch(Dispatchers.Main) {
                                shareDialog.loadDialog?.dismiss()
                                SinaWeiboUtil.instance.showUriToQQFriend(
                                    activity,
                                    shareDialog.shareM?.title,
                                    shareDialog.shareM?.des,
                                    shareDialog.shareM?.linkUrl,
                                   null
                                )
                            }

                        }
                    }
                }
                // The result comes back through callback, and each of its branches ends on the
                // main thread.
                PictureUtil.getBitmap(activity, shareDialog.shareM?.img, callback, width = 300, height = 300)
            }
        }
    }
}
