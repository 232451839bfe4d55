/*
 * Holds a layout and two views through soft references, so each get() may return null, plus a
 * nullable URL and a position defaulting to 0.
 */
package com.pelsalix.rouge.model

import android.view.View
import android.widget.RelativeLayout
import java.lang.ref.SoftReference

data class FindCommunityFragmentVideoM(
    val loadView: SoftReference<RelativeLayout>,
    val coverView: SoftReference<View>,
    val playView: SoftReference<View>,
    val video_url: String?,
    var position: Int = 0
)
