package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.KnowWineEditChooseAdapter
import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditSmellM
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

/**
 * Each show method builds a new dialog only when mDialog is null and returns it. Otherwise it
 * shows the given dialog again and returns that one. It returns null when context is null or the
 * data fails the checks.
 */
object DialogUtil {

    /**
     * 1:闻香 2:配餐
     */
    fun showKnowWineEditChoose(
        mDialog: Dialog?,
        context: Context?,
        type: Int?,
        data: KnowWineEditAscM?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        data ?: return null
        // A passed-in dialog is only shown again. The type and data of this call are not applied,
        // and its listeners keep the values captured when it was built.
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_choose, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            val vView1 = dialog.findViewById<View>(R.id.wy_dialog_kwe_choose_1)
            // 重置
            val vBtn1 = vView1.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            vBtn1.text = "重置"
            // 确定
            val vBtn2 = vView1.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            vBtn2.text = "确定"
            // The adapter listener holds the confirm button, so adapter callbacks can act on it.
            val listener = ChooseListAdapterListener(vBtn2)
            val adapter = KnowWineEditChooseAdapter(listener)
            Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            vBtn1.setOnClickListener(
                ChooseResetClickListener(adapter, onMyListener, context, type, data)
            )
            vBtn2.setOnClickListener(
                ChooseConfirmClickListener(dialog, adapter, onMyListener, context, type, data)
            )
            val vRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_choose_2)
            vRv.layoutManager = LinearLayoutManager(context)
            vRv.adapter = adapter
            // With a type other than 1 or 2, the title is left as is and the adapter is given no
            // list.
            when (type) {
                1 -> {
                    dialog.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3).text = "闻香"
                    adapter.setList(data.smell)
                }
                2 -> {
                    dialog.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3).text = "配餐"
                    adapter.setList(data.catering)
                }
            }
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * Clears the selection of every adapter item, then reports to onMyListener whether the count
     * of selected items equals the list size.
     */
    private class ChooseResetClickListener(
        private val adapter: KnowWineEditChooseAdapter,
        private val onMyListener: OnMyListener,
        private val context: Context,
        private val type: Int?,
        private val data: KnowWineEditAscM
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            var sv = Utils.getNotNullList(adapter.data)
            sv!!.forEach { s -> s.isSelect = false }
            sv = Utils.getNotNullList(adapter.data)
            var length = 0
            sv!!.forEach { s -> if (s.isSelect) length += 1 }
            if (length == sv.size) onMyListener.invoke(context, v, true)
            else onMyListener.invoke(context, v, false)
            // The data-error toast appears only when type is neither 1 nor 2, or when the matching
            // list on data is null.
            when (type) {
                1 -> data.smell
                2 -> data.catering
                else -> null
            } ?: return

            ToastUtil.getInstance().showDataError()
        }

    }

    /**
     * Rebuilds the selection on the list held by data, writes that list back, closes the dialog
     * and passes the chosen items to onMyListener.
     */
    private class ChooseConfirmClickListener(
        private val dialog: Dialog,
        private val adapter: KnowWineEditChooseAdapter,
        private val onMyListener: OnMyListener,
        private val context: Context,
        private val type: Int?,
        private val data: KnowWineEditAscM
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            var sv = Utils.getNotNullList(adapter.data)
            sv!!.forEach { s -> s.isSelect = false }
            // The chosen indices are applied to the list on data, not to the adapter's own list.
            sv = when (type) {
                1 -> data.smell
                2 -> data.catering
                else -> null
            }
            // This also covers a type other than 1 or 2, because sv is then null.
            if (sv == null) {
                    ToastUtil.getInstance().showDataError()
                    return
            }
            val selectList = ArrayList<Any?>()
            // Each index in adapter.selectList must be valid in sv. Items are flagged and
            // collected in the order of selectList.
            adapter.selectList.forEach { s -> selectList.add(sv[s]); sv[s].isSelect = true }
            when (type) {
                1 -> data.smell = sv
                2 -> data.catering = sv
                else -> {
                    ToastUtil.getInstance().showDataError()
                    return
                }
            }
            // The dialog is closed before the listener receives the chosen items as a list of
            // Any?.
            dialog.dismiss()
            onMyListener.invoke(context, v, selectList)
        }

    }

    /**
     * 选颜色
     */
    fun showKnowWineEditColor(
        mDialog: Dialog?,
        context: Context?,
        ascM: KnowWineEditAscM?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        // Both the vision list and the list of its first entry must be non-empty. The check runs
        // before the mDialog branch, so a passed-in dialog is also refused on bad data.
        val vision = Utils.getNotNullList(ascM?.vision)
        if (vision.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val visionTmp = Utils.getNotNullList(vision[0].list)
        if (visionTmp.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_kwe_color, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            // Labels for wheel 0, one for each vision entry. A null name becomes "".
            val v5s0 = ArrayList<String>()
            vision.forEach { v -> v5s0.add(v.name ?: "") }
            // 各监听器共享的当前列表与选中项
            val v5TmpList = Ref.ObjectRef<List<KnowWineEditVisionBean>>()
            v5TmpList.element = visionTmp
            val v5s1 = ArrayList<String>()
            v5TmpList.element.forEach { v -> v5s1.add(v.cate_name ?: "") }
            val v5Tag = Ref.ObjectRef<KnowWineEditVisionBean>()
            // Starts on the first entry of the first vision group. visionTmp was checked to be
            // non-empty, so index 0 exists.
            v5Tag.element = v5TmpList.element[0]
            // 图片显示
            val vImg = dialog.findViewById<ImageView>(R.id.wy_dialog_kwe_color_4)
            PictureUtil.loadImage(
                context,
                vImg,
                Utils.getV3ImgPath(v5Tag.element?.cate_image),
                R.drawable.wy_default_grey_050
            )
            // 容器1
            val vContainer1 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_5)
            vContainer1.visibility = View.VISIBLE
            vContainer1.setDividerType(WheelView.DividerType.FILL)
            vContainer1.setDividerColor(Utils.parseColor("#EEEEEE"))
            vContainer1.setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
            // Both wheels use the same settings: not cyclic, 5 visible rows, double line spacing,
            // bold 18f text.
            vContainer1.setCyclic(false)
            vContainer1.setItemsVisibleCount(5)
            vContainer1.setLineSpacingMultiplier(2f)
            vContainer1.setTypeface(Typeface.DEFAULT_BOLD)
            vContainer1.setTextSize(18f)
            // Wheel 1 starts with the names of the entries in the first group.
            vContainer1.adapter = ArrayWheelAdapter(v5s1)
            vContainer1.setOnItemSelectedListener(
                ColorWheelListener1(
                    v5s1,
                    v5Tag,
                    v5TmpList,
                    vImg,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            // 容器0
            val vContainer0 = dialog.findViewById<WheelView>(R.id.wy_dialog_kwe_color_3)
            vContainer0.visibility = View.VISIBLE
            vContainer0.setDividerType(WheelView.DividerType.FILL)
            vContainer0.setDividerColor(Utils.parseColor("#EEEEEE"))
            vContainer0.setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
            vContainer0.setCyclic(false)
            vContainer0.setItemsVisibleCount(5)
            vContainer0.setLineSpacingMultiplier(2f)
            vContainer0.setTypeface(Typeface.DEFAULT_BOLD)
            vContainer0.setTextSize(18f)
            vContainer0.adapter = ArrayWheelAdapter(v5s0)
            vContainer0.setOnItemSelectedListener(
                ColorWheelListener2(
                    v5s0,
                    v5s1,
                    vContainer1,
                    v5TmpList,
                    v5Tag,
                    vImg,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            // 确认
            val vBtnBB = dialog.findViewById<View>(R.id.wy_dialog_kwe_color_7)
            val vBtn = vBtnBB.findViewById<TextView>(R.id.wy_include_bb)
            vBtn.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            vBtn.text = "确认"
            vBtn.setOnClickListener(
                ColorConfirmClickListener(
                    dialog,
                    v5Tag,
                    vision,
                    visionTmp,
                    context,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * 选专家
     */
    fun showKnowWineEditExpert(
        mDialog: Dialog?,
        context: Context?,
        expertM: KnowWineEditExpertM?,
        onMyListener: OnMyListener
    ): Dialog? {
        // The expert list must be non-empty. This check also runs before a passed-in dialog is
        // shown again.
        context ?: return null
        val list = Utils.getNotNullList(expertM?.list)
        if (list.isNullOrEmpty()) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_expert, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            // 各监听器共享的状态
            val vFlag = Ref.BooleanRef()
            vFlag.element = false
            val vBtnBB = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_1)
            val vBtn = vBtnBB.findViewById<TextView>(R.id.wy_include_bb)
            val adapterListener = ExpertAdapterListener(
                vFlag, vBtn, list, onMyListener,
                context
            )
            val adapter = KnowWineEditExpertDialogAdapter(adapterListener)
            vBtn.text = "确定"
            vBtn.setOnClickListener(
                ExpertConfirmClickListener(dialog, vFlag, adapter, list, onMyListener, context)
            )
            // Only clicks on these two child views reach the listener set below.
            adapter.addChildClickViewIds(
                R.id.wy_adapter_dialog_kwe_expert_1,
                R.id.wy_adapter_dialog_kwe_expert_2
            )
            adapter.setOnItemChildClickListener(
                ExpertItemChildClickListener(
                    adapter, vFlag, adapter, vBtn,
                    list, onMyListener, context
                )
            )
            val vRv = dialog.findViewById<RecyclerView>(R.id.wy_dialog_kwe_expert_2)
            vRv.layoutManager = LinearLayoutManager(context)
            vRv.adapter = adapter
            val vAll = dialog.findViewById<View>(R.id.wy_dialog_kwe_expert_7)
            vAll.setOnClickListener(
                ExpertSelectAllClickListener(adapter)
            )
            // Runs ExpertSelectAllClickListener once before the dialog is shown, so the dialog
            // opens in whatever state that click leaves.
            vAll.performClick()
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

    /**
     * @param data 长度为5，每项的 list 也需长度为5
     */
    fun showKnowWineEditTaste(
        mDialog: Dialog?,
        context: Context?,
        data: List<KnowWineEditSmellM>?,
        onMyListener: OnMyListener
    ): Dialog? {
        context ?: return null
        data ?: return null
        // An empty list returns null with no toast. Only a non-empty list of the wrong size
        // reaches the data-error toast below.
        if (data.isNullOrEmpty()) return null
        // Exactly five rows are required, and each row's list must also hold exactly five entries,
        // one for each seek bar label.
        if (data.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v1List = Utils.getNotNullList(data[0].list)
        if (v1List.isNullOrEmpty() || v1List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v2List = Utils.getNotNullList(data[1].list)
        if (v2List.isNullOrEmpty() || v2List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v3List = Utils.getNotNullList(data[2].list)
        if (v3List.isNullOrEmpty() || v3List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v4List = Utils.getNotNullList(data[3].list)
        if (v4List.isNullOrEmpty() || v4List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        val v5List = Utils.getNotNullList(data[4].list)
        if (v5List.isNullOrEmpty() || v5List.size != 5) {
            ToastUtil.getInstance().showDataError()
            return null
        }
        // All five size checks run before this branch, so a passed-in dialog is shown only if the
        // new data also passes, even though that data is not applied to it.
        if (null == mDialog) {
            val dialog = initDialog(
                context, R.layout.wy_dialog_know_wine_edit_taste, Gravity.BOTTOM,
                true, listener = onMyListener
            )
            val v1String = data[0].name.toString()
            val v1Arr = ArrayList<String>()
            // For a null cate_name, toString() gives the text "null" rather than an empty string,
            // unlike the color dialog, which uses "".
            v1Arr.add(v1List[0].cate_name.toString())
            v1Arr.add(v1List[1].cate_name.toString())
            v1Arr.add(v1List[2].cate_name.toString())
            v1Arr.add(v1List[3].cate_name.toString())
            v1Arr.add(v1List[4].cate_name.toString())
            // 与确认按钮共享的进度
            val v1Progress = Ref.IntRef()
            // data[0] drives the wy_dialog_kwet_6 block and data[4] drives wy_dialog_kwet_2, so
            // the view ids run in reverse of data order.
            val vView1 = dialog.findViewById<View>(R.id.wy_dialog_kwet_6)
            initKnowWineEditTasteSeekBar(
                vView1, v1String, v1Arr[0], v1Arr[1], v1Arr[2],
                v1Arr[3], v1Arr[4], TasteSeekBarListener1(v1Progress)
            )
            val v2String = data[1].name.toString()
            val v2Arr = ArrayList<String>()
            v2Arr.add(v2List[0].cate_name.toString())
            v2Arr.add(v2List[1].cate_name.toString())
            v2Arr.add(v2List[2].cate_name.toString())
            v2Arr.add(v2List[3].cate_name.toString())
            v2Arr.add(v2List[4].cate_name.toString())
            val v2Progress = Ref.IntRef()
            val vView2 = dialog.findViewById<View>(R.id.wy_dialog_kwet_5)
            initKnowWineEditTasteSeekBar(
                vView2, v2String, v2Arr[0], v2Arr[1], v2Arr[2],
                v2Arr[3], v2Arr[4], TasteSeekBarListener2(v2Progress)
            )
            val v3String = data[2].name.toString()
            val v3Arr = ArrayList<String>()
            v3Arr.add(v3List[0].cate_name.toString())
            v3Arr.add(v3List[1].cate_name.toString())
            v3Arr.add(v3List[2].cate_name.toString())
            v3Arr.add(v3List[3].cate_name.toString())
            v3Arr.add(v3List[4].cate_name.toString())
            val v3Progress = Ref.IntRef()
            val vView3 = dialog.findViewById<View>(R.id.wy_dialog_kwet_4)
            initKnowWineEditTasteSeekBar(
                vView3, v3String, v3Arr[0], v3Arr[1], v3Arr[2],
                v3Arr[3], v3Arr[4], TasteSeekBarListener3(v3Progress)
            )
            val v4String = data[3].name.toString()
            val v4Arr = ArrayList<String>()
            v4Arr.add(v4List[0].cate_name.toString())
            v4Arr.add(v4List[1].cate_name.toString())
            v4Arr.add(v4List[2].cate_name.toString())
            v4Arr.add(v4List[3].cate_name.toString())
            v4Arr.add(v4List[4].cate_name.toString())
            val v4Progress = Ref.IntRef()
            val vView4 = dialog.findViewById<View>(R.id.wy_dialog_kwet_3)
            initKnowWineEditTasteSeekBar(
                vView4, v4String, v4Arr[0], v4Arr[1], v4Arr[2],
                v4Arr[3], v4Arr[4], TasteSeekBarListener4(v4Progress)
            )
            val v5String = data[4].name.toString()
            val v5Arr = ArrayList<String>()
            v5Arr.add(v5List[0].cate_name.toString())
            v5Arr.add(v5List[1].cate_name.toString())
            v5Arr.add(v5List[2].cate_name.toString())
            v5Arr.add(v5List[3].cate_name.toString())
            v5Arr.add(v5List[4].cate_name.toString())
            val v5Progress = Ref.IntRef()
            val vView5 = dialog.findViewById<View>(R.id.wy_dialog_kwet_2)
            initKnowWineEditTasteSeekBar(
                vView5, v5String, v5Arr[0], v5Arr[1], v5Arr[2],
                v5Arr[3], v5Arr[4], TasteSeekBarListener5(v5Progress)
            )

            val mDialogBottom1 = dialog.findViewById<View>(R.id.wy_dialog_kwet_1)
            val mDialogBottomBtn = mDialogBottom1.findViewById<TextView>(R.id.wy_include_bb)
            mDialogBottomBtn.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            mDialogBottomBtn.text = "确定"
            mDialogBottomBtn.setOnClickListener(
                TasteConfirmClickListener(
                    dialog,
                    v1String,
                    v1Arr,
                    v1Progress,
                    v2String,
                    v2Arr,
                    v2Progress,
                    v3String,
                    v3Arr,
                    v3Progress,
                    v4String,
                    v4Arr,
                    v4Progress,
                    v5String,
                    v5Arr,
                    v5Progress,
                    data, v1List,
                    v2List, v3List,
                    v4List, v5List,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
        mDialog.show()
        return mDialog
    }

}
