package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.DistributionMode2Adapter
import com.pelsalix.rouge.adapter.EMSWayDialogAdapter
import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.NearestStoreM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

object DialogUtil {

    /**
     * 配送方式选择
     */
    fun showDistributionMode2(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, selectStoreAddressManageBean: AddressManageBean?, businesshoursM: BusinesshoursM, selectId: String?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // The address check runs before the reuse check, so without an address nothing is shown,
        // not even a cached dialog.
        if (addressManage == null) {
            ToastUtil.getInstance().showToast("请先设置收货地址")
            return null
        }
        // A cached dialog is shown as it was built; the new store, hours and selectId arguments
        // are not applied to it.
        if (dialog == null) {
            var mDialog = initDialog(context, R.layout.wy_dialog_distribution_mode2, Gravity.BOTTOM, true, listener = onMyListener)

            var lastSelectId: String? = businesshoursM.lastSelectId

            // 确认按钮，有选中项时高亮
            var lastSelectBusinesshoursProvide: TextView? = null

            // Once true, this is never reset in this dialog. Every selection path sets it and
            // lights the confirm button only on the first change.
            var isSelect = false
            val adapter = DistributionMode2Adapter()
            adapter.setOnItemClickListener { _, _, position ->
                adapter.select(position, businesshoursM)
                if (!isSelect) {
                    isSelect = true
                    lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
            }
            adapter.addChildClickViewIds(R.id.wy_adapter_dm2_4, R.id.wy_adapter_dm2_5, R.id.wy_adapter_dm2_9)
            adapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.wy_adapter_dm2_4 -> {
                        if (adapter.getItem(position) == null) {
                            return@setOnItemChildClickListener
                        }
                        if (!isSelect) {
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                        }
                    }
                    R.id.wy_adapter_dm2_5 -> {
                        // Code 50 hands businesshoursM to the caller and leaves the dialog open.
                        onMyListener.onMyClick(50, businesshoursM)
                    }
                    R.id.wy_adapter_dm2_9 -> {
                        // 当前选中
                        (adapter as DistributionMode2Adapter).select(position, businesshoursM)
                        if (!isSelect) {
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                        }
                    }
                }
            }
            val dialogDm2_5 = mDialog.findViewById<RecyclerView>(R.id.wy_dialog_dm2_5)
            dialogDm2_5.layoutManager = LinearLayoutManager(context)
            dialogDm2_5.adapter = adapter
            val data = businesshoursM.provide
            // The empty view is set before the list, so a null or empty provide list shows the
            // location message.
            ViewUtil.setEmptyView(adapter, R.drawable.wy_empty_1, "系统无法获取您的当前位置")
            adapter.setList(data)
            val wyIncludeBb = mDialog.findViewById<View>(R.id.wy_dialog_dm2_4).findViewById<TextView>(R.id.wy_include_bb)
            wyIncludeBb.text = "确认"
            // Confirm reports code 40 with the first item flagged isSelect, or null if none is
            // flagged. The isSelect guard only blocks clicks made before anything was chosen.
            wyIncludeBb.setOnClickListener {
                if (!isSelect) {
                    return@setOnClickListener
                }
                var businesshoursProvide: BusinesshoursBean? = null
                for (datum in adapter.data) {
                    if (datum?.isSelect == true) {
                        businesshoursProvide = datum
                        break
                    }
                }
                onMyListener.onMyClick(40, businesshoursProvide)
                mDialog.dismiss()
            }
            lastSelectBusinesshoursProvide = wyIncludeBb
            mDialog.findViewById<View>(R.id.wy_dialog_dm2_2).setOnClickListener {
                mDialog.dismiss()
            }
            mDialog.findViewById<View>(R.id.wy_dialog_dm2_7).setOnClickListener {
                // Code 1 with null, then the dialog closes.
                onMyListener.onMyClick(1, null)
                mDialog.dismiss()
            }
            // The contact line shows the chosen store's contact when one is given; otherwise it
            // shows the delivery address contact.
            if (selectStoreAddressManageBean == null) {
                mDialog.findViewById<TextView>(R.id.wy_dialog_dm2_8).text = "${addressManage.consignee} ${addressManage.consignee_phone}"
            } else {
                mDialog.findViewById<TextView>(R.id.wy_dialog_dm2_8).text = "${selectStoreAddressManageBean.consignee} ${selectStoreAddressManageBean.consignee_phone}"
            }
            // The id saved on businesshoursM takes priority, and the passed selectId is used only
            // when that id is null or empty. The first item whose id matches is preselected and
            // the confirm button is lit.
            if (data != null && data.isNotEmpty()) {
                // 上次选中ID为空时使用传入的selectId
                if (lastSelectId == null || lastSelectId.isEmpty()) lastSelectId = selectId
                if (lastSelectId != null && lastSelectId.isNotEmpty()) {
                    // 选中列表中的默认选择
                    for (d in data.indices) {
                        val businesshoursProvide = data[d]
                        if (businesshoursProvide?.id == lastSelectId) {
                            adapter.select(d, businesshoursM)
                            isSelect = true
                            lastSelectBusinesshoursProvide?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                            break
                        }
                    }
                }
            }
            mDialog.show()
            return mDialog
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 配送方式选择
     */
    fun showDistributionMode3(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, selectStoreAddressManageBean: AddressManageBean?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        if (dialog != null) {
            dialog.show()
        } else {
            val mDialog = initDialog(context, R.layout.wy_dialog_distribution_mode3, Gravity.BOTTOM, true, false, listener = onMyListener)
            // 确认按钮与手机号输入框稍后赋值，供输入监听使用
            var wyIncludeBb: TextView? = null
            var phoneEt: EditText? = null
            val nameEt = mDialog.findViewById<EditText>(R.id.wy_dialog_dm3_6)
            // Newlines are kept out of the contact name.
            nameEt.filters = arrayOf<InputFilter>(ViewUtil.NotNewlineInputFilter())
            nameEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 联系人与手机号都已填写时高亮确认按钮
                    if (!nameEt.text.isNullOrEmpty() && !phoneEt?.text.isNullOrEmpty()) {
                        wyIncludeBb?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    }
                }
            })
            ViewUtil.setEditText(nameEt, addressManage?.consignee)

