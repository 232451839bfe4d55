/*
 * Loads the share image at 300 by 300 and reports to MiniShareCallback.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import com.pelsalix.rouge.utils.PictureUtil

suspend fun ShareDialog.loadMiniShareImage(activity: Activity) {
    PictureUtil.getBitmap(activity, shareM?.img, MiniShareCallback(this), false, 300, 300)
}
