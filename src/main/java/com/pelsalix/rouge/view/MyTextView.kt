package com.pelsalix.rouge.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.Utils

open class MyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setGradientText(text: String?, startColor: String?, endColor: String?) {
        val textShader = LinearGradient(
            0f,
            0f,
            0f,
            this.textSize,
            Utils.parseColorOr(startColor),
            Utils.parseColorOr(endColor),
            Shader.TileMode.CLAMP
        )
        this.paint.shader = textShader
        this.text = text
    }
}
