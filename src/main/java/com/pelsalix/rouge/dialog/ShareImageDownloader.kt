/*
 * Downloads the share image through download, reporting to ShareImageCallback.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity

fun ShareDialog.downloadShareImage(activity: Activity) {
    download(activity, shareM?.img, ShareImageCallback(this))
}
