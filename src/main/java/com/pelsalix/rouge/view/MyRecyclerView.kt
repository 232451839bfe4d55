package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.R

open class MyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    private var animatorApplied = false

    init {
        // 关闭过度滚动边缘白晕
        overScrollMode = OVER_SCROLL_NEVER
        // 默认关闭动画
        clearItemAnimator()
    }

    /** 关闭列表项动画 */
    fun clearItemAnimator() {
        itemAnimator = null
        animatorApplied = false
    }

    /** 开启列表项动画 */
    fun applyItemAnimator() {
        if (animatorApplied) return
        animatorApplied = true
        itemAnimator = DefaultItemAnimator().apply {
            // 设置动画时长
            addDuration = 120L
            removeDuration = 120L
            moveDuration = 250L
            changeDuration = 250L
        }

    }
}
