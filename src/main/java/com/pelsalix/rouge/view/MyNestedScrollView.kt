package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import app.util.ResultCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class MyNestedScrollView : NestedScrollView {
    private var lastTriggerValue: String? = "0"
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun setOnScrollChangeListener(onMyListener: ResultCallback) {
        setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val view = v.getChildAt(0)
                val childH = view.measuredHeight - v.measuredHeight // 允许最大滚动距离
                if (scrollY > (childH - 200) && lastTriggerValue != childH.toString()) {
                    lastTriggerValue = childH.toString() // 记录滑动位置
                    onMyListener.onResult(1)
                }
            }
        })
    }

    fun <T> setOnScrollChangeListener(adapter: BaseQuickAdapter<T, BaseViewHolder>?) {
        adapter?.loadMoreModule?.isAutoLoadMore = false
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        // 滑到底部时回调适配器
        setOnScrollChangeListener(AdapterScrollListener( adapter))
    }
}
