/*
 * Binds video cards in a staggered-grid load-more list and sizes each cover from the dimensions
 * read out of its cover URL. The card width comes from a value cached in SPSystemUtil. While that
 * value is 0, a bind only measures the view after layout, stores the width and asks for that item
 * to be rebound, so the card is filled on the second pass. When fromHome is set, a review badge is
 * shown on the user's own videos according to their status.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class FindVideoFragmentAdapter(
    var fromHome: Boolean = false,
) : BaseQuickAdapter<VideoListBean, BaseViewHolder>(
    R.layout.wy_adapter_uhvf
), LoadMoreModule {
    /**
     * Read once per adapter instance; 0 means no width has been stored yet.
     */
    private var newW: Int = SPSystemUtil.getFindVideoFragmentImgW()
    override fun convert(holder: BaseViewHolder, item: VideoListBean?) {
        if (item == null) return
        val imageSizeFromUri = Utils.getImageSizeFromUri(item.cover_img)
        if (newW == 0) {
            //Measure the image width once, cache it, then rebind this item.
            holder.getView<View>(R.id.wy_adapter_uhvf_2).post {
                newW = holder.getView<View>(R.id.wy_adapter_uhvf_2).width
                SPSystemUtil.setFindVideoFragmentImgW(newW)
                notifyItemChanged(holder.layoutPosition)
            }
        } else {
            ViewUtil.resetHeight(
                holder.getView(R.id.wy_adapter_uhvf_0),
                newW,
                imageSizeFromUri[0],
                imageSizeFromUri[1],
                false,
                newW
            )

            val itemView = holder.itemView
            val layoutParams: ViewGroup.MarginLayoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.marginEnd = Utils.dp2px(5f)
            // Positions 0 and 1 get a 10dp top margin and every later card gets 5dp; each card
            // gets a 5dp end margin.
            if (holder.layoutPosition <= 1) {
                layoutParams.topMargin = Utils.dp2px(10f)
            } else {
                layoutParams.topMargin = Utils.dp2px(5f)
            }
            holder.getView<View>(R.id.wy_adapter_uhvf_2).layoutParams = layoutParams
            if (fromHome) {
                // The badge becomes visible only when SPUserUtil.isMyself(item.uid) is true;
                // status "0" or "2" then picks its image.
                if (SPUserUtil.isMyself(item.uid)) {
                    holder.setGone(R.id.wy_adapter_uhvf_7, false)
                } else {
                    holder.setGone(R.id.wy_adapter_uhvf_7, true)
                }
                when (item.status) {
                    "0" -> holder.setBackgroundResource(R.id.wy_adapter_uhvf_7, R.drawable.wy_pending)
                    "2" -> holder.setBackgroundResource(R.id.wy_adapter_uhvf_7, R.drawable.wy_no_pass)
                    else -> {
                        // Any other status is written back to the bean as "1", and the badge is
                        // hidden, even for the owner.
                        item.status = "1"
                        holder.setGone(R.id.wy_adapter_uhvf_7, true)
                    }
                }
            } else {
                holder.setGone(R.id.wy_adapter_uhvf_7, true)
            }
            PictureUtil.loadImageTopRound(
                context,
                holder.getView(R.id.wy_adapter_uhvf_0),
                Utils.getV3ImgPath(item.cover_img),
                R.drawable.wy_default_write_050
            )
            val list = Utils.getNotNullList(item.topic_names)
            when {
                list.isNullOrEmpty() -> {
                    holder.setText(R.id.wy_adapter_uhvf_1, item.title)
                }
                else -> {
                    // Each topic is appended as " #title" after the video title. For example, the
                    // title "Video" with topics A and B gives "Video #A #B", with the coloured
                    // span starting at index 5, the title's length.
                    val builder = StringBuilder()
                    val title = "#"
                    list.forEach {
                        builder.append(" $title${it.title}")
                    }
                    ViewUtil.setTextColorSpan(
                        holder.getView(R.id.wy_adapter_uhvf_1),
                        "${item.title}${builder}",
                        arrayOf(builder.toString()),
                        arrayOf(item.title.toString().length),
                        "#2E7BFF",
                    )
                }
            }
            PictureUtil.loadCircle(
                context,
                holder.getView(R.id.wy_adapter_uhvf_3),
                Utils.getV3ImgPath(item.avatar_image)
            )
            holder.setText(R.id.wy_adapter_uhvf_4, item.nickname)
            holder.setText(
                R.id.wy_adapter_uhvf_6,
                FormatUtil.formatNumber(item.playnums, 1)
            )
        }
    }
}
