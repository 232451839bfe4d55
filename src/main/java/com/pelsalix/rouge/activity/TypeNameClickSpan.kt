/*
 * Clickable span for a video type name that opens that type's category in the detail activity.
 */
package com.pelsalix.rouge.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.pelsalix.rouge.model.VideoListTypeNameM

class TypeNameClickSpan(val m: VideoListTypeNameM, val activity: HomeSecondsVideoDetailActivity, builder: SpannableStringBuilder) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.openTypeCategory(m.id, m.type_name)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Replaces ClickableSpan's default link look with no underline and a fixed color.
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#547eb8")
    }
}
