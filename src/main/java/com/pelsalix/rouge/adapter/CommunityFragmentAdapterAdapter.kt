/*
 * Binds the image and video entries of a community post in five layouts, chosen by item type.
 * Types 2 and 5 are resized within a box that is the screen width minus 60dp wide and 310dp high.
 * Type 3 shows a "+n" count, and type 5 shows a video cover. When a type 5 item is marked as
 * playing, convert sends a type 1 callback with the player views and URL to onMyListener, which a
 * position listener can wrap.
 */
package com.pelsalix.rouge.adapter

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CommunityFragmentAdapterImgM
import com.pelsalix.rouge.model.FindCommunityFragmentVideoM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import java.lang.ref.SoftReference

/**
 * 说明：视频点击播放回调type=1
 */
class CommunityFragmentAdapterAdapter(val onMyListener: OnMyListener?=null) : BaseMultiItemQuickAdapter<CommunityFragmentAdapterImgM,
        BaseViewHolder>(null) {
    /**
     * These are the bounds for resizing type 2 and type 5 cells, computed once at construction.
     */
    private val maxW: Int
    private val maxH: Int

    init {
        addItemType(1, R.layout.wy_adapter_cfaa_1)
        addItemType(2, R.layout.wy_adapter_cfaa_2)
        addItemType(3, R.layout.wy_adapter_cfaa_3)
        addItemType(4, R.layout.wy_adapter_cfaa_4)
        addItemType(5, R.layout.wy_adapter_cfaa_5)
        maxW = Utils.getScreenWidth(false) - Utils.dp2px(60f)
        maxH = Utils.dp2px(310f)
    }

    override fun convert(holder: BaseViewHolder, item: CommunityFragmentAdapterImgM) {
        if (holder.itemViewType == 2 || holder.itemViewType == 5) {
            // After the resize call, the container's height is copied onto the _1_1 view so that
            // the two heights match.
            ViewUtil.resetWithAndMaxHeight(holder.getView(R.id.wy_adapter_cfaa), maxW, maxH,
                item.with, item.height)
            val layoutParams = holder.getView<View>(R.id.wy_adapter_cfaa1_1).layoutParams
            layoutParams.height = holder.getView<View>(R.id.wy_adapter_cfaa).layoutParams.height
            holder.getView<View>(R.id.wy_adapter_cfaa1_1).layoutParams = layoutParams
        }
        //多图
        if (holder.itemViewType == 3) {
            // The count is item.size minus 3, so a size of 5 gives "+2".
            holder.setText(R.id.wy_adapter_cfaa1_1, "+${(item.size - 3)}")
        }
        when (holder.itemViewType) {
            1, 3 -> {
                PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_cfaa1_0),
                    Utils.getV3ImgPath(item.image),R.drawable.wy_default_grey_1)
            }
            2 -> {
                //单图
                val i = holder.getView<View>(R.id.wy_adapter_cfaa1_0).width - holder.getView<View>(R.id.wy_adapter_cfaa1_0).height
                if (i > 100) {
                    PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.getV3ImgPath(item.image),R.drawable.wy_default_grey_050)
                } else if (i < 100) {
                    PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.getV3ImgPath(item.image),R.drawable.wy_default_grey_150)
                } else {
                    PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.getV3ImgPath(item.image),R.drawable.wy_default_grey_1)
                }
            }
            5 -> {
                // Both views are shown first because holders are recycled; a playing item then
                // hides _3.
                holder.setGone(R.id.wy_adapter_cfaa5_0, false)
                holder.setGone(R.id.wy_adapter_cfaa5_3, false)
                PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_cfaa5_0),
                    Utils.getV3ImgPath(item.image),R.drawable.wy_default_grey_1)
                if (item.videoIsPlaying == "1") {
                    holder.setGone(R.id.wy_adapter_cfaa5_3, true)
                    // The views go in SoftReferences, so the callback object does not hold strong
                    // references to this row's views.
                    onMyListener?.back(1,
                        any = FindCommunityFragmentVideoM(SoftReference<View>(holder.getView(R.id.wy_adapter_cfaa5_2)), SoftReference<View>(holder.getView(R.id.wy_adapter_cfaa5_0)), SoftReference<View>(holder.getView(R.id.wy_adapter_cfaa5_3)), item.video_url))
                }
            }
        }
    }
}
