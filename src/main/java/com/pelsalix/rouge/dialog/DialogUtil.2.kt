package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.AppointmentTimeDialog2Adapter
import com.pelsalix.rouge.adapter.AppointmentTimeDialogAdapter
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter1
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter2
import com.pelsalix.rouge.adapter.BillingCompanyDialogAdapter
import com.pelsalix.rouge.adapter.ChooseInvoiceDialogAdapter
import com.pelsalix.rouge.adapter.ChoosePayDialogAdapter
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.CertifyInfoLevelListBean
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * Each show method builds its dialog only when the passed dialog is null. Otherwise it just shows
 * the passed one again, so callers keep the returned Dialog and pass it back in. On a re-show, the
 * new data arguments are not applied.
 */
object DialogUtil {

    /**
     * 上门时间选择
     */
    fun showAppointmentTime(
        dialog: Dialog?,
        context: Context?,
        listM: List<AppointmentTimeListM>?,
        onMyListener: OnMyListener
    ): Dialog? {
        if (context == null) return null
        val list = Utils.getNotNullList(listM)
        // This returns before the dialog check, so an empty list also stops an existing dialog
        // from being shown again.
        if (list.isNullOrEmpty()) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_appointment_time,
                gravity = Gravity.BOTTOM,
                isCancelable = true
            ).apply {
                val adapterRight = AppointmentTimeDialog2Adapter(findViewById(R.id.wy_dialog_am_time_right))
                adapterRight.setOnItemClickListener { _, _, p2 ->
                    adapterRight.setSelectPosition(p2)
                }
                val adapterLeft = AppointmentTimeDialogAdapter(findViewById(R.id.wy_dialog_am_time_left))
                adapterLeft.setOnItemClickListener { _, _, p2 ->
                    adapterLeft.setSelectPosition(p2)
                    // The left column holds list.size days plus one blank entry, so the last index
                    // is list.size. Only positions below list.size - 1 reload the right column
                    // from that day's timeList. Every other position sends event 0 instead.
                    if (p2 < list.size-1) {//非自定义
                        //刷新右侧数据
                        val rightAll = list[p2]?.timeList
                        val rightList = mutableListOf<String>()
                        if (!rightAll.isNullOrEmpty()) {
                            rightAll.forEach {
                                // A null timeRange still adds a row, so right-column positions
                                // stay equal to timeList indices, which is what event 1 reports.
                                rightList.add(it?.timeRange ?: "")
                            }
                        }
                        adapterRight.setList(rightList)
                    }else{//自定义
                        onMyListener.handMyEvent(0, null, null)
                    }
                }
                // The selection is set before the list so that getSelectPosition() below returns
                // 0. The right column then starts with the first day's times, and list[0] exists
                // because empty lists returned earlier.
                adapterLeft.setSelectPosition(0)

                val leftList = mutableListOf<String>()
                list.forEach {
                    leftList.add(it.day.toString())
                }
                // This blank trailing entry is the extra left slot that sends event 0.
                leftList.add("")
                adapterLeft.setList(leftList)

                val selectDay = adapterLeft.getSelectPosition()
                val rightList = mutableListOf<String>()
                val rightAll = list[selectDay].timeList
                if (!rightAll.isNullOrEmpty()) {
                    rightAll.forEach {
                        rightList.add(it?.timeRange.toString())
                    }
                }
                adapterRight.setList(rightList)

                findViewById<View>(R.id.wy_dialog_am_time_sure).setOnClickListener {
                    // Event 1 carries [left index, right index], meaning a day in list and a slot
                    // in that day's timeList.
                    onMyListener.handMyEvent(1, listOf(
                        adapterLeft.getSelectPosition(),
                        adapterRight.getSelectPosition()
                    ), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 认证等级列表
     */
    fun showAuthenticationLevelList(
        dialog: Dialog?,
        context: Context?,
        levelM: CertifyInfoLevelListM?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            val result = initDialog(
                context = context,
                layout = R.layout.wy_dialog_authentication_level,
                gravity = Gravity.BOTTOM,
                isCancelable = true,
                onMyListener = onMyListener
            ).apply {
                // A value of -1 or a null item means no method is chosen yet. The sure button
                // stays unselected and rejects taps until a method is picked.
                var currentPosition2 = -1
                var currentItem2: CertifyInfoLevelListBean? = null
                val adapter1 = AuthenticationLevelDialogAdapter1()
                val adapter2 = AuthenticationLevelDialogAdapter2()
                val levelSure = findViewById<TextView>(R.id.wy_dialog_authentication_level_8)
                adapter1.setOnItemClickListener { p0, _, p2 ->
                    val data = p0.getItem(p2) as CertifyInfoLevelListBean
                    adapter1.setSelectPosition(p2)
                    adapter2.setList(data.list)
                    // Picking another level replaces the method list, so the earlier method choice
                    // is cleared along with the highlight on the sure button.
                    currentPosition2 = -1
                    adapter2.setSelectPosition(-1)
                    levelSure.isSelected = false
                }
                findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_3).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = adapter1
                }
                adapter2.setOnItemClickListener { p0, _, p2 ->
                    currentPosition2 = p2
                    currentItem2 = p0.getItem(p2) as CertifyInfoLevelListBean
                    adapter2.setSelectPosition(p2)
                    levelSure.isSelected = true
                }
                findViewById<RecyclerView>(R.id.wy_dialog_authentication_level_4).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = adapter2
                }
                val list1 = levelM?.list
                if (!list1.isNullOrEmpty()){
                    adapter1.setSelectPosition(0)
                    adapter1.setList(list1)
                    // This pads the left column with isLine rows up to 7 in total. For example, 3
                    // levels gives i = 7 down to 4, so 4 rows are added. With 7 or more levels the
                    // range is empty and nothing is added.
                    for (i in 7 downTo list1.size+1){
                        adapter1.addData(CertifyInfoLevelListBean(isLine = true))
                    }
                    // The method list starts from level 0, matching setSelectPosition(0) above.
                    adapter2.setList(list1[0]?.list)
                }

                // Close dismisses first, then sends event 2 with the whole levelM.
                findViewById<View>(R.id.wy_dialog_authentication_level_7).setOnClickListener {
                    dismiss()
                    onMyListener?.handMyEvent(2, listOf(levelM), null)
                }
                levelSure.setOnClickListener {
                    //认证
                    if (currentPosition2 == -1 || currentItem2 == null){
                        ToastUtil.show("请选择认证方式")
                        return@setOnClickListener
                    }
                    // The chosen bean is changed in place, since it is the same object held by
                    // adapter2's list. The authStage is copied onto it before it is passed to the
                    // listener.
                    currentItem2?.authStage = levelM?.authStage
                    onMyListener?.handMyEvent(1, listOf(currentPosition2), listOf(currentItem2))
                    dismiss()
                }
                show()
            }
            result
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 投票成功
     */
    fun showBattleBallotOk(
        dialog: Dialog?,
        context: Context?,
        title: String,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_battle_ballot_ok,
                gravity = Gravity.CENTER,
                isCancelable = false,
                bgAlpha = 0.5f,
                onMyListener = onMyListener
            ).apply {
                // The dialog cannot be cancelled, so this button is the only way to close it. It
                // sends event 1 with the title.
                findViewById<TextView>(R.id.wy_dialog_bbok_0).text = "您已成功投票“${title}”"
                findViewById<View>(R.id.wy_dialog_bbok_1).setOnClickListener {
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }

        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 挑战失败
     */
    fun showBattleFail(
        dialog: Dialog?,
        context: Context?,
        title: String?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_battle_fail,
                gravity = Gravity.CENTER,
                isCancelable = false,
                bgAlpha = 0.5f,
                onMyListener = onMyListener
            ).apply {
                // The title goes through Utils.dealNewline before it is displayed. Event 1 is sent
                // back with the unprocessed title.
                findViewById<TextView>(R.id.wy_dialog_bf_2).text = Utils.dealNewline(title)
                findViewById<View>(R.id.wy_dialog_bf_1).setOnClickListener {
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 挑战胜利
     */
    fun showBattleWin(
        dialog: Dialog?,
        context: Context?,
        title: String?,
        onMyListener: OnMyListener?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_battle_win,
                gravity = Gravity.CENTER,
                isCancelable = false,
                bgAlpha = 0.5f,
                onMyListener = onMyListener
            ).apply {
                findViewById<TextView>(R.id.wy_dialog_bw_0).text = title
                findViewById<View>(R.id.wy_dialog_bw_1).setOnClickListener {
                    // Event 2 means closed without arranging. The other button sends event 1 after
                    // starting ArrangeBattleActivity with the title.
                    onMyListener?.handMyEvent(2, listOf(title), null)
                    dismiss()
                }
                findViewById<View>(R.id.wy_dialog_bw_2).setOnClickListener {
                    context.startActivity<ArrangeBattleActivity> {
                        putExtra(KEY_STRING, title)
                    }
                    onMyListener?.handMyEvent(1, listOf(title), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 开票信息
     */
    fun showBillingCompanyInfo(
        dialog: Dialog?,
        context: Context?,
        list: List<OrderInvoiceInfoM>?
    ): Dialog? {
        if (context == null) return null
        // As with the appointment dialog, an empty list returns null even when a dialog already
        // exists.
        if (list.isNullOrEmpty()) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_billing_company,
                gravity = Gravity.BOTTOM,
                isCancelable = true
            ).apply {
                findViewById<RecyclerView>(R.id.wy_dialog_bc_2).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = BillingCompanyDialogAdapter().apply {
                        setList(list)
                    }
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 购买一次性订单
     */
    fun showBuyOnceOrder(context: Context?, onMyListener: OnMyListener) {
        // There is no dialog parameter, so every call builds and shows a new dialog. Button 3
        // sends event 0 and button 4 sends event 1, and both then dismiss.
        if (context == null) return
        initDialog(
            context = context,
            layout = R.layout.wy_dialog_buy_once_order,
            gravity = Gravity.CENTER,
            isCancelable = true,
            onMyListener = onMyListener
        ).apply {
            findViewById<View>(R.id.wy_dialog_boo_3).setOnClickListener {
                onMyListener.handMyEvent(0, null, null)
                dismiss()
            }
            findViewById<View>(R.id.wy_dialog_boo_4).setOnClickListener {
                onMyListener.handMyEvent(1, null, null)
                dismiss()
            }
            show()
        }
    }

    /**
     * 数字修改散钱
     */
    fun showChangeNumber(
        dialog: Dialog?,
        context: Context?,
        title: String,
        number: Int,
        onMyListener: OnMyListener,
        minNumber: Int,
        maxNumber: Int,
        maxHitString: String?
    ): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_change_number,
                gravity = Gravity.CENTER,
                isCancelable = false,
                isWideScreen = true,
                onMyListener = onMyListener
            ).apply {
                // The cap is maxNumber only when it is within 0..99999998. Otherwise it is
                // 99999999. For example, maxNumber 500 gives a cap of 500, while -1 or 100000000
                // gives 99999999.
                var realMaxNumber = 99999999
                if (maxNumber in 0..99999998) {
                    realMaxNumber = maxNumber
                }

                findViewById<TextView>(R.id.wy_dialog_change_number_0).text =
                    title
                val editText = findViewById<EditText>(R.id.wy_dialog_change_number_4)
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val textNumber = s.toString().to0Int()
                        // Text above the cap is replaced by the cap. Event 8 reports the maxNumber
                        // passed in, not the adjusted cap, together with the title and
                        // maxHitString.
                        if (textNumber > realMaxNumber) {
                            ViewUtil.setEditText(
                                editText, realMaxNumber.toString(), true
                            )
                            onMyListener.handMyEvent(8, listOf(maxNumber, title), listOf(maxHitString))
                        } else {
                            // Every other edit sends event 0 with [cap, current value].
                            onMyListener.handMyEvent(0, listOf(realMaxNumber, textNumber), null)
                        }
                    }
                })
                // Cancel dismisses without sending any event.
                findViewById<View>(R.id.wy_dialog_change_number_7).setOnClickListener {
                    dismiss()
                }
                findViewById<View>(R.id.wy_dialog_change_number_8).setOnClickListener {
                    val textNumber = editText.getTextString()
                    if (textNumber.isNullOrEmpty()) {
                        ToastManage.showInfoText("数字不能为空")
                        return@setOnClickListener
                    }
                    // Spaces are removed before parsing. The minimum is applied only here, on
                    // confirm. For example, minNumber 1 with 0 typed sends 1.
                    var realNumber = textNumber.replace(" ", "").toInt()
                    if (realNumber < minNumber) {
                        realNumber = minNumber
                    }
                    onMyListener.handMyEvent(1, listOf(realNumber), null)
                    dismiss()
                }
                ViewUtil.setEditText(editText, number.toString())
                findViewById<View>(R.id.wy_dialog_change_number_3).setOnClickListener {
                    val textNumber = editText.text.toString().to0Int()
                    // Minus has no lower bound of its own. The minNumber check happens only on
                    // confirm.
                    ViewUtil.setEditText(editText, (textNumber - 1).toString(), true)
                }
                findViewById<View>(R.id.wy_dialog_change_number_5).setOnClickListener {
                    val textNumber = editText.text.toString().to0Int()
                    ViewUtil.setEditText(editText, (textNumber + 1).toString(), true)
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择城市
     */
    fun showChooseCity(
        dialog: Dialog?,
        context: Context,
        freightEstimateCityM: FreightEstimateCityM?,
        onMyListener: OnMyListener
    ): Dialog? {
        val list = Utils.getNotNullList(freightEstimateCityM?.from_addr_list)
        // Passing an existing dialog does not help here, because an empty list returns null before
        // the dialog is checked.
        if (list.isNullOrEmpty()) return null
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_choose_city,
                gravity = Gravity.BOTTOM,
                isCancelable = true
            ).apply {
                val cityList = mutableListOf<String>()
                list.forEach {
                    cityList.add(it)
                }
                // The first city is the default, so confirming without scrolling sends it. The
                // list is non-empty because of the check above.
                var selectedCity = cityList[0]
                findViewById<WheelView>(R.id.wy_dialog_choose_city_city).apply {
                    //分割线的样式 fill(填充)
                    setDividerType(WheelView.DividerType.FILL)
                    //分割线的颜色
                    setDividerColor(Utils.parseColor("#EEEEEE"))
                    //分割线的宽度
                    setDividerWidth(Utils.getDimensionPixelSize(R.dimen.wy_line_height_1))
                    //是否循环滚动
                    setCyclic(false)
                    //设置显示数
                    setItemsVisibleCount(5)
                    //条目间距倍数
                    setLineSpacingMultiplier(3f)
                    //设置字体
                    setTypeface(Typeface.DEFAULT_BOLD)
                    //设置文字大小
                    setTextSize(18f)
                    //设置选中的字体颜色
                    setTextColorCenter(Utils.parseColor("#333333"))
                    //设置没有选中的字体颜色（必须设置，否则出不来效果）
                    setTextColorOut(Utils.parseColor("#999999"))
                    adapter = ArrayWheelAdapter(cityList)
                    setOnItemSelectedListener {
                        // The wheel index points into cityList, which is an element-for-element
                        // copy of list.
                        selectedCity = cityList[it]
                    }
                }
                findViewById<View>(R.id.wy_dialog_choose_city_sure)
                    .setOnClickListener {
                        // Confirm does not dismiss the dialog. It sends the chosen city plus the
                        // full source list.
                        onMyListener.handMyEvent(1, listOf(selectedCity), list)
                    }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择发票
     */
    fun showChooseInvoice(
        dialog: Dialog?,
        activity: Activity?,
        invoiceManageM: InvoiceManageM?,
        onMyListener: OnMyListener,
        eidtRequestCode: Int
    ): Dialog? {
        // An Activity is required because both invoice buttons call startActivityForResult, so the
        // result comes back to that activity under eidtRequestCode.
        if (activity == null) return null
        return if (dialog == null) {
            initDialog(
                context = activity,
                layout = R.layout.wy_dialog_choose_invoice,
                gravity = Gravity.BOTTOM,
                isCancelable = true
            ).apply {
                var currentPosition = 0
                val adapter =
                    ChooseInvoiceDialogAdapter(findViewById<RecyclerView>(R.id.wy_dialog_choose_invoice_content))
                adapter.addChildClickViewIds(R.id.wy_adapter_cid_6, R.id.wy_adapter_cid_select)
                adapter.setOnItemChildClickListener { _, p1, p2 ->
                    when(p1.id){
                        R.id.wy_adapter_cid_select -> {
                            //选择
                            currentPosition = p2
                            adapter.setSelectPosition(p2)
                        }
                        R.id.wy_adapter_cid_6 -> {
                            //编辑
                            val invoiceInfo = invoiceManageM?.list?.get(p2)
                            activity.startActivityForResult<AddInvoiceInformationActivity>(eidtRequestCode) {
                                // Edit mode is marked by KEY_BOOLEAN = true and [invoice_id,
                                // title]. The add button opens the same screen with no extras.
                                putExtra(KEY_BOOLEAN, true)
                                putExtra(KEY_STRING_LIST, listOf(invoiceInfo?.invoice_id.toString(), invoiceInfo?.title))
                            }
                            onMyListener.handMyEvent(0, null, null)
                            dismiss()
                        }
                    }
                }
                adapter.setList(invoiceManageM?.list)
                findViewById<TextView>(R.id.wy_dialog_choose_invoice_add)
                    .setOnClickListener {
                        activity.startActivityForResult<AddInvoiceInformationActivity>(eidtRequestCode){}
                        // Unlike edit, add sends event 0 but leaves the dialog open.
                        onMyListener.handMyEvent(0, null, null)
                    }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

    /**
     * 选择支付弹窗
     */
    fun showChoosePayMethod(
        dialog: Dialog?,
        context: Context,
        onMyListener: OnMyListener,
        isAbleTransfer: Boolean
    ): Dialog {
        // This is the only method here that never returns null.
        return if (dialog == null) {
            initDialog(
                context = context,
                layout = R.layout.wy_dialog_choose_pay_method,
                gravity = Gravity.BOTTOM,
                isCancelable = true
            ).apply {
                val adapter =
                    ChoosePayDialogAdapter(findViewById(R.id.wy_dialog_choose_pay_method_rcv))
                val hint = findViewById<View>(R.id.wy_dialog_choose_pay_method_hint)
                // When transfer is allowed, the hint keeps its space but stays hidden until a row
                // is tapped, and hint3 is removed. Otherwise the hint shows only hint3.
                if (isAbleTransfer) {
                    hint.visibility = View.INVISIBLE
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint3).visibility = View.GONE
                } else {
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.GONE
                    hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.GONE
                }
                adapter.setOnItemClickListener { p0, _, p2 ->
                    if (!isAbleTransfer) {//不能转账
                        return@setOnItemClickListener
                    }
                    adapter.setSelectPosition(p2)
                    val data = p0.getItem(p2) as ChoosePayMethodDialogM
                    hint.visibility = View.VISIBLE
                    // The online row shows hint1 and the transfer row shows hint2.
                    if (data.isOnline) {
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.VISIBLE
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.GONE
                    } else {
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1).visibility = View.GONE
                        hint.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2).visibility = View.VISIBLE
                    }
                }
                val list = mutableListOf<ChoosePayMethodDialogM>()
                list.add(
                    ChoosePayMethodDialogM(
                        methodTitle = "在线支付", methodType = 1, isOnline = true
                    )
                )
                list.add(
                    ChoosePayMethodDialogM(
                        methodTitle = "对公转账", methodType = 2,
                        isNotAbleTransfer = isAbleTransfer
                    )
                )
                adapter.setList(list)
                findViewById<View>(R.id.wy_dialog_choose_pay_method_btn).setOnClickListener {
                    // When transfer is not allowed, confirm only shows a toast, whichever row is
                    // selected.
                    if (!isAbleTransfer) {//不能转账
                        ToastUtil.show("无法提交对公转账，建议使用其他方式")
                        return@setOnClickListener
                    }
                    val position = adapter.getSelectPosition()
                    val data = adapter.getItem(position)
                    // Event 1 carries the methodType of the selected row: 1 for online payment, 2
                    // for bank transfer.
                    onMyListener.handMyEvent(1, listOf(data.methodType), null)
                    dismiss()
                }
                show()
            }
        } else {
            dialog.apply {
                show()
            }
        }
    }

}
