package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.model.NearestStoreM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.youth.banner.Banner
import app.adapter.EmsWayAdapter
import app.adapter.GoodPackageAdapter
import app.adapter.ImageBannerAdapter
import app.adapter.PickUpDateRangeAdapter
import app.adapter.SmellSelectAdapter
import app.cache.StartAdCache
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import kotlin.jvm.internal.Ref

/**
 * Dialog 工厂类
 * 集中管理项目中 Dialog 的创建和显示逻辑
 */
object DialogFactory {

    /**
     * 显示修改收货人姓名和电话的 Dialog
     */
    fun showConsigneeEdit(
        dialog: Dialog?,
        context: Context?,
        bean: AddressManageBean?,
        selectedBean: AddressManageBean?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null

        // An existing dialog is only shown again; `bean`, `selectedBean` and the listener passed
        // on a later call are not applied to it, so its fields keep their earlier values.
        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_distribution_mode3, Gravity.BOTTOM, true, false, onMyListener = onMyListener)

            // 确认按钮和电话输入框在创建后才赋值，监听器通过引用读取
            val confirmView = Ref.ObjectRef<View?>()
            // The name watcher is built before the phone field and the confirm button exist, so
            // both refs start as null and are filled in below.
            confirmView.element = null
            val phoneEdit = Ref.ObjectRef<EditText?>()
            phoneEdit.element = null

            val nameEdit = d.findViewById<EditText>(R.id.wy_dialog_dm3_6)
            nameEdit.filters = arrayOf<InputFilter>(ViewHelper.TextInputFilter())
            nameEdit.addTextChangedListener(ConsigneeTextWatcher(nameEdit, phoneEdit, confirmView))
            // This fires the name watcher while `phoneEdit.element` and `confirmView.element` are
            // still null.
            ViewHelper.setEditText(nameEdit, bean?.consignee)

            val phone = d.findViewById<EditText>(R.id.wy_dialog_dm3_10)
            phone.addTextChangedListener(ConsigneePhoneTextWatcher(phone, nameEdit, confirmView))
            // From here on the name watcher sees the phone field.
            phoneEdit.element = phone
            ViewHelper.setEditText(phone, bean?.consignee_phone)

            val confirm = d.findViewById<View>(R.id.wy_dialog_dm3_4).findViewById<TextView>(R.id.wy_include_bb)
            confirm.text = "确认"
            confirm.setOnClickListener(ConsigneeConfirmClickListener(d, phoneEdit, nameEdit, bean, onMyListener, selectedBean))
            // The confirm button is assigned last, so both watchers only reach it on edits made
            // after this line.
            confirmView.element = confirm

