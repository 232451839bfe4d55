/*
 * Draws the photo slots of an auction listing in a three-column grid. Each slot's type picks its
 * icon and caption, and only types 1 and 100 also show the label view. A slot with an uploaded
 * image shows that image in place of the plain background.
 */
package app.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SendAuctionImgM
import app.util.ImageLoader
import app.util.Utils

/**
 * Photo slots of an auction listing: cover, labels, bottle neck, fill level, and more.
 */
class SendAuctionImgAdapter(recyclerView: RecyclerView) :
    BaseQuickAdapter<SendAuctionImgM, BaseViewHolder>(R.layout.wy_adapter_send_auction_img) {

    init {
        val mLayoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: SendAuctionImgM) {

        // Every bind starts from the same state, with label and delete hidden and background
        // shown, because a recycled holder may still carry another slot's views.
        holder.setGone(R.id.wy_adapter_sai_label, true)
        holder.setGone(R.id.wy_adapter_sai_delete, true)
        holder.setGone(R.id.wy_adapter_sai_bg, false)

        // A type outside these cases gets no icon or title set, so it keeps whatever the recycled
        // holder showed last.
        when (item.type) {
            1 -> {
                holder.setGone(R.id.wy_adapter_sai_label, false)
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "封面图必传")
            }

            2 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "正标")
            }
            3 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "背标")
            }
            4 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "瓶口")
            }
            5 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "酒液位置")
            }

            100 -> {
                holder.setGone(R.id.wy_adapter_sai_label, false)
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "封面图必传")
            }
            101 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_add)
                holder.setText(R.id.wy_adapter_sai_title, "可以上传更多")
            }
            102 -> {
                holder.setImageResource(R.id.wy_adapter_sai_icon, R.drawable.wy_camera)
                holder.setText(R.id.wy_adapter_sai_title, "3/3")
            }
        }

        // A null or empty uploadImg keeps the background. Otherwise the background is hidden and
        // the image is loaded into the cover view, with its URL passed through Utils.toPrefixUrl
        // and a grey placeholder.
        if (!item.uploadImg.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_sai_bg, true)
            ImageLoader.loadUniformCornerImage(
                context, holder.getView<ImageView>(R.id.wy_adapter_sai_cover),
                Utils.toPrefixUrl(item.uploadImg), R.drawable.wy_default_grey_1
            )
            // Only type 1 keeps the delete button hidden once it has an image. Type 100 shows the
            // label like type 1 but still gets a delete button.
            if (item.type != 1) {
                holder.setGone(R.id.wy_adapter_sai_delete, false)
            }
        }
    }
}
