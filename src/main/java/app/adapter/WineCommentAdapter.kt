/*
 * Binds one comment on a wine: avatar, nickname, time, text, an optional "more" view and a
 * five-star score. Each bind first resets every star to the empty wy_star_2 drawable and makes it
 * visible. It then fills stars according to the score, or hides all of them in favour of a
 * fallback view. As a result, a recycled row never keeps another comment's rating.
 */
package app.adapter

import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.WineInfoCommentBean

/**
 * 酒款评论
 */
class WineCommentAdapter : BaseQuickAdapter<WineInfoCommentBean?, BaseViewHolder>
    (R.layout.wy_adapter_fragment_kwt1_comment) {

    override fun convert(holder: BaseViewHolder, item: WineInfoCommentBean?) {
        // The more view _11 is set before the null check, so a null item still hides it. Only a
        // non-null item with isShowMore true shows it.
        if (item != null && item.isShowMore) {
            holder.setGone(R.id.wy_adapter_f_kwt1_comment_11, false)
        } else {
            holder.setGone(R.id.wy_adapter_f_kwt1_comment_11, true)
        }
        // A null item binds nothing past the more view.
        if (item == null) return
        ImageUtils.loadAvatar(context, holder.getView(R.id.wy_adapter_f_kwt1_comment_1), Utils.prefixBaseUrl(item.avatar_image))
        holder.setText(R.id.wy_adapter_f_kwt1_comment_2, item.nickname)
        holder.setText(R.id.wy_adapter_f_kwt1_comment_4, item.addtime)
        holder.setText(R.id.wy_adapter_f_kwt1_comment_10, item.content)
        // Reset state: fallback view _12 is hidden and stars _5 to _9 are shown, before the score
        // decides otherwise.
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_12, true)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_5, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_6, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_7, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_8, false)
        holder.setGone(R.id.wy_adapter_f_kwt1_comment_9, false)
        // Every star starts as wy_star_2. The score branches below only overwrite the first N
        // stars, so no branch has to clear the rest.
        holder.setBackgroundResource(
            R.id.wy_adapter_f_kwt1_comment_5,
            R.drawable.wy_star_2
        )
        holder.setBackgroundResource(
            R.id.wy_adapter_f_kwt1_comment_6,
            R.drawable.wy_star_2
        )
        holder.setBackgroundResource(
            R.id.wy_adapter_f_kwt1_comment_7,
            R.drawable.wy_star_2
        )
        holder.setBackgroundResource(
            R.id.wy_adapter_f_kwt1_comment_8,
            R.drawable.wy_star_2
        )
        holder.setBackgroundResource(
            R.id.wy_adapter_f_kwt1_comment_9,
            R.drawable.wy_star_2
        )
        // score must be exactly one of the strings "1" to "5". That many stars, counting from _5,
        // switch to wy_star. For example, "3" fills _5, _6 and _7, while _8 and _9 stay wy_star_2.
        when (item.score) {
            "1" -> {
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_5,
                    R.drawable.wy_star
                )
            }
            "2" -> {
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_5,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_6,
                    R.drawable.wy_star
                )
            }
            "3" -> {
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_5,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_6,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_7,
                    R.drawable.wy_star
                )
            }
            "4" -> {
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_5,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_6,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_7,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_8,
                    R.drawable.wy_star
                )
            }
            "5" -> {
                // Score "5" is the only case that leaves no wy_star_2 star.
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_5,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_6,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_7,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_8,
                    R.drawable.wy_star
                )
                holder.setBackgroundResource(
                    R.id.wy_adapter_f_kwt1_comment_9,
                    R.drawable.wy_star
                )
            }
            else -> {
                // Any other score, such as null, "0", "4.5" or " 3", hides all five stars and
                // shows _12 instead.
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
