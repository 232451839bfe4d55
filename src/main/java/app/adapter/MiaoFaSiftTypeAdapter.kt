/*
 * Binds sift categories to a horizontal row of rounded images with names: bold #333333 for the
 * selected one, default #666666 otherwise. When given a RecyclerView, the constructor installs a
 * NoScrollLinearLayoutManager and attaches itself, so callers need not do either.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.view.NoScrollLinearLayoutManager

class MiaoFaSiftTypeAdapter(view: RecyclerView?) : BaseQuickAdapter<MiaoFaSiftBean?, BaseViewHolder>(
    R.layout.wy_adapter_miao_fa_sift_activity_type
) {

    init {
        // A null view is allowed and skips this setup; the caller must then set the layout manager
        // and adapter itself.
        view?.run {
            layoutManager = NoScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@MiaoFaSiftTypeAdapter
        }
    }

    override fun convert(holder: BaseViewHolder, bean: MiaoFaSiftBean?) {
        if (bean == null) {
            return
        }
        holder.run {
            ImageUtils.loadRoundedImage(context
                , getView<ImageView>(R.id.wy_adapter_mff_type_0),
                Utils.prefixBaseUrl(bean.image),
                R.drawable.wy_default_grey_1)
            setText(R.id.wy_adapter_mff_type_1, bean.second_name)
            if (bean.isSelect) {
                ViewHelper.setBoldFont(getView<TextView>(R.id.wy_adapter_mff_type_1))
                setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColorOr("#333333"))
            } else {
                ViewHelper.setDefaultFont(getView<TextView>(R.id.wy_adapter_mff_type_1))
                setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColorOr("#666666"))
            }
        }
    }
}
