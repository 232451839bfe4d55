/*
 * Binds one battle entry per list row: a title, two side texts, a participant count, up to three
 * avatars, a time or ended label and a vote progress bar. Each bind first resets backgrounds, text
 * colors and optional views to defaults, because recycled holders keep whatever the previous item
 * set. It then branches on item.state and item.is_vote to switch on only the parts that apply.
 * State "0" shows a start time, "1" an end time with running progress, and "2" an ended look where
 * progress also depends on item.status. The progress drawing is handed to
 * ViewHelper.updateBattleProgress, with the same six views in the same order in every call.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllBattleListBean
import app.util.ImageUtils
import app.util.FormatUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Implementing LoadMoreModule lets BaseQuickAdapter attach its load-more support, so the list can
 * page in more battles at the bottom.
 */
class BattleListAdapter2 : BaseQuickAdapter<AllBattleListBean?, BaseViewHolder>(R.layout.wy_adapter_all_battle),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AllBattleListBean?) {
        // A null entry returns before any binding, so nothing in that row is updated for it.
        item ?: return

        // The card background and both side backgrounds are set on every bind because the ended,
        // no-vote branch swaps them to other drawables, and a recycled holder would otherwise keep
        // those.
        holder.setBackgroundResource(R.id.wy_adapter_ab_22, R.drawable.wy_shape_bg_fff3f1_sr_cr_c)
        holder.setBackgroundResource(R.id.wy_adapter_ab_1, R.drawable.wy_battle_pk_bg)
        holder.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk)
        holder.setText(R.id.wy_adapter_ab_0, item.title)
        holder.setText(R.id.wy_adapter_ab_3, item.just)
        holder.setText(R.id.wy_adapter_ab_4, item.back)
        // The participant count goes through FormatUtils.formatNumber and gets the suffix 人已参与
        // ("people have joined").
        holder.setText(R.id.wy_adapter_ab_11, FormatUtils.formatNumber(item.count) + "人已参与")
        // All three avatar slots start hidden; the block below re-shows only as many as there are
        // avatars.
        holder.setGone(R.id.wy_adapter_ab_14, true)
        holder.setGone(R.id.wy_adapter_ab_13, true)
        holder.setGone(R.id.wy_adapter_ab_12, true)
        // 最多显示三个头像，超过三个时第三个位置显示"更多"
        item.avatar?.let {
            if (it.isEmpty()) {
                return@let
            }
            // Slots fill from ab_12 outward: one avatar goes in ab_12, two go in ab_13 then ab_12,
            // and three go in ab_14, ab_13 and ab_12 in list order.
            if (item.avatar!!.size == 1) {
                holder.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![0])
            }
            if (item.avatar!!.size == 2) {
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![0])
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![1])
            }
            if (item.avatar!!.size == 3) {
                holder.setGone(R.id.wy_adapter_ab_14, false)
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_14), item.avatar!![0])
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![1])
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_12), item.avatar!![2])
            }
            // With more than three, e.g. five avatars, only avatar[0] and avatar[1] are loaded
            // into ab_14 and ab_13, and ab_12 gets the wy_battle_more image instead of a photo.
            if (item.avatar!!.size > 3) {
                holder.setGone(R.id.wy_adapter_ab_14, false)
                holder.setGone(R.id.wy_adapter_ab_13, false)
                holder.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_14), item.avatar!![0])
                ImageUtils.loadAvatar(this.context, holder.getView(R.id.wy_adapter_ab_13), item.avatar!![1])
                holder.setImageResource(R.id.wy_adapter_ab_12, R.drawable.wy_battle_more)
            }
        }
        // Both side texts are reset to #333333 because the voted branches recolor them blue, red
        // or grey.
        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#333333"))
        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#333333"))
        // These four optional views start hidden, and each state branch re-shows only the ones it
        // needs; for example, state "0" shows only ab_18.
        holder.setGone(R.id.wy_adapter_ab_18, true)
        holder.setGone(R.id.wy_adapter_ab1_5, true)
        holder.setGone(R.id.wy_adapter_ab_19, true)
        holder.setGone(R.id.wy_adapter_ab_20, true)
        // justB is divided by 100 to give a fraction for the progress bar; if Utils.parseFloatOr
        // reads "65" as 65, valuesB becomes 0.65.
        val valuesB = Utils.parseFloatOr(item.justB) / 100
        // A state other than "0", "1" or "2" matches no branch, so the row keeps only the defaults
        // set above.
        when (item.state) {
            "0" -> {
                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#E80404"))
                holder.setText(
                    R.id.wy_adapter_ab_9,
                    "开始时间：${item.start_time}"
                )
                holder.setGone(R.id.wy_adapter_ab_18, false)
            }
            "1" -> {
                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#E80404"))
                holder.setText(
                    R.id.wy_adapter_ab_9,
                    "结束时间：${item.end_time}"
                )
                // is_vote picks the highlighted side: "1" colors ab_3 #2E7BFF and greys ab_4, "2"
                // greys ab_3 and colors ab_4 #E80404, and any other value leaves both at #333333.
                // The same code, 1, 2 or 0, is passed as the second argument to
                // updateBattleProgress.
                when (item.is_vote) {
                    "1" -> {
                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_19, false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#2E7BFF"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#AAAAAA"))
                        // While the battle is running, the third argument is always false; only
                        // the ended state passes a value derived from item.status.
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            1,
                            false,
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                    "2" -> {
                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_20, false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#AAAAAA"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#E80404"))
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            2,
                            false,
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                    else -> {
                        // Without a vote, the row shows ab_18 instead of the ab1_5 and ab_19 pair
                        // or the ab1_5 and ab_20 pair.
                        holder.setGone(R.id.wy_adapter_ab_18, false)
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            0,
                            false,
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                }
            }
            "2" -> {
                // The ended state swaps the card to the f5f5f5 background and the time icon to
                // wy_battle_time_1, with #666666 text reading "battle 已结束" (battle ended).
                holder.setBackgroundResource(
                    R.id.wy_adapter_ab_22,
                    R.drawable.wy_shape_bg_f5f5f5_sr_cr_c
                )
                holder.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time_1)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#666666"))
                holder.setText(R.id.wy_adapter_ab_9, "battle 已结束")
                when (item.is_vote) {
                    "1" -> {
                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_19, false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#2E7BFF"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#AAAAAA"))
                        // The third argument is true for any status other than "0", including a
                        // null status.
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            1,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                    "2" -> {
                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setGone(R.id.wy_adapter_ab_20, false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#AAAAAA"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#E80404"))
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            2,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                    else -> {
                        // With no vote on an ended battle, ab1_5 is shown without ab_19 or ab_20,
                        // and both side backgrounds switch to their _1 and _2 variants; the
                        // defaults at the top restore them on the next bind.
                        holder.setGone(R.id.wy_adapter_ab1_5, false)
                        holder.setBackgroundResource(
                            R.id.wy_adapter_ab_1,
                            R.drawable.wy_battle_pk_bg_1
                        )
                        holder.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk_2)
                        ViewHelper.updateBattleProgress(
                            valuesB,
                            0,
                            item.status != "0",
                            holder.getView(R.id.wy_include_bp0),
                            holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),
                            holder.getView(R.id.wy_include_bp5),
                            holder.getView(R.id.wy_include_bp2),
                            holder.getView(R.id.wy_include_bp1)
                        )
                    }
                }
            }
        }
    }
}
