/*
 * Supplies the load-more footer for the adapter library's BaseLoadMoreView from one inflated
 * layout, with each state getter looking up its child view by id in the holder. Only the end view
 * is adjusted: its bottom spacer is hidden when endBottom is 0, and otherwise it is shown and
 * sized to endBottom dp converted to pixels.
 */
package com.pelsalix.rouge.view

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import app.util.Utils

class MyBaseLoadMoreView(
    //加载结束视图的 bottom 高度(dp)，0 表示隐藏
    private val endBottom: Float = 0f
) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.wy_view_my_base_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        holder.getView<View>(R.id.load_more_load_end_view).apply {
            // The exact comparison with 0f means any other value, including a negative one, takes
            // the sizing branch.
            if (endBottom == 0f) {
                findViewById<View>(R.id.wy_view_mblm_end_bottom).visibility = View.GONE
            } else {
                findViewById<View>(R.id.wy_view_mblm_end_bottom).let {
                    it.visibility = View.VISIBLE
                    // The existing layoutParams object is changed in place, so the spacer layout
                    // must already define params.
                    it.layoutParams.height = Utils.dp2px(endBottom)
                }
            }
            return this
        }
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

}
