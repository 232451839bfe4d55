/*
 * Binds one comment row: avatar, nickname, time, text, a five-star rating and an optional extra
 * view driven by isShowMore. Because BaseQuickAdapter reuses holders, every bind first puts the
 * rating views back into a default state and only then applies the score, so no stars or hidden
 * views carry over from a row bound earlier. The score is a string matched exactly against "1" to
 * "5"; any other value replaces the stars with view _12.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.WineInfoCommentBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class KWTab1FragmentCommentAdapter : BaseQuickAdapter<WineInfoCommentBean, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_comment) {
    override fun convert(holder: BaseViewHolder, item: WineInfoCommentBean?) {
        // This runs before the null check, so even a null item sets view _11. The view is shown
        // only when isShowMore is exactly true and is hidden for false or a null item.
        if (item?.isShowMore == true) {
            holder.setGone(R.id.wy_adapter_f_kwt1_comment_11, false)
        } else {
            holder.setGone(R.id.wy_adapter_f_kwt1_comment_11, true)
        }
        if (item == null) {
            return
        }
        // The avatar path goes through Utils.getV3ImgPath before it is loaded into the circular
        // image view.
        PictureUtil.loadCircle(
            context,
            holder.getView(R.id.wy_adapter_f_kwt1_comment_1),
            Utils.getV3ImgPath(item.avatar_image)
        )
        holder.setText(R.id.wy_adapter_f_kwt1_comment_2, item.nickname)
        holder.setText(R.id.wy_adapter_f_kwt1_comment_4, item.addtime)
        holder.setText(R.id.wy_adapter_f_kwt1_comment_10, item.content)

        // These lines set the default state for a recycled holder: view _12 is hidden, and all
        // five star views are visible and drawn with wy_star_2. The when below then only has to
        // change what differs from that state.
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_12, true)

        holder.setGone(R.id.wy_adapter_f_kwt1_comment_5, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_6, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_7, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_8, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_9, false)

        holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star_2)
        holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_6, R.drawable.wy_star_2)
        holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_7, R.drawable.wy_star_2)
        holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_8, R.drawable.wy_star_2)
        holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_9, R.drawable.wy_star_2)

        // Each matched score repaints that many stars with wy_star, starting from _5. For example,
        // "3" gives wy_star on _5, _6 and _7, while _8 and _9 keep wy_star_2. Matching uses exact
        // strings, so "0", "3.5", " 3" or null fall through to else.
        when (item.score) {
            "1" -> {
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star)
            }
            "2" -> {
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_6, R.drawable.wy_star)
            }
            "3" -> {
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_6, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_7, R.drawable.wy_star)
            }
            "4" -> {
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_6, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_7, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_8, R.drawable.wy_star)
            }
            "5" -> {
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_5, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_6, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_7, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_8, R.drawable.wy_star)
                holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_comment_9, R.drawable.wy_star)
            }

            else -> {
                // For an unmatched score, all five stars are hidden and view _12 is shown in their
                // place.
                holder.setGone(R.id.wy_adapter_f_kwt1_comment_12, false)

                holder.setGone(R.id.wy_adapter_f_kwt1_comment_5, true)
                holder.setGone(R.id.wy_adapter_f_kwt1_comment_6, true)
                holder.setGone(R.id.wy_adapter_f_kwt1_comment_7, true)
                holder.setGone(R.id.wy_adapter_f_kwt1_comment_8, true)
                holder.setGone(R.id.wy_adapter_f_kwt1_comment_9, true)
            }
        }
    }
}