            val phoneEditText = mDialog.findViewById<EditText>(R.id.wy_dialog_dm3_10)
            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 联系人与手机号都已填写时高亮确认按钮
                    if (!phoneEditText.text.isNullOrEmpty() && !nameEt.text.isNullOrEmpty()) {
                        wyIncludeBb?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    }
                }
            })
            phoneEt = phoneEditText
            ViewUtil.setEditText(phoneEditText, addressManage?.consignee_phone)

            val confirmView = mDialog.findViewById<View>(R.id.wy_dialog_dm3_4).findViewById<TextView>(R.id.wy_include_bb)

            confirmView.text = "确认"
            confirmView.setOnClickListener {
                // Input is trimmed, so a name or phone made only of spaces counts as empty. The
                // highlight is only visual, and both fields are checked again here.
                val consignee = nameEt.text.toString().trim()
                if (consignee.isEmpty()) {
                    ToastUtil.getInstance().showToast("请填写联系人")
                    return@setOnClickListener
                }
                val phone = phoneEt?.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtil.getInstance().showToast("请填写联系人手机")
                    return@setOnClickListener
                }
                // The location fields come from addressManage, and the contact fields come from
                // the inputs. With a null addressManage, the location fields stay null.
                val addressManageBean = AddressManageBean().apply {
                    id = addressManage?.id
                    lat = addressManage?.lat
                    lng = addressManage?.lng
                    province_name = addressManage?.province_name
                    city_name = addressManage?.city_name
                    county_name = addressManage?.county_name
                    this.consignee = consignee
                    consignee_phone = phone
                    address = addressManage?.address
                }
                onMyListener.onMyClick(40, addressManageBean)
                mDialog.dismiss()
            }
            wyIncludeBb = confirmView

            if (selectStoreAddressManageBean == null) {
                ViewUtil.setEditText(nameEt, addressManage?.consignee)
                ViewUtil.setEditText(phoneEditText, addressManage?.consignee_phone)
            } else {
                ViewUtil.setEditText(nameEt, selectStoreAddressManageBean.consignee)
                ViewUtil.setEditText(phoneEditText, selectStoreAddressManageBean.consignee_phone)
            }
            mDialog.show()
            return mDialog
        }
        return dialog
    }

    /**
     * 快递方式选择
     */
    fun showEMSWay(dialog: Dialog?, context: Context, list: List<CalculateOrderMoneyExpressInfoM>?, onMyListener: OnMyListener): Dialog? {
        if (dialog != null) {
            dialog.show()
        } else {
            // Code 40 is forwarded but always answers 0; every other code returns the caller's own
            // result.
            val dialog1 = initDialog(context, R.layout.wy_dialog_ems_way, Gravity.BOTTOM, true, listener = object : OnMyListener {
                override fun onMyClick(code: Int, any: Any?): Int {
                    return if (code == 40) {
                        onMyListener.onMyClick(40, any)
                        0
                    } else onMyListener.onMyClick(code, any)
                }
            })
            val recyclerView = dialog1.findViewById<RecyclerView>(R.id.wy_dialog_ems_way_1)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter: BaseQuickAdapter<CalculateOrderMoneyExpressInfoM, BaseViewHolder> = EMSWayDialogAdapter()
            adapter.setList(list)
            // Every entry of the passed list is cleared before the tapped one is marked, so at
            // most one stays selected. The choice is reported as code 1, and then the dialog
            // closes.
            adapter.setOnItemClickListener { adapter, _, position ->
                list?.let {
                    for (datum in it) {
                        datum.isSelect = false
                    }
                }
                val calculateOrderMoneyExpressInfoM = adapter.getItem(position) as CalculateOrderMoneyExpressInfoM?
                calculateOrderMoneyExpressInfoM?.isSelect = true
                onMyListener.onMyClick(1, calculateOrderMoneyExpressInfoM)
                dialog1.dismiss()
            }
            recyclerView.adapter = adapter
            dialog1.show()
            return dialog1
        }
        return dialog
    }

    /**
     * 运费估算
     */
    fun showFreightEstimate(dialog: Dialog?, context: Context, city: String?, money: String?, onMyListener: OnMyListener): Dialog {
        if (dialog != null) {
            dialog.show()
        } else {
            val mDialog = initDialog(context, R.layout.wy_dialog_freight_estimate, Gravity.BOTTOM, true)
            // Choosing reports code 1 and does not close the dialog.
            mDialog.findViewById<View>(R.id.wy_dialog_freight_estimate_choose).setOnClickListener {
                onMyListener.onMyClick(1, null)
            }
            // A reused dialog keeps the city and amount it was built with.
            mDialog.findViewById<TextView>(R.id.wy_dialog_fe_choose_address).text = city
            mDialog.findViewById<TextView>(R.id.wy_dialog_freight_estimate_money1).text = money
            mDialog.show()
            return mDialog
        }
        return dialog
    }

    /**
     * 商品套餐选择
     */
    fun showGoodPackage(dialog: Dialog?, context: Context?, cover: String?, title: String?, packageM: GoodPackageM?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        // A reused dialog returns at once, so the count and selection from its first build are
        // kept.
        var dialog1 = if (dialog == null) {
            initDialog(context, R.layout.wy_dialog_good_package, Gravity.BOTTOM, true, listener = onMyListener)
        } else {
            dialog.show()
            return dialog
        }
        var count = 1
        val wyDialogGoodPackage11 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_11)
        PictureUtil.loadImageRound(context, dialog1.findViewById<ImageView>(R.id.wy_dialog_good_package_1), Utils.getV3ImgPath(cover), R.drawable.wy_default_grey_1)
        dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_2).text = title
        val wyDialogGoodPackage4 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_4)
        val wyDialogGoodPackage5 = dialog1.findViewById<TextView>(R.id.wy_dialog_good_package_5)
        // Assigning flags replaces every other paint flag, leaving only strike-through.
        wyDialogGoodPackage5.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 中间线
        val adapter = GoodPackageAdapter()
        // Changing the package resets the quantity to 1 and shows that package's price and market
        // price.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelect(position)
            val item = adapter.getItem(position)
            wyDialogGoodPackage4.text = FormatUtil.formatMaxTwoDouble(item?.price)
            wyDialogGoodPackage5.text = FormatUtil.formatMaxTwoDouble(item?.market_price)
            count = 1
            wyDialogGoodPackage11.text = "$count"
        }
        val wyDialogGoodPackage7 = dialog1.findViewById<RecyclerView>(R.id.wy_dialog_good_package_7)
        wyDialogGoodPackage7.layoutManager = FlexboxLayoutManager(context)
        wyDialogGoodPackage7.adapter = adapter

        // This is set only by the initial selection below. While it is false, the buy button, the
        // quantity text and the minus and plus buttons do nothing.
        var isSelect = false
        val wyDialogGoodPackage13 = dialog1.findViewById<View>(R.id.wy_dialog_good_package_13)
        wyDialogGoodPackage13.setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            onMyListener.onMyClick(50, count)
        }
        dialog1.findViewById<View>(R.id.wy_dialog_good_package_10).setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            // Minus stops at 1.
            if (count > 1) {
                count--
                wyDialogGoodPackage11.text = "$count"
            }
        }
        dialog1.findViewById<View>(R.id.wy_dialog_good_package_12).setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            count++
            wyDialogGoodPackage11.text = "$count"
        }
        wyDialogGoodPackage11.text = "$count"
        wyDialogGoodPackage11.setOnClickListener {
            if (!isSelect) {
                return@setOnClickListener
            }
            // Code 0 leaves the count unchanged. Any other code takes a String or Int; an
            // unparsable string or any other type becomes 1, and anything below 1 is clamped to 1.
            // So "5" gives 5, while "abc" or "0" gives 1.
            val addNumDialog = addNumDialog(context, "请输入购买数量", listener = object : OnMyListener {
                override fun onMyClick(code: Int, any: Any?): Int {
                    if (code != 0) {
                        count = when (any) {
                            is String -> any.toIntOrNull() ?: 1
                            is Int -> any
                            else -> 1
                        }
                        wyDialogGoodPackage11.text = "$count"
                    }
                    if (count < 1) {
                        count = 1
                        wyDialogGoodPackage11.text = "$count"
                    }
                    return 0
                }
            })
            addNumDialog?.show()
        }
        val packageList = packageM?.packageList
        // Picks the first package that is not hidden and whose inventory parses to a non-zero
        // value. Zero-stock packages met before it are marked hidden ("1") on the model itself;
        // later ones are left unchecked. Example: inventories 0, hidden, 3, 0 give position 2, and
        // only index 0 is newly hidden.
        var position = -1 // 第一个可用的套餐
        var productPackage: GoodPackageBean? = null
        if (packageList != null && packageList.isNotEmpty()) {
            for (p in packageList.indices) {
                productPackage = packageList[p]
                if (productPackage != null) {
                    if (productPackage.is_hidden == "1") continue
                    if (Utils.parseInt(productPackage.inventory) != 0) {
                        position = p
                        break
                    } else { // 无库存的设置为不可售的
                        productPackage.is_hidden = "1"
                    }
                }
            }
        }
        // The list is set after the scan so the adapter binds the hidden flags written above.
        adapter.setList(packageList)
        if (position != -1) {
            adapter.setSelect(position)
            wyDialogGoodPackage4.text = FormatUtil.formatMaxTwoDouble(adapter.getItem(position)?.price)
            wyDialogGoodPackage5.text = FormatUtil.formatMaxTwoDouble(adapter.getItem(position)?.market_price)
            isSelect = true
            wyDialogGoodPackage13.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        }

        dialog1.show()
        return dialog1
    }

    /**
     * 存在该门店
     */
    fun showHasStore(context: Context?, storeBean: NearestStoreM?): Dialog? {
        // Unlike the others, this always builds a new dialog, because no cached one is passed in.
        if (context == null) return null

        val mDialog = initDialog(context, R.layout.wy_dialog_has_store, Gravity.CENTER, true, false)
        mDialog.findViewById<TextView>(R.id.wy_dhs_location_title).text = storeBean?.store_name
        mDialog.findViewById<TextView>(R.id.wy_dhs_location_content).text = storeBean?.address
        mDialog.findViewById<View>(R.id.wy_dhs_status).background = if ("1" == storeBean?.in_business) { // 1：营业中
            Utils.getDrawableFromValues(R.drawable.wy_store_dialog_bg)
        } else {
            Utils.getDrawableFromValues(R.drawable.wy_store_dialog_bg_1)
        }
        // Distance is in metres. Above 1000 it is shown as whole kilometres by integer division,
        // so 2500 shows as 2 km; exactly 1000 shows as 1000 metres.
        val distance = Utils.parseInt(storeBean?.distance)
        if (distance > 1000) { // 门店距离：去掉小数
            mDialog.findViewById<TextView>(R.id.wy_dhs_distance).text = "门店距离您${distance / 1000}公里，营业时间" + storeBean?.start_time + '-' + storeBean?.end_time
        } else {
            mDialog.findViewById<TextView>(R.id.wy_dhs_distance).text = "门店距离您${distance}米，营业时间" + storeBean?.start_time + '-' + storeBean?.end_time
        }
        mDialog.findViewById<View>(R.id.wy_dhs_cancel).setOnClickListener { // 取消
            mDialog.dismiss()
        }
        mDialog.findViewById<View>(R.id.wy_dhs_sure).setOnClickListener { // 确定
        }
        var isNoticeHasStore = false
        val view = mDialog.findViewById<View>(R.id.wy_dialog_hs_check_bg)
        mDialog.findViewById<View>(R.id.wy_dialog_hs_check).setOnClickListener {
            isNoticeHasStore = if (isNoticeHasStore) {
                view?.setBackgroundResource(R.drawable.wy_unselect_check)
                false
            } else {
                view?.setBackgroundResource(R.drawable.wy_select_check)
                true
            }
        }
        // The preference is written only if the box is still ticked when the dialog closes;
        // ticking it twice leaves it unwritten.
        mDialog.setOnDismissListener {
            if (isNoticeHasStore) { // 暂不提示更换门店
                spHelper?.setSharePreferencesBoolean(SpConstant.NoticeHasStore, true)
            }
        }
        mDialog.show()
        return mDialog
    }

    /**
     * 无酒声明
     */
    fun showKnowNoWine(dialog: Dialog?, context: Context?, img: Any?, onMyListener: OnMyListener): Dialog? {
        if (context == null) return null
        return if (dialog == null) {
            val mDialog = initDialog(context, R.layout.wy_dialog_know_no_wine, Gravity.CENTER, true, false)
            PictureUtil.loadImageRound(context, mDialog.findViewById<ImageView>(R.id.wy_dialog_knw_3), img, R.drawable.wy_default_grey_050)
            PictureUtil.loadImageRound(context, mDialog.findViewById<ImageView>(R.id.wy_dialog_knw_4), "", R.drawable.wy_know_wine_13)
            // These report 1 and 0 respectively, and neither closes the dialog.
            mDialog.findViewById<View>(R.id.wy_dialog_knw_7).setOnClickListener {
                onMyListener.onMyClick(1, null)
            }
            mDialog.findViewById<View>(R.id.wy_dialog_knw_9).setOnClickListener {
                onMyListener.onMyClick(0, null)
            }
            mDialog.show()
            mDialog
        } else {
            dialog.show()
            dialog
        }
    }
}
