/*
 * Binds each battle entry to a row of the community battle list: title, the two side texts, a
 * participant count, up to three avatar slots and a status area chosen by the entry's state and
 * its is_vote value. Because rows are recycled, convert first resets every background, text colour
 * and optional view it may change later, then applies state-specific overrides. The split from
 * justB, a vote code and an ended flag go to ViewHelper.updateBattleProgress together with the six
 * progress views.
 */
package app.adapter

import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllBattleListBean

class BattleListAdapter : BaseQuickAdapter<AllBattleListBean?, BaseViewHolder>(R.layout.wy_adapter_community_fragment_3) {
    override fun convert(h: BaseViewHolder, v: AllBattleListBean?) {
        // A null item returns before any binding, so the row keeps whatever a previous item set.
        v?:return
        // All three backgrounds are reset on every bind, because the ended state without a
        // recognised vote replaces two of them and state 2 replaces the card background; a
        // recycled row would otherwise keep those.
        h.setBackgroundResource(R.id.wy_adapter_ab_22, R.drawable.wy_shape_bg_fff3f1_sr_cr_c)
        h.setBackgroundResource(R.id.wy_adapter_ab_1, R.drawable.wy_battle_pk_bg)
        h.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk)
        h.setText(R.id.wy_adapter_ab_0, v.title)
        h.setText(R.id.wy_adapter_ab_3, v.just)
        h.setText(R.id.wy_adapter_ab_4, v.back)
        // The count is formatted by FormatUtils and given a fixed suffix saying how many people
        // have taken part.
        h.setText(R.id.wy_adapter_ab_11, FormatUtils.formatCount(v.count) + "人已参与")
        // All three avatar slots are hidden first; the branches below re-show only as many as
        // there are avatars, so an empty or null list shows none.
        h.setGone(R.id.wy_adapter_ab_14, true)
        h.setGone(R.id.wy_adapter_ab_13, true)
        h.setGone(R.id.wy_adapter_ab_12, true)
        if (!v.avatar.isNullOrEmpty()) {
            // With one avatar, only slot 12 is shown and gets it.
            if (v.avatar?.size == 1) {
                h.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_12), v.avatar?.get(0))
            }
            // Avatars fill the slots from the highest-numbered one down, so the last entry lands
            // in slot 12; with two, entry 0 goes to slot 13 and entry 1 to slot 12.
            if (v.avatar?.size == 2) {
                h.setGone(R.id.wy_adapter_ab_13, false)
                h.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_13), v.avatar?.get(0))
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_12), v.avatar?.get(1))
            }
            if (v.avatar?.size == 3) {
                h.setGone(R.id.wy_adapter_ab_14, false)
                h.setGone(R.id.wy_adapter_ab_13, false)
                h.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_14), v.avatar?.get(0))
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_13), v.avatar?.get(1))
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_12), v.avatar?.get(2))

            }
            // With more than three, slots 14 and 13 get the first two avatars and slot 12 shows
            // the "more" image instead; for five avatars, two faces and the marker appear.
            if (v.avatar?.size!! > 3) {
                h.setGone(R.id.wy_adapter_ab_14, false)
                h.setGone(R.id.wy_adapter_ab_13, false)
                h.setGone(R.id.wy_adapter_ab_12, false)
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_14), v.avatar?.get(0))
                ImageUtils.loadAvatar(context, h.getView(R.id.wy_adapter_ab_13), v.avatar?.get(1))
                h.setImageResource(R.id.wy_adapter_ab_12, R.drawable.wy_battle_more)

            }
        }
        // Both side texts are reset to #333333; the is_vote branches recolour them to highlight
        // one side.
        h.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#333333"))
        h.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#333333"))
        // The four optional status views are hidden; each state branch re-shows only the ones it
        // needs.
        h.setGone(R.id.wy_adapter_ab_18, true)
        h.setGone(R.id.wy_adapter_ab1_5, true)
        h.setGone(R.id.wy_adapter_ab_19, true)
        h.setGone(R.id.wy_adapter_ab_20, true)
        // justB is read as a percentage, e.g. "65" becomes 0.65.
        val rate = Utils.parseFloatOr(v.justB) / 100
        // States other than "0", "1" and "2" keep only the reset defaults and never call
        // updateBattleProgress.
        when (v.state) {
            "0" -> {
                // State "0": time icon, red start time and view 18 shown.
                h.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                h.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#E80404"))
                h.setText(R.id.wy_adapter_ab_9, "开始时间：" + v.start_time)
                h.setGone(R.id.wy_adapter_ab_18, false)
            }
            "1" -> {
                // State "1": red end time, then is_vote decides which side is highlighted.
                h.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time)
                h.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#E80404"))
                h.setText(R.id.wy_adapter_ab_9, "结束时间：" + v.end_time)
                when (v.is_vote) {
                    "1" -> {
                        // is_vote "1" turns the just text blue and the back text grey, and the
                        // same code 1 is passed as the helper's second argument.
                        h.setGone(R.id.wy_adapter_ab1_5, false)
                        h.setGone(R.id.wy_adapter_ab_19, false)
                        h.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#2E7BFF"))
                        h.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#AAAAAA"))
                        ViewHelper.updateBattleProgress(
                            rate, 1, false, h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )
                    }
                    "2" -> {
                        // is_vote "2" swaps the emphasis, with the back text red and the just text
                        // grey, and passes code 2.
                        h.setGone(R.id.wy_adapter_ab1_5, false)
                        h.setGone(R.id.wy_adapter_ab_20, false)
                        h.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#AAAAAA"))
                        h.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#E80404"))
                        ViewHelper.updateBattleProgress(
                            rate, 2, false, h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )
                    }
                    else -> {
                        // Any other is_vote value shows view 18 instead of the vote views and
                        // passes code 0.
                        h.setGone(R.id.wy_adapter_ab_18, false)
                        ViewHelper.updateBattleProgress(
                            rate, 0, false, h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )

                    }

                }
            }
            "2" -> {
                // State "2": grey card background, alternate time icon and grey ended text; the
                // helper's third argument becomes status != "0" instead of false.
                h.setBackgroundResource(R.id.wy_adapter_ab_22, R.drawable.wy_shape_bg_f5f5f5_sr_cr_c)
                h.setImageResource(R.id.wy_adapter_ab_8, R.drawable.wy_battle_time_1)
                h.setTextColor(R.id.wy_adapter_ab_9, Utils.parseColorOr("#666666"))
                h.setText(R.id.wy_adapter_ab_9, "battle 已结束")
                when (v.is_vote) {
                    "1" -> {
                        h.setGone(R.id.wy_adapter_ab1_5, false)
                        h.setGone(R.id.wy_adapter_ab_19, false)
                        h.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#2E7BFF"))
                        h.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#AAAAAA"))
                        ViewHelper.updateBattleProgress(
                            rate, 1, v.status != "0", h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )
                    }
                    "2" -> {
                        h.setGone(R.id.wy_adapter_ab1_5, false)
                        h.setGone(R.id.wy_adapter_ab_20, false)
                        h.setTextColor(R.id.wy_adapter_ab_3, Utils.parseColorOr("#AAAAAA"))
                        h.setTextColor(R.id.wy_adapter_ab_4, Utils.parseColorOr("#E80404"))
                        ViewHelper.updateBattleProgress(
                            rate, 2, v.status != "0", h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )

                    }
                    else -> {
                        // An unrecognised is_vote on an ended battle swaps both PK backgrounds for
                        // their alternate drawables, which is why the top of convert resets them.
                        h.setGone(R.id.wy_adapter_ab1_5, false)
                        h.setBackgroundResource(R.id.wy_adapter_ab_1, R.drawable.wy_battle_pk_bg_1)
                        h.setBackgroundResource(R.id.wy_adapter_ab_2, R.drawable.wy_battle_pk_2)
                        ViewHelper.updateBattleProgress(
                            rate, 0, v.status != "0", h.getView(R.id.wy_include_bp0),
                            h.getView(R.id.wy_include_bp4),
                            h.getView(R.id.wy_include_bp3),
                            h.getView(R.id.wy_include_bp5),
                            h.getView(R.id.wy_include_bp2),
                            h.getView(R.id.wy_include_bp1)
                        )
                    }
                }
            }
        }
    }
}
