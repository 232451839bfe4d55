package com.pelsalix.rouge.view

import app.util.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter

class AdapterScrollListener(private val adapter: BaseQuickAdapter<*, *>?) :
    ResultCallback {  //滑动底部监听
    override fun onResult(code: Int, msg: String?, data: Any?) {
        when (code) {
            1 -> adapter?.loadMoreModule?.loadMoreToLoading()
        }
    }
}