            // The fields are set again now that every ref is filled, so the watchers run with full
            // state. `selectedBean` overrides `bean` when present.
            if (selectedBean == null) {
                ViewHelper.setEditText(nameEdit, bean?.consignee)
                ViewHelper.setEditText(phoneEdit.element, bean?.consignee_phone)
            } else {
                ViewHelper.setEditText(nameEdit, selectedBean.consignee)
                ViewHelper.setEditText(phoneEdit.element, selectedBean.consignee_phone)
            }
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 设置 KWET 文本和进度监听器
     */
    fun setKwetTexts(
        view: View,
        custom_1: String?,
        simple: String?,
        comfort: String?,
        allSchemeIds: String?,
        relevanceWine: String?,
        hwindwam: String?,
        onMyListener: ResultCallback?
    ) {
        val wy_dio_status_zz = view.findViewById<View>(R.id.wy_include_dialog_kwet_4)
        val wy_dio_status_1 = view.findViewById<View>(R.id.wy_include_dialog_kwet_5)
        val wy_dio_status_2 = view.findViewById<View>(R.id.wy_include_dialog_kwet_6)
        val wy_dio_status_3 = view.findViewById<View>(R.id.wy_include_dialog_kwet_7)
        val wy_dio_status_4 = view.findViewById<View>(R.id.wy_include_dialog_kwet_8)

        view.findViewById<SeekBar>(R.id.wy_include_dialog_kwet_3).setOnSeekBarChangeListener(
            ProgressLevelListener(
                wy_dio_status_zz, wy_dio_status_1, wy_dio_status_2,
                wy_dio_status_3, wy_dio_status_4, onMyListener,
                custom_1, simple, comfort, allSchemeIds, relevanceWine, hwindwam
            )
        )

        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_2).text = custom_1
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_9).text = simple
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_10).text = comfort
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_11).text = allSchemeIds
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_12).text = relevanceWine
        view.findViewById<TextView>(R.id.wy_include_dialog_kwet_13).text = hwindwam
    }

    /**
     * 显示 EMS 配送方式选择 Dialog
     */
    fun showEmsWay(
        dialog: Dialog?,
        context: Context,
        list: List<CalculateOrderMoneyExpressInfoM>?,
        onMyListener: ResultCallback
    ): Dialog {
        // `context` is non-null here, so unlike the other show methods this one always returns a
        // dialog.
        return if (dialog == null) {
            // The callback goes through `DialogCallbackForwarder` here, not directly as in the
            // other dialogs.
            val d = createDialog(context, R.layout.wy_dialog_ems_way, Gravity.BOTTOM, true, onMyListener = DialogCallbackForwarder(onMyListener))
            val wy_dialog_ems_way_1 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_ems_way_1)
            wy_dialog_ems_way_1.layoutManager = LinearLayoutManager(context)

            val adapter = EmsWayAdapter()
            adapter.g0(list)
            adapter.o0(DialogItemClickListener(d, context, list, onMyListener))
            wy_dialog_ems_way_1.adapter = adapter

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 设置 Dialog 窗口的宽度、位置、背景变暗程度和动画
     *
     * @param dialog 要设置的 Dialog
     * @param gravity 窗口重力（Gravity.BOTTOM / Gravity.TOP / Gravity.CENTER）
     * @param matchParentWidth 是否横向铺满
     * @param dimAmount 背景变暗程度（0.0f~1.0f）
     * @param skipLayoutInScreen 居中时是否不添加 FLAG_LAYOUT_IN_SCREEN
     */
    fun setDialogWindow(
        dialog: Dialog,
        gravity: Int,
        matchParentWidth: Boolean,
        dimAmount: Float,
        skipLayoutInScreen: Boolean
    ) {
        val dialogWindow = dialog.window
        // With no window, nothing is applied, including the soft input mode.
        if (dialogWindow != null) {
            // 设置窗口大小
            if (matchParentWidth) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // 设置重力
            dialogWindow.setGravity(gravity)
            // 设置背景变暗
            val lp = dialogWindow.attributes
            // Dim is set between reading and writing back `lp`, so the write-back must come after
            // it.
            dialogWindow.setDimAmount(dimAmount)
            dialogWindow.attributes = lp
            // 设置动画
            when (gravity) {
                Gravity.TOP -> dialogWindow.setWindowAnimations(R.style.wyDialogWindowTopAnim)
                Gravity.BOTTOM -> dialogWindow.setWindowAnimations(R.style.wyDialogWindowButtonAnim)
                Gravity.CENTER -> {
                    if (!skipLayoutInScreen) {
                        val lp1 = dialogWindow.attributes
                        // Added only for CENTER and only when `skipLayoutInScreen` is false.
                        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                        dialogWindow.setDimAmount(dimAmount)
                        dialogWindow.attributes = lp1
                    }
                }
            }
            // The keyboard neither resizes nor pans the dialog, which suits the bottom sheets that
            // hold input fields.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * 显示运费估算 Dialog
     */
    fun showFreightEstimate(
        dialog: Dialog?,
        context: Context,
        addressContent: String?,
        money: String?,
        onMyListener: ResultCallback
    ): Dialog {
        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_freight_estimate, Gravity.BOTTOM, true)
            d.findViewById<View>(R.id.wy_dialog_freight_estimate_choose).setOnClickListener(
                ConfirmClickListener(onMyListener, addressContent, money)
            )
            d.findViewById<TextView>(R.id.wy_dialog_fe_choose_address).text = addressContent
            d.findViewById<TextView>(R.id.wy_dialog_freight_estimate_money1).text = money
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示商品套餐选择 Dialog
     */
    fun showGoodPackage(
        dialog: Dialog?,
        context: Context?,
        headUrl: String?,
        goodsName: String?,
        m: GoodPackageM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_good_package, Gravity.BOTTOM, true, onMyListener = onMyListener)

            // Quantity starts at 1 and is shared by reference with the item, +, − and edit
            // listeners.
            val number = Ref.IntRef()
            number.element = 1

            val wy_dialog_good_package_11 = d.findViewById<TextView>(R.id.wy_dialog_good_package_11)
            val wy_dialog_good_package_1 = d.findViewById<ImageView>(R.id.wy_dialog_good_package_1)
            ImageUtils.loadRoundedImage(context, wy_dialog_good_package_1, Utils.prefixBaseUrl(headUrl), R.drawable.wy_default_grey_1)

            val wy_dialog_good_package_2 = d.findViewById<TextView>(R.id.wy_dialog_good_package_2)
            wy_dialog_good_package_2.text = goodsName

            val wy_dialog_good_package_money = d.findViewById<TextView>(R.id.wy_dialog_good_package_4)
            val wy_dialog_good_package_4 = d.findViewById<TextView>(R.id.wy_dialog_good_package_5)
            wy_dialog_good_package_4.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            val rv_dg_cv = GoodPackageAdapter()
            rv_dg_cv.o0(GoodPackageItemClick(rv_dg_cv, wy_dialog_good_package_money, wy_dialog_good_package_4, number, wy_dialog_good_package_11))

            val wy_dialog_good_package_7 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_good_package_7)
            wy_dialog_good_package_7.layoutManager = FlexboxLayoutManager(context)
            wy_dialog_good_package_7.adapter = rv_dg_cv

            // The buy button and quantity controls are disabled until a package has been
            // preselected below.
            val enabled = Ref.BooleanRef()
            enabled.element = false

            val wy_dialog_good_package_13 = d.findViewById<View>(R.id.wy_dialog_good_package_13)
            wy_dialog_good_package_13.setOnClickListener(
                GoodsBuyClickListener(enabled, number, rv_dg_cv, context, headUrl, goodsName, onMyListener, m)
            )

            // 默认选中第一个有库存的套餐，无库存的套餐标记为隐藏
            val packageList = m?.packageList
            // -1 means no package is available to choose.
            var preChooseGoodsWineIndex = -1
            if (!packageList.isNullOrEmpty()) {
                val position = packageList.size
                for (i in 0 until position) {
                    val bean = packageList[i]
                    // Packages already hidden and null entries are skipped, not chosen.
                    if (bean != null && bean.is_hidden != "1") {
                        // Out-of-stock packages before the first in-stock one are marked hidden on
                        // the shared bean. The loop stops at the first in-stock package, so later
                        // ones are left as they are. For inventories "0", "0", "5", index 2 is
                        // chosen and the first two are hidden.
                        if (Utils.toIntOrZero(bean.inventory) != 0) {
                            preChooseGoodsWineIndex = i
                            break
                        } else {
                            // This runs only when the dialog is first created; a reused dialog
                            // keeps these flags.
                            bean.is_hidden = "1"
                        }
                    }
                }
            }
            // Data is set before `selectPosition`, so the chosen index exists in the adapter.
            rv_dg_cv.g0(packageList)
            if (preChooseGoodsWineIndex != -1) {
                rv_dg_cv.selectPosition(preChooseGoodsWineIndex)
                wy_dialog_good_package_money.text = FormatUtils.formatPrice(rv_dg_cv.J(preChooseGoodsWineIndex)?.price)
                wy_dialog_good_package_4.text = FormatUtils.formatPrice(rv_dg_cv.J(preChooseGoodsWineIndex)?.market_price)
                enabled.element = true
                // The button background changes only when something was preselected; otherwise the
                // layout default stays.
                wy_dialog_good_package_13.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }

            // 减少数量
            val wy_dialog_good_package_10 = d.findViewById<View>(R.id.wy_dialog_good_package_10)
            wy_dialog_good_package_10.setOnClickListener(
                DecreaseQuantityClick(enabled, number, wy_dialog_good_package_11)
            )

            // 增加数量
            val wy_dialog_good_package_12 = d.findViewById<View>(R.id.wy_dialog_good_package_12)
            wy_dialog_good_package_12.setOnClickListener(
                IncrementCountClickListener(enabled, number, rv_dg_cv, wy_dialog_good_package_11)
            )

            // 显示当前数量
            wy_dialog_good_package_11.text = number.element.toString()

            // 编辑数量
            wy_dialog_good_package_11.setOnClickListener(
                EditGoodsCountClick(enabled, rv_dg_cv, number, wy_dialog_good_package_11, context, headUrl, goodsName, onMyListener, m)
            )

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示广告横幅 Dialog
     */
    fun showAdBanner(
        dialog: Dialog?,
        context: Context?,
        imgList: List<MyBannerImageAdapterM>,
        onMyListener: ResultCallback
    ): Dialog? {
        // 过滤出新广告
        val noChekedImgList = ArrayList<MyBannerImageAdapterM>()
        if (!imgList.isEmpty()) {
            // Ad ids are numbers compared against the largest id saved so far.
            var todayAdIds = Utils.toLongOrZero(StartAdCache.todayAdId)
            // `adIds` keeps the saved value fixed for filtering, while `todayAdIds` tracks the
            // running max. With saved 5 and ids 3, 7, 6, both 7 and 6 are shown and 7 is saved.
            val adIds = todayAdIds
            for (m in imgList) {
                val currentAdId = Utils.toLongOrZero(m.otherStr1)
                todayAdIds = if (currentAdId > todayAdIds) currentAdId else todayAdIds
                if (currentAdId > adIds) {
                    noChekedImgList.add(m)
                }
            }
            // The max is saved before the context check and before any dialog is shown. These ads
            // count as seen even when this method returns null.
            StartAdCache.saveAdId(todayAdIds.toString())
        }
        // 如果没有新广告，立即退出
        if (noChekedImgList.isEmpty()) return null
        if (context == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_ad, Gravity.CENTER, false, onMyListener = onMyListener)
            val wy_dialog_ad_0 = d.findViewById<Banner<MyBannerImageAdapterM, ImageBannerAdapter>>(R.id.wy_dialog_ad_0)
            wy_dialog_ad_0.setAdapter(ImageBannerAdapter(), false)
            wy_dialog_ad_0.setBannerRound(Utils.getDimension2(R.dimen.wy_corner_radius_card))

            // 设置横幅指示器
            ViewHelper.setupBannerIndicator(context, wy_dialog_ad_0)

            wy_dialog_ad_0.setDatas(noChekedImgList)
            // The banner returned here is kept so the dismiss listener can act on it.
            val xbanner2 = wy_dialog_ad_0.setOnBannerListener(
                BannerItemClickListener(context, noChekedImgList, onMyListener)
            )
            d.findViewById<View>(R.id.wy_dialog_ad_1).setOnClickListener(
                DismissClickListener(d, context, noChekedImgList, onMyListener)
            )

            d.setOnDismissListener(DismissCallbackListener(xbanner2))
            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 显示附近门店 Dialog
     */
    fun showHasStore(context: Context?, m: NearestStoreM?): Dialog? {
        if (context == null) return null

        // This dialog is never reused; each call builds and shows a new one.
        val dialog = createDialog(context, R.layout.wy_dialog_has_store, Gravity.CENTER, true, false)

        val wy_dhs_location_title = dialog.findViewById<TextView>(R.id.wy_dhs_location_title)
        wy_dhs_location_title.text = m?.store_name

        val wy_dhs_location_content = dialog.findViewById<TextView>(R.id.wy_dhs_location_content)
        wy_dhs_location_content.text = m?.address

        // 设置营业背景色
        dialog.findViewById<View>(R.id.wy_dhs_status).background =
            if (m?.in_business == "1") {
                Utils.getDrawable2(R.drawable.wy_store_dialog_bg)
            } else {
                Utils.getDrawable2(R.drawable.wy_store_dialog_bg_1)
            }

        val distance = Utils.toIntOrZero(m?.distance)
        // Above 1000 m the distance is shown in whole kilometres using integer division, so 2500
        // shows as 2. Exactly 1000 shows as 1000 m.
        if (distance > 1000) {
            val wy_dhs_distance = dialog.findViewById<TextView>(R.id.wy_dhs_distance)
            wy_dhs_distance.text = "门店距离您" + (distance / 1000) + "公里，营业时间" + m?.start_time + "-" + m?.end_time
        } else {
            val wy_dhs_distance = dialog.findViewById<TextView>(R.id.wy_dhs_distance)
            wy_dhs_distance.text = "门店距离您" + distance + "米，营业时间" + m?.start_time + "-" + m?.end_time
        }
        dialog.findViewById<View>(R.id.wy_dhs_cancel).setOnClickListener(DismissClickListener2(dialog))

        dialog.findViewById<View>(R.id.wy_dhs_sure).setOnClickListener(SureClickListener())

        // 勾选状态，false 为未勾选
        val checkAuxliliaryType = Ref.BooleanRef()
        checkAuxliliaryType.element = false

        val wy_dialog_hs_check_bg = dialog.findViewById<View>(R.id.wy_dialog_hs_check_bg)
        dialog.findViewById<View>(R.id.wy_dialog_hs_check).setOnClickListener(
            CheckClickListener(checkAuxliliaryType, wy_dialog_hs_check_bg)
        )

        dialog.setOnDismissListener(DismissCallbackListener2(checkAuxliliaryType))

        dialog.show()
        return dialog
    }

    /**
     * 显示售后服务更多时间 Dialog
     */
    fun showAfterServiceMoreTime(
        dialog: Dialog?,
        context: Context?,
        q: PickUpDateRangeAdapter?,
        listBean: List<PickUpDateRangeUseBean>?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null
        // The adapter comes from the caller and is attached as is; a null adapter means no dialog.
        if (q == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_after_service_more_time, Gravity.BOTTOM, true, false)

            val wy_dialog_asmt_2 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_asmt_2)
            wy_dialog_asmt_2.layoutManager = LinearLayoutManager(context)
            wy_dialog_asmt_2.adapter = q
            // The adapter is attached before its data is set, and its item listener is set below
            // after both.
            q.g0(listBean)

            val wy_dialog_asmt_1 = d.findViewById<View>(R.id.wy_dialog_asmt_1)
            val wy_include_bb = wy_dialog_asmt_1.findViewById<TextView>(R.id.wy_include_bb)
            wy_include_bb.text = "确定"
            wy_include_bb.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            wy_include_bb.setOnClickListener(ConfirmDismissListener(d, context, q, listBean, onMyListener))
            q.o0(ItemIndexListener(context, q, listBean, onMyListener))

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }

    // ==================== KNOW_WINE_EDIT_CHOOSE Dialog类型 ====================

    /**
     * 显示品酒编辑选择 Dialog（闻香或配餐）
     */
    fun showKnowWineEdit(
        dialog: Dialog?,
        context: Context?,
        status: Int?,
        wineBean: KnowWineEditAscM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) return null
        if (wineBean == null) return null

        return if (dialog == null) {
            val d = createDialog(context, R.layout.wy_dialog_know_wine_edit_choose, Gravity.BOTTOM, true, onMyListener = onMyListener)
            val wy_dialog_3 = d.findViewById<View>(R.id.wy_dialog_kwe_choose_1)
            val wy_include_bb1_0 = wy_dialog_3.findViewById<View>(R.id.wy_include_bb1_0)
            val wy_include_bb1_0b = wy_include_bb1_0 as TextView
            wy_include_bb1_0b.text = "重置"

            val wy_include_bb1_1 = wy_dialog_3.findViewById<View>(R.id.wy_include_bb1_1)
            val wy_include_bb1_1b = wy_include_bb1_1 as TextView
            wy_include_bb1_1b.text = "确定"
            Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)

            val ksa = SmellSelectAdapter(SendButtonResultCallback(wy_include_bb1_1b))
            wy_include_bb1_0b.setOnClickListener(KnowWineSmellClickListener(ksa, onMyListener, context, status, wineBean))
            wy_include_bb1_1b.setOnClickListener(KnowWineConfirmClickListener(d, ksa, onMyListener, context, status, wineBean))

            val wy_dialog_2 = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wy_dialog_kwe_choose_2)
            wy_dialog_2.layoutManager = LinearLayoutManager(context)
            wy_dialog_2.adapter = ksa

            // Status 1 lists smell, and 2 lists catering. Any other value leaves the title as the
            // layout default and the list empty.
            if (status != null && status == 1) {
                val wy_dialog_1 = d.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3)
                wy_dialog_1.text = "闻香"
                ksa.g0(wineBean.smell)
            } else if (status != null && status == 2) {
                val wy_dialog_1 = d.findViewById<TextView>(R.id.wy_dialog_kwe_choose_3)
                wy_dialog_1.text = "配餐"
                ksa.g0(wineBean.catering)
            }

            d.show()
            d
        } else {
            dialog.show()
            dialog
        }
    }
}
