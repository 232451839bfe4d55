package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InvoiceChooseAdapter
import app.adapter.InvoiceInfoAdapter
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.ServerConfig
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.view.TemperatureView
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

object DialogFactory {
    fun showTemperatureDialog(dialog: Dialog?, context: Context?, onMyListener: ResultCallback): Dialog? {
        // Pattern shared by most methods here. A null context gives null. A passed-in dialog is
        // only shown again, not rebuilt, so its listeners and captured state stay from the first
        // build. Callers keep the returned dialog and pass it back.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_know_wine_edit_temperature,
                Gravity.BOTTOM, true, listener = onMyListener
            )
            // The flag sits in a Ref so the confirm listener and the temperature callback read and
            // write the same value.
            val isChange = BooleanRef()
            isChange.element = false
            val temperatureView: TemperatureView = dialog2.findViewById(R.id.wy_dialog_kwett_8)
            val tv: TextView = dialog2.findViewById<View>(R.id.wy_dialog_kwett_1)
                .findViewById(R.id.wy_include_bb)
            tv.text = "确定"
            tv.setOnClickListener(
                TemperatureRangeListener(
                    dialog2,
                    isChange,
                    temperatureView,
                    onMyListener
                )
            )
            val temperatureTv: TextView = dialog2.findViewById(R.id.wy_dialog_kwett_5)

