/*
 * A bottom dialog listing a video's goods. It is built once and refilled on each show. The
 * constructor wires the root height, the close view, the list with its adapter, and a dismiss
 * listener that runs whatever action the latest show stored. The companion show reuses a passed
 * picker, so callers can keep one instance across calls.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.SchemeRouter
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoGoodsBean

/**
 * Bottom list of the goods shown in a video, [height] pixels high. A tapped goods opens its detail
 * page (by period when set, else by id); closing the list runs the dismiss action.
 */
class GoodsPicker(context: Context, height: Int) {

    private val dialog: Dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_video_goods, Gravity.BOTTOM, true)
    private val adapter = GoodsAdapter()
    private var onDismiss: (() -> Unit)? = null

    init {
        // The height is written into the root's existing layout params and then assigned back.
        dialog.findViewById<View>(R.id.wy_dialog_video_goods_0)?.let { root ->
            root.layoutParams = root.layoutParams?.also { it.height = height }
        }
        dialog.findViewById<View>(R.id.wy_dialog_video_goods_1)?.setOnClickListener { dialog.dismiss() }
        // When a goods has both a period and an id, the period is the one passed to the router.
        adapter.setOnItemClickListener { _, _, position ->
            val goods = adapter.getItem(position)
            SchemeRouter.openGoods(context, goods.period ?: goods.id)
        }
        dialog.findViewById<RecyclerView>(R.id.wy_dialog_video_goods_2)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GoodsPicker.adapter
        }
        // The listener reads onDismiss when the dialog closes, not when it is built. Each show can
        // therefore swap the action, and it runs for any close: the close view, dismiss(), or the
        // dialog's own cancel.
        dialog.setOnDismissListener { onDismiss?.invoke() }
    }

    fun show(goods: List<VideoGoodsBean>, onDismiss: (() -> Unit)?) {
        // The action is replaced even by null, so a show without one drops the previous action.
        this.onDismiss = onDismiss
        adapter.setList(goods)
        dialog.show()
    }

    fun dismiss() = dialog.dismiss()

    private class GoodsAdapter : BaseQuickAdapter<VideoGoodsBean, BaseViewHolder>(R.layout.wy_adapter_video_goods) {
        override fun convert(holder: BaseViewHolder, item: VideoGoodsBean) {
            ImageLoader.loadRoundedImage(context, holder.getView<ImageView>(R.id.wy_adapter_video_goods_0), Utils.prefixBaseUrl(item.image),
                R.drawable.wy_default_grey_050)
            holder.setText(R.id.wy_adapter_video_goods_1, item.title)
            holder.setText(R.id.wy_adapter_video_goods_2, item.short_desc)
            // The price is shown with a yuan sign in front of FormatUtils.formatPrice's text.
            holder.setText(R.id.wy_adapter_video_goods_3, "¥" + FormatUtils.formatPrice(item.price))
        }
    }

    companion object {
        /** Reuses [picker] when given, else builds one; null only without a context. */
        fun show(picker: GoodsPicker?, context: Context?, goods: List<VideoGoodsBean>, height: Int, onDismiss: (() -> Unit)? = null): GoodsPicker? {
            // A passed picker keeps the context and height it was built with. The height argument
            // only matters when a new picker is built.
            val target = picker ?: context?.let { GoodsPicker(it, height) } ?: return null
            target.show(goods, onDismiss)
            return target
        }
    }
}
