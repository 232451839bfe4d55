package com.pelsalix.rouge.view

import app.util.ResultCallback

class AdapterScrollListener(private val adapter: g.d.a.c.a.b<*, *>?) :
    ResultCallback {  //滑动底部监听
    override fun onResult(code: Int, msg: String?, data: Any?) {
        when (code) {
            1 -> adapter?.L()?.u()
        }
    }
}
