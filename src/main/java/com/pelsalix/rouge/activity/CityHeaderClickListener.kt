/*
 * A stateless singleton that listens for item clicks from a quick adapter; its handler takes no
 * action for any position.
 */
package com.pelsalix.rouge.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object CityHeaderClickListener : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
    }
}
