/*
 * Supplies the footer views for the adapter library's BaseLoadMoreView. getRootView inflates one
 * layout, and each state getter returns a child of that layout through the holder. Only the end
 * view is adjusted: bottomSpace, in dp, sets the height of an extra bottom spacer, or hides the
 * spacer when it is zero.
 */
package app.ui.widget

import android.view.View
import android.view.ViewGroup
import app.util.Utils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView

/**
 *     desc   : 加载更多脚
 */
class LoadMoreFooter constructor(val bottomSpace: Float = 0f) : BaseLoadMoreView() {

    /**
     * 获取加载中布局
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    /**
     * 获取加载完成布局
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    /**
     * 获取加载结束布局
     */
    override fun getLoadEndView(holder: BaseViewHolder): View {
        val view = holder.getView<View>(R.id.load_more_load_end_view)
        // With bottomSpace 0 the spacer is GONE, so the end view takes no extra room; any other
        // value makes it visible.
        if (bottomSpace == 0f) {
            view.findViewById<View>(R.id.wy_view_mblm_end_bottom)!!.visibility = View.GONE
        } else {
            val bottomView = view.findViewById<View>(R.id.wy_view_mblm_end_bottom)!!
            bottomView.visibility = View.VISIBLE
            val lp = bottomView.layoutParams
            // The dp value is converted by Utils.dpToPx and written into the spacer's existing
            // layout params object.
            lp.height = Utils.dpToPx(bottomSpace)
        }
        return view
    }

    /**
     * 获取加载失败布局
     */
    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    /**
     * 加载更多布局
     */
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.wy_view_my_base_load_more)
    }

}
