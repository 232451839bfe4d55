package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppointmentTimeAdapter
import app.adapter.AppointmentTimeAdapter2
import app.adapter.CertifyInfoLevelAdapter
import app.adapter.CertifyInfoLevelListAdapter
import app.adapter.KnowWineScoreAdapter
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Toast2
import app.util.Utils
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.CertifyInfoLevelListBean
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import g.b.a.f.a
import kotlin.jvm.internal.Ref

object DialogFactory {




    //售后服务提交成功
    fun showAfterServiceSubmitDialog(context: Context?, onMyListener: ResultCallback){
        // With no context nothing is shown and the callback never fires.
        context ?: return

        val dialog = createDialog(context, R.layout.wy_dialog_after_service_submit, Gravity.CENTER, true, false)

        // The dialog has a single button, and the shared cancel/confirm listener handles it.
        dialog.findViewById<View>(R.id.wy_dialog_ass_0).setOnClickListener(CancelConfirmListener(dialog, onMyListener))

        dialog.show()

    }

    //改颜色
    fun showKnowWineColorDialog(dialog: Dialog?, context: Context?, m: KnowWineEditAscM?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        // The data is checked before the reuse branch, so bad data returns null without showing an
        // already built dialog.
        val m0List = Utils.cleanList(m?.vision)
        if (m0List.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        // Only the first vision entry's sub-list fills the second wheel at first. It must be
        // non-empty because cur0 starts at its element 0.
        val m0 = Utils.cleanList(m0List[0].list)
        if (m0.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_kwe_color, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            val mm0List = ArrayList<String>().apply {
                // A null name becomes an empty wheel row, which keeps wheel indices aligned with
                // m0List.
                m0List.forEach { add(it.name?:"") }
            }

            // Held in a Ref so the first wheel's listener can swap in another sub-list, and the
            // image listener and confirm button then see the current one.
            val mm0 = Ref.ObjectRef<List<KnowWineEditVisionBean>>()
            mm0.element = m0
            val mm01List = ArrayList<String>().apply {
                mm0.element.forEach { add(it.cate_name?:"") }
            }

            // The current choice, shared by both wheel listeners and the confirm button. The
            // confirm button reads whatever was last selected.
            val cur0 = Ref.ObjectRef<KnowWineEditVisionBean?>()
            cur0.element = mm0.element[0]

            val color = dialog.findViewById<ImageView>(R.id.wy_dialog_kwe_color_4)
            ImageUtils.loadImage(context, color, Utils.toImageUrl(cur0.element?.cate_image),
                R.drawable.wy_default_grey_050
            )

            // The second wheel is built first because the first wheel's listener needs mm01 to
            // replace its items.
            val mm01 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_5).apply {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2F)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18F)
                // The items are the cate_name values in mm0 order, with null names shown as empty
                // strings, so a wheel index maps straight to mm0.element.
                adapter = a(mm01List)
                setOnItemSelectedListener(WheelItemImageListener(mm01List, cur0, mm0, color, m0List, m0, context, onMyListener))
            }

            dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_3).run {
                visibility = View.VISIBLE
                setDividerType(WheelView.DividerType.FILL)
                setDividerColor(Utils.parseColor("#EEEEEE"))
                setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                setCyclic(false)
                setItemsVisibleCount(5)
                setLineSpacingMultiplier(2F)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextSize(18F)
                adapter = a(mm0List)
                setOnItemSelectedListener(WheelSecondLevelListener(mm0List, mm01List, mm01, mm0, cur0, color, m0List, m0, context, onMyListener))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwe_color_7).also {
                @Suppress("SetTextI18n")
                val b = it.findViewById<TextView>(R.id.wy_include_bb).apply {
                    background = Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    text = "确认"
                }
                b.setOnClickListener(SelectionConfirmClickListener(dialog, cur0, m0List, m0, context, onMyListener))
            }

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    //选择预约时间弹窗
    fun showAppointmentTimeDialog(dialog: Dialog?, context: Context?, list: List<AppointmentTimeListM>?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        val list = Utils.cleanList(list)
        if (list.isNullOrEmpty()) return null

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_appointment_time, Gravity.BOTTOM, true)

            // The time-range adapter sits in the "right" RecyclerView and the date adapter in the
            // "left" one. The date click listener gets both so it can refill the time column.
            val adapterLeft = dialog.findViewById<RecyclerView>(R.id.wy_dialog_am_time_right)
                .run { AppointmentTimeAdapter(this) }

            adapterLeft.setOnItemClickListener(ItemPositionClick(adapterLeft))

            val adapter = dialog.findViewById<RecyclerView>(R.id.wy_dialog_am_time_left).run {
                val adapter = AppointmentTimeAdapter2(this)

                adapter.setOnItemClickListener(AppointmentDateClickListener(adapter, adapterLeft, list, onMyListener))

                adapter.setSelectedPosition(0)

                val items = ArrayList<String>().apply {
                    list.forEach { add(it.day.toString()) }
                }
                // The trailing empty string gives the date list one more row than the data has, so
                // date positions line up with list indices only up to list.size - 1.
                items.add("")

                adapter.setList(items)

                adapter
            }

            val items = ArrayList<String>()
            // The selected position was set to 0 above, so the first time column comes from
            // list[0], which the isNullOrEmpty check guarantees exists. A null entry or a null
            // timeRange becomes the text "null".
            list[adapter.getSelectedPosition()].timeList?.forEach {
                items.add(it?.timeRange.toString())
            }
            adapterLeft.setList(items)

            dialog.findViewById<View>(R.id.wy_dialog_am_time_sure).setOnClickListener(
                ConfirmSelectionClick(dialog, adapterLeft, adapter, list, onMyListener)
            )

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    //选择试饮专家/评分
    fun showKnowWineExpertDialog(dialog: Dialog?, context: Context?, m: KnowWineEditExpertM?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        val list = Utils.cleanList(m?.list)
        if (list.isNullOrEmpty()) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_know_wine_edit_expert, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            // Shared by the score adapter callbacks and the submit button. It starts false until
            // those listeners change it.
            val cur = Ref.BooleanRef()
            cur.element = false

            val b = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_1).findViewById<TextView>(R.id.wy_include_bb)

            val adapter = KnowWineScoreAdapter(ExpertSelectionListener(cur, b, list, onMyListener, context))

            @Suppress("SetTextI18n")
            b.also    {
                it.text = "确定"
            }.setOnClickListener(ScoreSubmitClickListener(dialog, cur, adapter, list, onMyListener, context))

            adapter.addChildClickViewIds(R.id.wy_adapter_dialog_kwe_expert_1, R.id.wy_adapter_dialog_kwe_expert_2)
            // The same adapter is passed twice because the listener takes two adapter parameters.
            adapter.setOnItemChildClickListener(ExpertScoreItemListener(adapter, cur, adapter, b, list, onMyListener, context))

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_expert_2).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }

            val emptyView = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_7)
            emptyView.setOnClickListener(SubmitEmptyWineScoresClickListener(adapter))

            // Runs the empty-view click handler once before showing, so the first display matches
            // the state that view's tap produces.
            emptyView.performClick()

            dialog.show()

            return dialog
        } else {
            dialog.show()
            return dialog
        }
    }

    fun showAuthenticationLevelDialog(dialog: Dialog?, context: Context?, m: CertifyInfoLevelListM?, n: ResultCallback?): Dialog? {
        // Unlike the other dialogs, no data is checked here, so a reused dialog is shown again no
        // matter what m holds.
        context ?: return null

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_authentication_level, Gravity.BOTTOM, true,
                listener = n
            )

            val curLeft = Ref.ObjectRef<CertifyInfoLevelListBean?>()
            curLeft.element = null

            val adapterParent = CertifyInfoLevelListAdapter()

            val adapterSon = CertifyInfoLevelAdapter()

            val as_selected_son_position = Ref.IntRef()
            // -1 means no child row is selected yet. The parent click listener, the child click
            // listener and the confirm handler share this holder.
            as_selected_son_position.element = -1

            val confirm: TextView = dialog.findViewById(R.id.wy_dialog_authentication_level_8).also { view ->
                adapterParent.setOnItemClickListener(CertifyLevelItemClickListener(adapterParent, adapterSon, as_selected_son_position, view))
            }

            dialog.findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_3)
                .also {
                    it.layoutManager = LinearLayoutManager(context)
                    it.adapter = adapterParent
                }

            adapterSon.setOnItemClickListener(CertifyLevelSelectListener(adapterSon, as_selected_son_position, curLeft, confirm))

            dialog.findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_4)
                .also {
                    it.layoutManager = LinearLayoutManager(context)
                    it.adapter = adapterSon
                }

            // If m or its list is null or empty, both columns stay empty, but the dialog is still
            // built and shown.
            val list = m?.list
            if (!list.isNullOrEmpty()) {
                adapterParent.setSelectedPosition(0)
                adapterParent.setList(list)
                // 不足 7 行时补空行
                for (i in 7 downTo (list.size+1)) adapterParent.addData(CertifyInfoLevelListBean(holder = true))

                val l = list[0]
                // The first parent row may be null, and then the child column is given a null
                // list.
                adapterSon.setList(l?.list)
            }

            val view = dialog.findViewById<View>(R.id.wy_dialog_authentication_level_7)
            view.setOnClickListener(DismissCancelClick(dialog, context, m, n))
            confirm.setOnClickListener(ConfirmIndexClick(dialog, as_selected_son_position, curLeft, context, m, n))

            dialog.show()
            return dialog
        } else {
            dialog.show()
            return dialog
        }

    }

    //改香气（口质词）
    fun showKnowWineTasteDialog(dialog: Dialog?, context: Context?, list: List<KnowWineEditSmellM>?, onMyListener: ResultCallback): Dialog? {
        context ?: return null

        val list = list ?: return null
        if (list.isEmpty()) return null

        // The layout has exactly five rows of five options each. Any other group count or option
        // count shows a data error and returns null, even when a dialog is being reused. An empty
        // list returns null with no toast.
        if (list.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m0 = Utils.cleanList(list[0].list)
        if (m0 == null || m0.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m1 = Utils.cleanList(list[1].list)
        if (m1 == null || m1.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m2 = Utils.cleanList(list[2].list)
        if (m2 == null || m2.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m3 = Utils.cleanList(list[3].list)
        if (m3 == null || m3.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        val m4 = Utils.cleanList(list[4].list)
        if (m4 == null || m4.size != 5) {
            Toast2.getInstance().showDataError()
            return null
        }

        if (dialog == null) {
            val dialog = createDialog(context, R.layout.wy_dialog_know_wine_edit_taste, Gravity.BOTTOM, true,
                listener = onMyListener
            )

            // A null name or cate_name becomes the text "null".
            val k0 = list[0].name.toString()
            val k00 = m0[0].cate_name.toString()
            val k01 = m0[1].cate_name.toString()
            val k02 = m0[2].cate_name.toString()
            val k03 = m0[3].cate_name.toString()
            val k04 = m0[4].cate_name.toString()
            val km0 = arrayListOf(k00, k01, k02, k03, k04)
            // Each group's selection index starts at 0, the first option. The row callback and the
            // confirm listener share this holder.
            val k0s = Ref.IntRef()
            k0s.element = 0

            val k1 = list[1].name.toString()
            val k10 = m1[0].cate_name.toString()
            val k11 = m1[1].cate_name.toString()
            val k12 = m1[2].cate_name.toString()
            val k13 = m1[3].cate_name.toString()
            val k14 = m1[4].cate_name.toString()
            val km1 = arrayListOf(k10, k11, k12, k13, k14)
            val k1s = Ref.IntRef()
            k1s.element = 0

            val k2 = list[2].name.toString()
            val k20 = m2[0].cate_name.toString()
            val k21 = m2[1].cate_name.toString()
            val k22 = m2[2].cate_name.toString()
            val k23 = m2[3].cate_name.toString()
            val k24 = m2[4].cate_name.toString()
            val km2 = arrayListOf(k20, k21, k22, k23, k24)
            val k2s = Ref.IntRef()
            k2s.element = 0

            val k3 = list[3].name.toString()
            val k30 = m3[0].cate_name.toString()
            val k31 = m3[1].cate_name.toString()
            val k32 = m3[2].cate_name.toString()
            val k33 = m3[3].cate_name.toString()
            val k34 = m3[4].cate_name.toString()
            val km3 = arrayListOf(k30, k31, k32, k33, k34)
            val k3s = Ref.IntRef()
            k3s.element = 0

            val k4 = list[4].name.toString()
            val k40 = m4[0].cate_name.toString()
            val k41 = m4[1].cate_name.toString()
            val k42 = m4[2].cate_name.toString()
            val k43 = m4[3].cate_name.toString()
            val k44 = m4[4].cate_name.toString()
            val km4 = arrayListOf(k40, k41, k42, k43, k44)
            val k4s = Ref.IntRef()
            k4s.element = 0

            // Group 0 goes to wy_dialog_kwet_6 and group 4 to wy_dialog_kwet_2, so list order runs
            // in reverse of the view id suffixes.
            dialog.findViewById<View>(R.id.wy_dialog_kwet_6).also {
                setKwetTexts(it, k0, km0[0], km0[1], km0[2], km0[3], km0[4], InputTextCallback(k0s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_5).also {
                setKwetTexts(it, k1, km1[0], km1[1], km1[2], km1[3], km1[4], CommentTextCallback(k1s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_4).also {
                setKwetTexts(it, k2, km2[0], km2[1], km2[2], km2[3], km2[4], NoteTextCallback(k2s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_3).also {
                setKwetTexts(it, k3, km3[0], km3[1], km3[2], km3[3], km3[4], RemarkTextCallback(k3s))
            }

            dialog.findViewById<View>(R.id.wy_dialog_kwet_2).also {
                setKwetTexts(it, k4, km4[0], km4[1], km4[2], km4[3], km4[4], TextResultCallback(k4s))
            }

            val b = dialog.findViewById<View>(R.id.wy_dialog_kwet_1).findViewById<TextView>(R.id.wy_include_bb).also {
                it.background = Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                @Suppress("SetTextI18n")
                it.text = "确定"
            }

            b.setOnClickListener(
                SmellSelectionClickListener(dialog, k0, km0, k0s, k1, km1, k1s,
                    k2, km2, k2s, k3, km3, k3s, k4, km4, k4s, list, m0, m1, m2, m3, m4, onMyListener)
            )

            dialog.show()
            return dialog
        } else {
            dialog.show()
            return dialog

        }
    }

    //投票成功弹窗
    fun showBattleBallotOkDialog(dialog: Dialog?, context: Context?, title: String, n: ResultCallback?): Dialog? {
        context ?: return null

        if (dialog == null) {
            // dimAmount 0.5 is passed only here, and this is the only dialog built with the fourth
            // argument false.
            val dialog = createDialog(context, R.layout.wy_dialog_battle_ballot_ok, Gravity.CENTER, false,
                dimAmount = 0.5F, listener = n)

            dialog.findViewById<TextView>(R.id.wy_dialog_bbok_0).apply {
                @Suppress("SetTextI18n")
                text = "您已成功投票“$title”"
            }

            dialog.findViewById<View>(R.id.wy_dialog_bbok_1).also {
                it.setOnClickListener(DismissAndRefreshClickListener(dialog, title, n))
            }

            dialog.show()

            return dialog
        } else {
            dialog.show()

            return dialog
        }
    }

}
