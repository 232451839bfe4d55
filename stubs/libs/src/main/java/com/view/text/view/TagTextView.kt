// Stand-in for TagTextView (com.view.text, not served): a TextView that shows tags (a view drawn once, or an image) before its text.
package com.view.text.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : TextView(context, attrs, defStyleAttr) {

    /** Shows view, measured at its wrap size and drawn once, as the next tag; marginRight px of space follow it. */
    fun addViewTag(view: View, marginRight: Int = 0) {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        addTag(BitmapDrawable(resources, bitmap), marginRight)
    }

    /** Shows the image that config names as the next tag (none when it names no image). */
    fun addImageTag(config: ImageTag.() -> Unit) {
        val tag = ImageTag().apply(config)
        val resId = tag.imageRes ?: return
        addTag(context.getDrawable(resId) ?: return, tag.marginRight)
    }

    /** Tags stay until the text is set again; each new one goes after those already shown. */
    private fun addTag(image: Drawable, marginRight: Int) {
        val drawable = InsetDrawable(image, 0, 0, marginRight, 0)
        drawable.setBounds(0, 0, image.intrinsicWidth + marginRight, image.intrinsicHeight)
        val content = SpannableStringBuilder(text ?: "")
        val at = content.getSpans(0, content.length, TagSpan::class.java).maxOfOrNull { content.getSpanEnd(it) } ?: 0
        content.insert(at, "\uFFFC")
        content.setSpan(TagSpan(drawable), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = content
    }

    class ImageTag {
        internal var imageRes: Int? = null
        internal var marginRight = 0

        fun setImage(resId: Int?) {
            imageRes = resId
        }

        fun setRightMargin(px: Int) {
            marginRight = px
        }
    }

    private class TagSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
}
