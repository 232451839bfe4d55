/*
 * Binds one AllBattleListBean row of a two-sided battle list. It writes the title, both side
 * labels and the participant count, fills up to three avatar slots, and then picks the clock icon,
 * time text, side colours and progress bar from the battle's state and the user's vote. Because
 * the quick adapter reuses row views, convert first returns every background, visibility and
 * colour it may later change to a default, and the branches only override those defaults. Drawing
 * the progress bar is handed to ViewUtil.setBattleProgress together with the views it fills.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllBattleListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * convert runs for every position shown, on holders that may still carry another item's look, so
 * each call has to describe the whole row.
 */
class CommunityFragmentH1Adapter : BaseQuickAdapter<AllBattleListBean, BaseViewHolder>(R.layout.wy_adapter_community_fragment_3) {
    override fun convert(holder: BaseViewHolder, item: AllBattleListBean) {
        // Ended battles swap this card background and the two badge backgrounds for other
        // drawables. They are reset here on every bind, or a recycled row from an ended battle
        // would keep its grey look.
        holder.setBackgroundResource(R.id.wy_adapter_ab_22, R.drawable.wy_shape_bg_fff3f1_sr_cr_c)

        holder.setBackgroundResource(R.id.wy_adapter_ab_1, R.drawable.wy_battle_pk_bg)
        holder.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk)

        holder.setText(R.id.wy_adapter_ab_0, item.title)
        holder.setText(R.id.wy_adapter_ab_3, item.just)
        holder.setText(R.id.wy_adapter_ab_4, item.back)
        // The count is formatted by FormatUtil and followed by a fixed suffix meaning "people have
        // joined".
        holder.setText(R.id.wy_adapter_ab_11, "${FormatUtil.formatNumber(item.count)}人已参与")

        // All three avatar slots are hidden first, and only the ones needed are shown again below,
        // so a row with fewer avatars never shows pictures left over from an earlier item.
        holder.setGone(R.id.wy_adapter_ab_14, true)
        holder.setGone(R.id.wy_adapter_ab_13, true)
        holder.setGone(R.id.wy_adapter_ab_12, true)

        // Slots fill from ab_12 outward. One avatar uses ab_12; two use ab_13 then ab_12; three
        // use ab_14, ab_13 and ab_12 in list order. The size checks are separate ifs, but at most
        // one of them can match.
        if (!item.avatar.isNullOrEmpty()) {
            if (item.avatar!!.size == 1) {
                holder.setGone(R.id.wy_adapter_ab_12, false)

                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![0])
            }
            if (item.avatar!!.size == 2) {
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)

                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![0])
                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![1])
            }
            if (item.avatar!!.size == 3) {
                holder.setGone(R.id.wy_adapter_ab_14, false)
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)

                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_14), item.avatar!![0])
                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![1])
                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![2])
            }
            // With four or more avatars, only the first two are loaded, into ab_14 and ab_13, and
            // ab_12 shows a fixed "more" image instead of a third face. For example, five avatars
            // show faces 0 and 1 plus the more icon.
            if (item.avatar!!.size > 3) {
                holder.setGone(R.id.wy_adapter_ab_14, false)
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)

                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_14), item.avatar!![0])
                PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![1])

                holder.setImageResource(R.id.wy_adapter_ab_12, R.drawable.wy_battle_more)
            }
        }

        // Both side labels start each bind in the neutral dark colour; the voted branches below
        // grey one side and highlight the other.
        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#333333"))
        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#333333"))

        // The progress area ab_18, the block ab1_5 and the per-side markers ab_19 and ab_20 are
        // all hidden here, and each state branch reveals only its own subset.
        holder.setGone(R.id.wy_adapter_ab_18, true) // 进度
        holder.setGone(R.id.wy_adapter_ab1_5, true)
        holder.setGone(R.id.wy_adapter_ab_19, true)
        holder.setGone(R.id.wy_adapter_ab_20, true)

        // justB is read as a percentage and scaled to a fraction, so a parsed value of 65 becomes
        // 0.65. The same value feeds every setBattleProgress call below.
        val progress = Utils.parseFloat(item.justB) / 100

        // state is matched as a string: "0" is not started, "1" is running and "2" is ended. Any
        // other value changes nothing beyond the defaults set above.
        when (item.state) {
            "0" -> {
                // battle未开始
                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_ab_9, "开始时间：" + item.start_time)
                // Before the start, only the progress area is shown; no vote state is applied and
                // setBattleProgress is not called.
                holder.setGone(R.id.wy_adapter_ab_18, false) // 进度
            }
            "1" -> {
                // battle已开始

                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_ab_9, "结束时间：" + item.end_time)
                // is_vote() is compared as a string. "2" means the user backed side B, "1" side A,
                // and anything else no vote. The int passed to setBattleProgress follows the same
                // mapping (2, 1, 0).
                when (item.is_vote()) {
                    "2" -> {
                        // 用户已参加B

                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_20, false)

                        // A vote for B greys label A, paints label B red and reveals ab1_5 with
                        // B's marker ab_20. The A branch mirrors this, with blue for A and marker
                        // ab_19.
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#AAAAAA"))

                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#E80404"))
                        // The third argument is false while the battle runs; only the ended branch
                        // derives it from item.status. The views passed are the pieces of the
                        // included progress widget, in the order setBattleProgress takes them.
                        ViewUtil.setBattleProgress(
                            progress,
                            2,
                            false,
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                    "1" -> {
                        // 用户已参加A

                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_19, false)

                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#2E7BFF"))

                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#AAAAAA"))
                        ViewUtil.setBattleProgress(
                            progress,
                            1,
                            false,
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                    else -> {
                        // 用户未参加

                        holder.setGone(R.id.wy_adapter_ab_18, false) // 进度

                        ViewUtil.setBattleProgress(
                            progress,
                            0,
                            false,
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                }
            }
            "2" -> {
                // battle已结束

                holder.setBackgroundResource(R.id.wy_adapter_ab_22, R.drawable.wy_shape_bg_f5f5f5_sr_cr_c)

                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time_1)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#666666"))
                holder.setText(R.id.wy_adapter_ab_9, "battle 已结束")
                //  is_vote
                // 当时用户未参加 为0
                // 当时用户参加A 为1
                // 当时用户参加B 为2
                when (item.is_vote()) {
                    "2" -> {
                        // 用户已参加B

                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_20, false)

                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#AAAAAA"))

                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#E80404"))
                        ViewUtil.setBattleProgress(
                            progress,
                            2,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                    "1" -> {
                        // 用户已参加A

                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_19, false)

                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#2E7BFF"))

                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#AAAAAA"))
                        ViewUtil.setBattleProgress(
                            progress,
                            1,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                    else -> {
                        // 用户未参加

                        holder.setGone(R.id.wy_adapter_ab1_5, false)

                        // Unlike a running battle, an ended one the user skipped reveals ab1_5
                        // rather than ab_18. Both badge backgrounds also switch to their ended
                        // versions, which is why they are reset at the top of convert.
                        holder.setBackgroundResource(R.id.wy_adapter_ab_1, R.drawable.wy_battle_pk_bg_1)
                        holder.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk_2)

                        ViewUtil.setBattleProgress(
                            progress,
                            0,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0) as View,
                            holder.getView(R.id.wy_include_bp4) as TextView,
                            holder.getView(R.id.wy_include_bp3) as View,
                            holder.getView(R.id.wy_include_bp5) as TextView,
                            holder.getView(R.id.wy_include_bp2) as View,
                            holder.getView(R.id.wy_include_bp1) as View
                        )
                    }
                }
            }
            else -> {
            }
        }
    }
}
