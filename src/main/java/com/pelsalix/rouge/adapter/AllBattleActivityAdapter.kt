/*
 * Binds one battle entry per row of a paged list; the LoadMoreModule interface lets the base
 * adapter handle load-more paging. On every bind, convert first resets backgrounds, text colours
 * and the optional views to a neutral look. It then applies overrides chosen by the item's state
 * and is_vote strings, because recycled holders would otherwise keep the previous item's look. Up
 * to three avatar slots are filled from the avatar list. A progress fraction derived from justB
 * goes to ViewUtil.setBattleProgress together with a mode number that follows is_vote and a flag
 * that depends on status.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllBattleListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class AllBattleActivityAdapter : BaseQuickAdapter<AllBattleListBean, BaseViewHolder>(R.layout.wy_adapter_all_battle),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AllBattleListBean?) {
        if(item == null) return

        // These three backgrounds are the defaults; the ended branch below replaces them, so
        // resetting them here stops an ended row's look from carrying over to a recycled holder.
        holder.setBackgroundResource(R.id.wy_adapter_ab_22,R.drawable.wy_shape_bg_fff3f1_sr_cr_c)
        holder.setBackgroundResource(R.id.wy_adapter_ab_1,R.drawable.wy_battle_pk_bg)
        holder.setBackgroundResource(R.id.wy_adapter_ab_2,R.drawable.wy_battle_pk)

        holder.setText(R.id.wy_adapter_ab_0, item.title)
        holder.setText(R.id.wy_adapter_ab_3, item.just)
        holder.setText(R.id.wy_adapter_ab_4, item.back)
        // The participant count goes through FormatUtil.formatNumber and is followed by a fixed
        // "people have joined" suffix.
        holder.setText(R.id.wy_adapter_ab_11,FormatUtil.formatNumber(item.count) + "人已参与")

        // All three avatar slots start hidden; the branches below reveal only the slots they fill,
        // and an empty or null avatar list leaves all three hidden.
        holder.setGone(R.id.wy_adapter_ab_14,true)
        holder.setGone(R.id.wy_adapter_ab_13,true)
        holder.setGone(R.id.wy_adapter_ab_12,true)

        if(!item.avatar.isNullOrEmpty()){
            // The slots fill from ab_12 outward. One avatar uses ab_12. Two use ab_13 then ab_12.
            // Three use ab_14, ab_13, ab_12 in list order.
            if(item.avatar.size == 1){
                holder.setGone(R.id.wy_adapter_ab_12,false)
                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_12),item.avatar[0])
            }

            if(item.avatar.size == 2){
                holder.setGone(R.id.wy_adapter_ab_13,false)
                holder.setGone(R.id.wy_adapter_ab_12,false)

                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_13),item.avatar[0])
                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_12),item.avatar[1])
            }

            if(item.avatar.size == 3){
                holder.setGone(R.id.wy_adapter_ab_14,false)
                holder.setGone(R.id.wy_adapter_ab_13,false)
                holder.setGone(R.id.wy_adapter_ab_12,false)

                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_14),item.avatar[0])
                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_13),item.avatar[1])
                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_12),item.avatar[2])
            }

            // With more than three avatars, only the first two are loaded into ab_14 and ab_13,
            // and ab_12 shows the fixed wy_battle_more image instead of an avatar.
            if(item.avatar.size > 3){
                holder.setGone(R.id.wy_adapter_ab_14,false)
                holder.setGone(R.id.wy_adapter_ab_13,false)
                holder.setGone(R.id.wy_adapter_ab_12,false)

                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_14),item.avatar[0])
                PictureUtil.loadCircle(context,holder.getView(R.id.wy_adapter_ab_13),item.avatar[1])
                holder.setImageResource(R.id.wy_adapter_ab_12,R.drawable.wy_battle_more)
            }
        }

        // Both side texts return to the neutral colour here; only the is_vote "1" and "2" branches
        // recolour them.
        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#333333"))
        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#333333"))

        // These four views start hidden, and each branch below reveals only the ones it needs.
        holder.setGone(R.id.wy_adapter_ab_18,true)
        holder.setGone(R.id.wy_adapter_ab1_5,true)
        holder.setGone(R.id.wy_adapter_ab_19,true)
        holder.setGone(R.id.wy_adapter_ab_20,true)
        // justB is parsed and divided by 100; for example, if it parses to 45, process is 0.45.
        // The same value is passed in every branch below.
        val process = Utils.parseFloat(item.justB)/100
        // state "0" means not started, "1" in progress and "2" ended. Any other value matches no
        // branch, so only the resets above apply.
        when(item.state){
            "0" ->{//未开始
                holder.setImageResource(R.id.wy_adapter_ab_8,R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_ab_9, "开始时间：" + item.start_time)
                // A battle that has not started shows ab_18 and draws no progress bar.
                holder.setGone(R.id.wy_adapter_ab_18,false)
            }
            "1" ->{//进行中
                holder.setImageResource(R.id.wy_adapter_ab_8,R.drawable.wy_battle_time)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#E80404"))
                holder.setText(R.id.wy_adapter_ab_9, "结束时间：" + item.end_time)

                // is_vote picks the progress mode: "2" gives mode 2, "1" gives mode 1, and
                // anything else gives mode 0. While in progress, the flag argument is always
                // false.
                when(item.is_vote){
                    "2" -> {
                        // For is_vote "2", ab1_5 and ab_20 are shown, and the two side texts get
                        // contrasting colours that are the reverse of the "1" branch.
                        holder.setGone(R.id.wy_adapter_ab1_5,false)
                        holder.setGone(R.id.wy_adapter_ab_20,false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#AAAAAA"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#E80404"))
                        ViewUtil.setBattleProgress(process,2,false,
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                    "1" -> {
                        holder.setGone(R.id.wy_adapter_ab1_5,false)
                        holder.setGone(R.id.wy_adapter_ab_19,false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#2E7BFF"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#AAAAAA"))
                        ViewUtil.setBattleProgress(process,1,false,
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                    else -> {
                        // With no vote, an in-progress row shows ab_18, as a not-started row does,
                        // and leaves ab1_5 hidden.
                        holder.setGone(R.id.wy_adapter_ab_18,false)
                        ViewUtil.setBattleProgress(process,0,false,
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                }
            }
            "2" ->{//已结束
                // An ended row swaps the card background and the time icon, and its caption
                // replaces any start or end time.
                holder.setBackgroundResource(R.id.wy_adapter_ab_22,R.drawable.wy_shape_bg_f5f5f5_sr_cr_c)

                holder.setImageResource(R.id.wy_adapter_ab_8,R.drawable.wy_battle_time_1)
                holder.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColor("#666666"))
                holder.setText(R.id.wy_adapter_ab_9, "battle 已结束")

                when(item.is_vote){
                    "2" ->{
                        holder.setGone(R.id.wy_adapter_ab1_5,false)
                        holder.setGone(R.id.wy_adapter_ab_20,false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#AAAAAA"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#E80404"))
                        // Same as the in-progress branches, except the flag is true whenever
                        // status is anything other than the string "0".
                        ViewUtil.setBattleProgress(process,2,item.status != "0",
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                    "1" ->{
                        holder.setGone(R.id.wy_adapter_ab1_5,false)
                        holder.setGone(R.id.wy_adapter_ab_19,false)
                        holder.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColor("#2E7BFF"))
                        holder.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColor("#AAAAAA"))
                        ViewUtil.setBattleProgress(process,1,item.status != "0",
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                    else ->{
                        // With no vote on an ended battle, ab1_5 is shown and both pk backgrounds
                        // switch to their alternate drawables; the resets at the top restore them
                        // when the holder is rebound.
                        holder.setGone(R.id.wy_adapter_ab1_5,false)
                        holder.setBackgroundResource(R.id.wy_adapter_ab_1,R.drawable.wy_battle_pk_bg_1)
                        holder.setBackgroundResource(R.id.wy_adapter_ab_2,R.drawable.wy_battle_pk_2)
                        ViewUtil.setBattleProgress(process,0,item.status != "0",
                            holder.getView(R.id.wy_include_bp0),holder.getView(R.id.wy_include_bp4),
                            holder.getView(R.id.wy_include_bp3),holder.getView(R.id.wy_include_bp5),holder.getView(R.id.wy_include_bp2),holder.getView(R.id.wy_include_bp1))
                    }
                }
            }
        }
    }
}