            //温度选择
            temperatureView.setOnMyListener(
                TemperatureSelectCallback(
                    isChange,
                    tv,
                    temperatureTv,
                    temperatureView
                )
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 拳皇大赛 选拔赛失败
     */
    fun showBattleFailDialog(
        dialog: Dialog?,
        context: Context?,
        msg: String?,
        onMyListener: ResultCallback?
    ): Dialog? {
        // The message is shown as parsed HTML. The dismiss listener also receives the raw msg.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_battle_fail,
                Gravity.CENTER, false, dimAmount = .5f, listener = onMyListener
            )
            (dialog2.findViewById<View>(R.id.wy_dialog_bf_2) as TextView).text =
                Utils.htmlToText(msg)
            dialog2.findViewById<View>(R.id.wy_dialog_bf_1)
                .setOnClickListener(DismissAndReloadClickListener(dialog2, msg, onMyListener))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 知酒种-编辑评分评价
     */
    fun showGradeEditDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_know_wine_edit_grade,
                Gravity.BOTTOM, true, listener = onMyListener
            )
            // isChange, grade and the five star views are shared by all five star listeners. A tap
            // on any star updates the one common state. Each listener receives the same count of
            // 5.
            val isChange = BooleanRef()
            isChange.element = false
            val grade = IntRef()
            // Rating starts at 0 until a star is tapped or a value is typed.
            grade.element = 0
            val etGrade: EditText = dialog2.findViewById(R.id.wy_dialog_kwe_grade_2)
            val tv: TextView = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_1)
                .findViewById(R.id.wy_include_bb)
            tv.text = "确定"
            tv.setOnClickListener(EditNumberConfirmListener(dialog2, etGrade, grade, onMyListener))
            // Limits input length to the configured maximum and applies the newline filter.
            etGrade.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)),
                ViewHelper.NewlineInputFilter()
            )
            etGrade.addTextChangedListener(TextColorWatcher(etGrade, tv))
            val grade1 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_7)
            val grade2 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_8)
            val grade3 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_9)
            val grade4 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_10)
            val grade5 = dialog2.findViewById<View>(R.id.wy_dialog_kwe_grade_11)
            grade1.setOnClickListener(
                StarRatingOneClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            //评星
            grade2.setOnClickListener(
                StarRatingTwoClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            //评星
            grade3.setOnClickListener(
                StarRatingThreeClick(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )
            grade4.setOnClickListener(
                RatingFourStarsClickListener(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )

            grade5.setOnClickListener(
                RatingFiveStarsClickListener(
                    isChange, etGrade, tv, grade, 5, grade1, grade2,
                    grade3, grade4, grade5
                )
            )

            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 拳皇大赛 选拔赛成功
     */
    fun showBattleWinDialog(
        dialog: Dialog?,
        context: Context?,
        mobile: String?,
        onMyListener: ResultCallback?
    ): Dialog? {
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_battle_win,
                Gravity.CENTER, false, dimAmount = .5f, listener = onMyListener
            )
            (dialog2.findViewById<View>(R.id.wy_dialog_bw_0) as TextView).text = mobile
            dialog2.findViewById<View>(R.id.wy_dialog_bw_1)
                .setOnClickListener(
                    DismissAndShowClickListener(
                        dialog2, mobile, context, onMyListener
                    )
                )
            dialog2.findViewById<View>(R.id.wy_dialog_bw_2)
                .setOnClickListener(
                    DismissAndSyncClickListener(
                        dialog2, mobile, context, onMyListener
                    )
                )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 新人专享 dialog
     */
    fun showNewPersonDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Built without a result listener. Results go only through the cancel and cover click
        // listeners.
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_new_person,
                Gravity.CENTER, true, false, .6f
            )
            var imgUrl: Any? = ServerConfig.overrideA
            var imgWidth = Utils.dpToPx(
                Utils.parseFloatOr(
                    Utils.parseSizeFromUrl(
                        imgUrl.toString()
                    )[0]
                )
            )
            var imgHeight = Utils.dpToPx(
                Utils.parseFloatOr(
                    Utils.parseSizeFromUrl(
                        imgUrl.toString()
                    )[1]
                )
            )
                .toFloat()
            // A URL that yields no usable size (width 0 or height 0) switches to the bundled
            // drawable at a fixed 335x342 dp. imgUrl then holds a resource id instead of a string,
            // which is why it is typed Any?. The ratio below is never built from a zero size taken
            // from the URL.
            if (imgWidth == 0 || imgHeight == 0f) {
                imgUrl = R.drawable.wy_new_person_dialog_bg
                imgWidth = Utils.dpToPx(335f)
                imgHeight = Utils.dpToPx(342f).toFloat()
            }

            //屏幕减去左右的边距得到最大宽度
            val parent: ConstraintLayout = dialog2.findViewById(R.id.wy_dialog_np_parent)
            // Screen width minus 72 dp of side margins. Example: a 1080 px screen at density 3
            // gives 1080 - 216 = 864 px.
            val maxWidth = Utils.getScreenWidth(false) - Utils.dpToPx(72f)
            // Height over width, both in px. At density 3 the fallback gives 1026 / 1005 ≈
            // 1.0208955, so the ratio text becomes "1:1.0208955".
            val heightRatio =
                Utils.parseFloatOr(imgHeight.toString()) / Utils.parseFloatOr(
                    imgWidth.toString()
                )

            //取消
            dialog2.findViewById<View>(R.id.wy_dialog_np_cancel)
                .setOnClickListener(
                    DismissAndCallbackZeroClickListener(
                        dialog2, onMyListener, context
                    )
                )

            // Tapping the cover reports through its own listener, separate from cancel.
            val imageView: ImageView = dialog2.findViewById(R.id.wy_dialog_np_cover)
            imageView.setOnClickListener(CallbackOneClickListener(onMyListener, context))
            val layoutParams = parent.layoutParams
            // The root is sized to the whole screen so the cover can be positioned inside it.
            layoutParams.width = Utils.getScreenWidth(false)
            layoutParams.height = Utils.getScreenHeight(false)

            //重新计算图片宽度
            if (imgWidth > maxWidth) {
                imageView.layoutParams.width = maxWidth
            } else {
                imageView.layoutParams.width = imgWidth
            }
            val constraintSet = e.f.c.c()
            constraintSet.i(parent)
            constraintSet.B(R.id.wy_dialog_np_cover, "1:$heightRatio")
            constraintSet.d(parent)
            ImageUtils.loadImage(context, imageView, imgUrl, null)
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 开票公司弹窗
     */
    fun showBillingCompanyDialog(
        dialog: Dialog?,
        context: Context?,
        invoiceInfoMS: List<OrderInvoiceInfoM>?
    ): Dialog? {
        // A null or empty list returns null even when a dialog already exists, so a stale dialog
        // is not shown again with no data.
        return if (context == null) null else if (invoiceInfoMS == null || invoiceInfoMS.size == 0) {
            null
        } else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_billing_company,
                Gravity.BOTTOM, true
            )
            // A vertical list holds one row per invoice entry.
            val recyclerView: RecyclerView = dialog2.findViewById(R.id.wy_dialog_bc_2)
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            val adapter: g.d.a.c.a.b<OrderInvoiceInfoM, BaseViewHolder> =
                InvoiceInfoAdapter()
            adapter.g0(invoiceInfoMS)
            recyclerView.setAdapter(adapter)
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 领取成功 dialog
     */
    fun showNewPersonReceiveDialog(context: Context?, onMyListener: ResultCallback): Dialog? {
        if (context == null) return null
        // A new dialog is built on every call. There is no reuse parameter, so each call adds
        // another dialog.
        val dialog = createDialog(
            context, R.layout.wy_dialog_new_person_receive,
            Gravity.CENTER, true, false, .6f
        )
        var imgUrl: Any? = ServerConfig.overrideB
        var imgWidth = Utils.dpToPx(
            Utils.parseFloatOr(
                Utils.parseSizeFromUrl(imgUrl.toString())[0]
            )
        )
        var imgHeight = Utils.dpToPx(
            Utils.parseFloatOr(
                Utils.parseSizeFromUrl(imgUrl.toString())[1]
            )
        )
            .toFloat()
        // Same fallback as the new-person dialog, but with its own drawable and a 315x378 dp size
        // (ratio 1.2).
        if (imgWidth == 0 || imgHeight == 0f) {
            imgUrl = R.drawable.wy_new_person_dialog_bg_1
            imgWidth = Utils.dpToPx(315f)
            imgHeight = Utils.dpToPx(378f).toFloat()
        }

        //屏幕减去左右的边距得到最大宽度
        val parent: ConstraintLayout = dialog.findViewById(R.id.wy_dialog_np_parent)
        val maxWidth = Utils.getScreenWidth(false) - Utils.dpToPx(72f)
        val heightRatio =
            Utils.parseFloatOr(imgHeight.toString()) / Utils.parseFloatOr(imgWidth.toString())
        dialog.findViewById<View>(R.id.wy_dialog_npr_cancel)
            .setOnClickListener(ReportDialogClickListener(dialog, onMyListener, context))
        val imageView: ImageView = dialog.findViewById(R.id.wy_dialog_npr_cover)
        imageView.setOnClickListener(ShareClickListener(onMyListener, context))
        val layoutParams = parent.layoutParams
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = Utils.getScreenHeight(false)

        //重新计算图片宽度
        if (imgWidth > maxWidth) {
            imageView.layoutParams.width = maxWidth
        } else {
            imageView.layoutParams.width = imgWidth
        }
        val constraintSet = e.f.c.c()
        constraintSet.i(parent)
        constraintSet.B(R.id.wy_dialog_npr_cover, "1:$heightRatio")
        constraintSet.d(parent)
        ImageUtils.loadImage(context, imageView, imgUrl, null)
        dialog.show()
        return dialog
    }

    /**
     * buy once order dialog
     */
    fun showBuyOnceOrderDialog(context: Context?, onMyListener: ResultCallback) {
        if (context == null) {
            return
        }
        val dialog = createDialog(
            context, R.layout.wy_dialog_buy_once_order,
            Gravity.CENTER, true, listener = onMyListener
        )
        dialog.findViewById<View>(R.id.wy_dialog_boo_3)
            .setOnClickListener(ReportDialogSecondClickListener(dialog, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_boo_4)
            .setOnClickListener(ReportDialogThirdClickListener(dialog, onMyListener))
        dialog.show()
    }

    /**
     * 未收到验证码 dialog
     */
    fun showNotReceiveCodeDialog(dialog: Dialog?, context: Context?): Dialog? {
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_not_receive_verification_code,
                Gravity.CENTER, true
            )
            dialog2.findViewById<View>(R.id.wy_dialog_nrvc_6)
                .setOnClickListener(CloseDialogClickListener2(dialog2))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 更多数量或重量
     */
    fun showChangeNumberDialog(
        dialog: Dialog?,
        context: Context?,
        title: String,
        defaultValue: Int,
        onMyListener: ResultCallback,
        callbackType: Int,
        maxWeight1: Int,
        tip: String?
    ): Dialog? {
        // The context is checked before the reuse branch, so a null context returns null even when
        // a dialog is passed in.
        if (context == null) return null
        return if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_change_number,
                Gravity.CENTER, false, fullScreen = true, listener = onMyListener
            )
            val maxWeight = IntRef()
            // 99999999 is the upper limit when the caller gives no usable limit.
            maxWeight.element = 99999999
            // The caller's limit is used only when it falls in 0..99999998. A negative value, or
            // one of 99999999 or more, keeps the 99999999 cap. The click listeners below still
            // receive the raw maxWeight1, so only the watcher sees the clamped value.
            if (maxWeight1 in 0..99999998) //最大重量或数量
                maxWeight.element = maxWeight1
            (dialog2.findViewById<View>(R.id.wy_dialog_change_number_0) as TextView).text =
                title
            val editText: EditText =
                dialog2.findViewById(R.id.wy_dialog_change_number_4)
            editText.addTextChangedListener(
                LeadingZeroWatcher(
                    editText, maxWeight, maxWeight1,
                    title, tip, callbackType, onMyListener, defaultValue
                )
            )
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_7)
                .setOnClickListener(
                    DismissCallbackClickListener(
                        dialog2, maxWeight1, title, tip,
                        callbackType, onMyListener, defaultValue
                    )
                )
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_8)
                .setOnClickListener(
                    DismissWithTextClickListener(
                        dialog2, editText, maxWeight1, title, tip,
                        callbackType, onMyListener, defaultValue
                    )
                )
            // The default is written after the watcher is attached, so the watcher also processes
            // the initial value, not just later edits.
            ViewHelper.setEditTextValue(editText, defaultValue.toString())
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_3)
                .setOnClickListener(DecrementCountClickListener(editText))

            //增加
            dialog2.findViewById<View>(R.id.wy_dialog_change_number_5)
                .setOnClickListener(IncrementCountClickListener2(editText))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 心愿清单加入成功提示
     */
    fun showWishListAddedDialog(context: Context?) {
        val msg = SpannableString("已加入“我的-心愿清单”，上架后会第一时间提醒您哦！")
        // Index 3 is where the quoted part starts, because "已加入" is three characters long.
        ViewHelper.setColorSpans(msg, "已加入“我的-心愿清单”，上架后会第一时间提醒您哦！", arrayOf("“我的-心愿清单”"), arrayOf(3), "#E80404")
        // A null dialog is passed, so a new dialog is created on every call.
        showSpannableMessageDialog(null, context, null, "我知道了", "查看清单", WishListResultCallback(context), colorHex = "#E80404", message = msg)
    }

    /**
     * 预付订金说明弹窗
     */
    fun showPrepaymentHintDialog(context: Context?): Dialog? {
        return if (context == null) null else {
            val dialog = createDialog(
                context, R.layout.wy_dialog_prepayment_hint,
                Gravity.CENTER, true, false
            )
            // Index 7 marks the highlighted words, because "预付订金可享受" is seven characters long.
            ViewHelper.setColorSpanText(
                dialog.findViewById<TextView>(R.id.wy_dialog_ph_title),
                "预付订金可享受额外优惠，若未支付尾款，订金将在24小时内自动退回。",
                arrayOf("额外优惠"),
                arrayOf(7),
                "#E80404"
            )
            dialog.findViewById<View>(R.id.wy_dialog_ph_sure).setOnClickListener(
                CloseDialogClickListener3(dialog)
            )
            val bg = dialog.findViewById<View>(R.id.wy_dialog_ph_bg)
            val layoutParams = bg.layoutParams
            // Example: a 1080 px screen at density 3 gives 1080 - 312 = 768 px wide. The height is
            // 768 × 0.7 = 537.6, which toInt truncates to 537.
            layoutParams.width = Utils.getScreenWidth(false) - Utils.dpToPx(104f)
            layoutParams.height = (layoutParams.width * 0.7).toInt()
            dialog.show()
            dialog
        }
    }

    /**
     * //选择城市
     */
    fun showChooseCityDialog(
        dialog: Dialog?,
        context: Context,
        addrM: FreightEstimateCityM?,
        onMyListener: ResultCallback
    ): Dialog? {
        val fromAddrS = Utils.orEmptyList(addrM?.from_addr_list)
        // Nothing is shown without at least one departure city. That guarantees dataList[0] below
        // exists.
        if (fromAddrS == null || fromAddrS.isEmpty()) return null
        return if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_choose_city,
                Gravity.BOTTOM, true
            )
            val dataList = ArrayList<String>()
            // Copied into its own list, so the wheel and its selection listener work on this list.
            for (fromAddr in fromAddrS) dataList.add(fromAddr)
            val selected = ObjectRef<String>()
            // Preselects the first city, so confirming without scrolling returns that city.
            selected.element = dataList[0]
            val wheelView: WheelView = dialog2.findViewById(R.id.wy_dialog_choose_city_city)

            //设置样式
            wheelView.setDividerType(WheelView.DividerType.FILL)
            // The color strings are parsed with a fallback helper.
            wheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            // Not cyclic, so the wheel stops at the first and last city instead of wrapping.
            wheelView.setCyclic(false)
            wheelView.setItemsVisibleCount(5) //设置显示的item的个数
            wheelView.setLineSpacingMultiplier(3f)
            wheelView.setTypeface(Typeface.DEFAULT_BOLD)
            wheelView.setTextSize(18f)
            wheelView.setTextColorCenter(Utils.parseColorOr("#333333"))
            wheelView.setTextColorOut(Utils.parseColorOr("#999999"))
            val arrayWheelAdapter = g.b.a.f.a(dataList)
            // The wheel adapter is built from the copied city list.
            wheelView.adapter = arrayWheelAdapter //设置适配器
            // Each selection writes into the shared Ref that confirm reads.
            wheelView.setOnItemSelectedListener(WheelSelectListener(wheelView, dataList, selected))

            //点击完成
            dialog2.findViewById<View>(R.id.wy_dialog_choose_city_sure).setOnClickListener(
                SelectedStringClickListener(selected, fromAddrS, onMyListener)
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * //客户已成功预约接机/站服务
     */
    fun showReleaseReceptionDialog(dialog: Dialog?, context: Context?): Dialog? {
        return if (context == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                context, R.layout.wy_dialog_release_reception,
                Gravity.CENTER, false, false
            )
            // The copy button copies whatever text this view holds when it is tapped.
            val discountTv: TextView = dialog2.findViewById(R.id.wy_dialog_release_reception_1)
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_4)
                .setOnClickListener(ShowTipClickListener(context))
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_6)
                .setOnClickListener(CopyTextClickListener(discountTv))
            dialog2.findViewById<View>(R.id.wy_dialog_release_reception_8)
                .setOnClickListener(DismissDialogClickListener2(dialog2))
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }

    /**
     * 选择发票
     */
    fun showChooseInvoiceDialog(
        dialog: Dialog?,
        activity: Activity?,
        invoiceManageM: InvoiceManageM?,
        onMyListener: ResultCallback,
        requestCode: Int
    ): Dialog? {
        return if (activity == null) null else if (dialog == null) {
            val dialog2 = createDialog(
                activity, R.layout.wy_dialog_choose_invoice,
                Gravity.BOTTOM, true
            )
            val selected = IntRef()
            // Selection index starts at the first row.
            selected.element = 0
            // The adapter is given the content list view from this dialog.
            val adapter = InvoiceChooseAdapter(dialog2.findViewById(R.id.wy_dialog_choose_invoice_content))
            adapter.c(R.id.wy_adapter_cid_6, R.id.wy_adapter_cid_select)
            adapter.k0(
                InvoiceSelectItemListener(
                    adapter,
                    dialog2,
                    selected,
                    activity,
                    requestCode,
                    onMyListener,
                    invoiceManageM
                )
            )
            // Data is set after the item listener is attached.
            adapter.g0(invoiceManageM?.list)
            // Adding an invoice goes through the same request code and listener as picking one.
            dialog2.findViewById<TextView>(R.id.wy_dialog_choose_invoice_add).setOnClickListener(
                InvoiceClickListener(activity, requestCode, onMyListener, invoiceManageM)
            )
            dialog2.show()
            dialog2
        } else {
            dialog.show()
            dialog
        }
    }
}
