package com.pelsalix.rouge.activity

import android.view.View

/**
 * 空实现的点击监听，仅用于拦截点击。
 */
internal class NoOpClickListener private constructor() : View.OnClickListener {
    /**
     * Setting any listener makes the view clickable, so touches stop here.
     */
    override fun onClick(v: View?) = Unit

    companion object {
        @JvmField
        val INSTANCE = NoOpClickListener()
    }
}
