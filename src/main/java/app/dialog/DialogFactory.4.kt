package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DistributionModeAdapter
import app.cache.UserPrefs
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.SmilePanel
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.view.MyWheelView
import kotlin.jvm.internal.Ref

/**
 * Builds and shows the app's bottom and centre dialogs. Each `show...` method takes the dialog
 * returned by its previous call. When that dialog is non-null, it is only shown again, and the new
 * arguments are not applied.
 */
object DialogFactory {

    /**
     *
     * 简介: 显示一个传统滑轮选择 字符串 的弹窗
     * @param context
     * @param title 自定义标题内容
     * @param list 展示选择数据
     * @param onMyListener 自定义点击接口
     *
     */
    fun showWheelPickerDialog(
        dialog: Dialog?, context: Context?, title: String, list: List<String?>?, onMyListener: ResultCallback
    ): Dialog? {
        // Reassigned below, so a newly built dialog can be returned for the caller to pass back in
        // next time.
        var dialog = dialog
        if (context == null) return null
        // Returns null for a null or empty list, so `list[0]` below always has an element.
        if (list == null || list.isEmpty()) {
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_common_5, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            val container = dialog.findViewById<TextView>(R.id.wy_dialog_common5_4)
            container.text = title
            // Listeners start with the first entry and index 0 as the selection, matching the
            // wheel's initial position.
            var selectContent = list[0]
            var index = 0
            // Only the first entry decides the wheel type. If any entry contains "\n", the
            // layout's `MyWheelView` is shown, otherwise the plain `WheelView`. Exactly one of the
            // two stays non-null for the listener. A null first entry throws here.
            val two = selectContent!!.contains("\n")
            var wheelView: WheelView? = null
            var myWheelView: MyWheelView? = null
            if (two) {
                myWheelView = dialog.findViewById<MyWheelView>(R.id.wy_dialog_common5_3)
                myWheelView.visibility = View.VISIBLE
                myWheelView.setDividerType(MyWheelView.DividerType.FILL)
                myWheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
                myWheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
                myWheelView.setCyclic(false) //是否可循环滑动
                myWheelView.setItemsVisibleCount(5)
                myWheelView.setLineSpacingMultiplier(2f) //间距
                myWheelView.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
                myWheelView.setTextSize(18f) //字体大小
                myWheelView.setAdapter(ArrayWheelAdapter(list))
            } else {
                wheelView = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_5)
                wheelView.visibility = View.VISIBLE
                wheelView.setDividerType(WheelView.DividerType.FILL)
                wheelView.setDividerColor(Utils.parseColorOr("#EEEEEE"))
                wheelView.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
                wheelView.setCyclic(false) //是否可循环滑动
                wheelView.setItemsVisibleCount(5)
                wheelView.setLineSpacingMultiplier(2f) //间距
                wheelView.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
                wheelView.setTextSize(18f) //字体大小
                wheelView.setAdapter(ArrayWheelAdapter(list))
            }
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_common5_1).findViewById<TextView>(R.id.wy_include_bb)
            btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btn2.text = "确认"
            // The listener receives both wheel references and uses whichever one is non-null.
            btn2.setOnClickListener(
                WheelPickerConfirmListener(
                    dialog, myWheelView, index, selectContent, wheelView, title, list, onMyListener
                )
            )
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


    fun showDoubleWheelDialog(
        dialog: Dialog?,
        context: Context?,
        title: String,
        data1: List<String?>,
        data2: List<String?>,
        onMyListener: ResultCallback,
        centerString: String,
        defValue: String?
    ): Dialog? {
        var dialog = dialog
        if (context == null) return null
        // Both lists must be non-empty, because `data1[0]` and `data2[0]` are read as the starting
        // selections.
        if (data1.isEmpty() || data2.isEmpty()) return null
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_common_6, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            val container = dialog.findViewById<TextView>(R.id.wy_dialog_common5_4)
            container.text = title
            val center = dialog.findViewById<TextView>(R.id.wy_dialog_common5_7)
            // `centerString` is the text between the two wheels. It is also handed to the confirm
            // listener, so the result can be joined with it.
            center.text = centerString
            var selectContent1 = data1[0]
            val wheelView1 = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_3)
            wheelView1.visibility = View.VISIBLE
            wheelView1.setDividerType(WheelView.DividerType.FILL)
            wheelView1.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView1.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            wheelView1.setCyclic(false) //是否可循环滑动
            wheelView1.setItemsVisibleCount(5)
            wheelView1.setLineSpacingMultiplier(2f) //间距
            wheelView1.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
            wheelView1.setTextSize(18f) //字体大小
            wheelView1.setAdapter(ArrayWheelAdapter(data1))
            var selectContent2 = data2[0]
            val wheelView2 = dialog.findViewById<WheelView>(R.id.wy_dialog_common5_5)
            wheelView2.visibility = View.VISIBLE
            wheelView2.setDividerType(WheelView.DividerType.FILL)
            wheelView2.setDividerColor(Utils.parseColorOr("#EEEEEE"))
            wheelView2.setDividerWidth(Utils.getDimensionPixelSize2(R.dimen.wy_line_height_1))
            wheelView2.setCyclic(false) //是否可循环滑动
            wheelView2.setItemsVisibleCount(5)
            wheelView2.setLineSpacingMultiplier(2f) //间距
            wheelView2.setTypeface(Typeface.DEFAULT_BOLD) //字体类型
            wheelView2.setTextSize(18f) //字体大小
            wheelView2.setAdapter(ArrayWheelAdapter(data2))
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_common5_1).findViewById<TextView>(R.id.wy_include_bb)
            btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btn2.text = "确认"
            // `defValue` is passed only to the listener. Neither wheel is positioned from it here.
            btn2.setOnClickListener(
                WheelRangeConfirmListener(
                    dialog,
                    wheelView1,
                    selectContent1,
                    wheelView2,
                    selectContent2,
                    title,
                    centerString,
                    data1,
                    data2,
                    defValue,
                    onMyListener
                )
            )
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     *
     * 简介: 公共uui模板 7
     * @param context
     * @param titleText 标题
     * @param hintText 内容
     * @param leftButtonText 左按钮字段,右按钮空字体
     * @param rightButtonText 右按钮字段
     * @param onMyListener ResultCallback
     *
     */
    fun showCommonDialog(
        dialog: Dialog?,
        context: Context?,
        titleText: String?,
        hintText: String?,
        leftButtonText: String?,
        rightButtonText: String?,
        onMyListener: ResultCallback?,
        isCancelable: Boolean,
        rightButtonBg: Int,
        rightButtonTextColor: String,
        titleTextColor: String,
        rightButtonIsNormal: Boolean,
        spannableString: SpannableString?
    ): Dialog? {
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        if (dialog == null) {
            // `isCancelable` becomes `createDialog`'s single flag. It controls back-key cancel and
            // outside-touch cancel together.
            dialog = createDialog(
                context,
                R.layout.wy_dialog_common_7,
                Gravity.CENTER,
                true,
                isCancelable,
                0f,
                false,
                onMyListener
            )
            //标题
            val title = dialog.findViewById<TextView>(R.id.wy_dialog_common7_title)
            title.setTextColor(Utils.parseColorOr(titleTextColor))
            //传递字符状是使用传入的字符,否则使用字符串
            title.text = spannableString ?: titleText
            //内容
            val hint = dialog.findViewById<TextView>(R.id.wy_dialog_common7_hint)
            // A null or empty hint removes the row entirely (GONE) instead of leaving a blank gap.
            if (hintText.isNullOrEmpty()) {
                hint.visibility = View.GONE
            } else {
                hint.visibility = View.VISIBLE
                hint.text = hintText
            }
            //第三种按钮模板
            if (rightButtonIsNormal) {
                val btn1 = dialog.findViewById<View>(R.id.wy_dialog_common7_btn2_ui)
                btn1.visibility = View.GONE
                //中间竖线
                dialog.findViewById<View>(R.id.wy_dialog_common7_btn1_ui_line).visibility = View.VISIBLE
                dialog.findViewById<View>(R.id.wy_dialog_common7_btn3).visibility = View.VISIBLE
                val btn3 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn3)
                btn3.setOnClickListener(
                    SpannableDismissClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText,
                        rightButtonIsNormal,
                        onMyListener,
                        leftButtonText,
                        rightButtonBg,
                        rightButtonTextColor,
                        rightButtonText
                    )
                )
            }
            //普通模板
            else {
                //左按钮
                val btn1 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn1)
                btn1.text = leftButtonText
                btn1.setOnClickListener(
                    SpannableOkClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText,
                        rightButtonIsNormal,
                        onMyListener,
                        leftButtonText,
                        rightButtonBg,
                        rightButtonTextColor,
                        rightButtonText
                    )
                )
                //右按钮
                val btn2 = dialog.findViewById<TextView>(R.id.wy_dialog_common7_btn2)
                // `rightButtonBg` is a drawable resource id, and `rightButtonTextColor` is a
                // colour string parsed by `Utils.parseColorOr`.
                btn2.background = Utils.getDrawable2(rightButtonBg)
                btn2.setTextColor(Utils.parseColorOr(rightButtonTextColor))
                btn2.text = rightButtonText
                btn2.setOnClickListener(
                    DismissConfirmClickListener(
                        dialog,
                        titleTextColor,
                        spannableString,
                        titleText,
                        hintText
                        ,
                        rightButtonIsNormal,
                        onMyListener,
                        leftButtonText,
                        rightButtonBg,
                        rightButtonTextColor,
                        rightButtonText
                    )
                )
            }
            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


    // 弹出 可长按 付款二维码
    fun showPaymentQrDialog(
        dialog: Dialog?, context: Context?, url: String?, text: String?, onMyListener: ResultCallback
    ): Dialog? {
        var dialog = dialog
        if (context == null) return null
        if (dialog == null) {
            // Not full width, dimmed to 0.5, and not cancelable by back or outside touch. No
            // cancel listener is set, so the dialog closes only through code.
            dialog = createDialog(
                context, R.layout.wy_dialog_corporate_payment_qrcode, Gravity.CENTER, false, false, 0.5f, false, null
            )
            //ui添加
            val img = dialog.findViewById<ImageView>(R.id.wy_dialog_cpq_1)
            ImageUtils.loadImage(
                context, img, url, R.drawable.wy_default_grey_1, false
            )
            // A long press hands the QR url and text to the callback. A normal tap does nothing.
            img.setOnLongClickListener(CallbackLongClickListener(context, url, onMyListener, text))
            //设置界面展示
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 输入框、发送按钮、协议勾选与表情面板的联动设置
     */
    fun initInputPanel(
        activity: FragmentActivity?,
        smilePanel: SmilePanel?,
        panelView: View?,
        smileView: ImageView?,
        sendView: ImageView,
        checkBox: CheckBox,
        checkBoxClickView: View,
        xy1View: View,
        ed: EditText,
        onMyListener: ResultCallback?,
        autoOpen: Boolean
    ) {
        if (activity == null) return
        // Ref boxes let every listener below share and mutate the same flags. `sendEnabled` starts
        // false until text is entered.
        val sendEnabled = Ref.BooleanRef()
        sendEnabled.element = false
        val isAgreed = Ref.BooleanRef()
        isAgreed.element = UserPrefs.isAgreementAccepted()
        sendView.setOnClickListener(SendClickListener(sendEnabled, onMyListener, ed, smilePanel))
        //已同意协议时隐藏勾选
        if (UserPrefs.isAgreementAccepted()) {
            checkBox.visibility = View.GONE
            checkBoxClickView.visibility = View.GONE
            xy1View.visibility = View.GONE
        } else if (!isAgreed.element) {
            checkBox.setOnCheckedChangeListener(
                AgreementCheckedChangeListener(isAgreed, smilePanel, ed, sendView, sendEnabled)
            )
            // The wider tap area toggles the checkbox, which then runs
            // `AgreementCheckedChangeListener`.
            checkBoxClickView.setOnClickListener(CheckBoxToggleClickListener(checkBox))
            xy1View.setOnClickListener(AgreementClickListener(activity))
        }
        // Assigning a new array replaces any filters already on the field, such as a max length
        // set in the layout.
        ed.filters = arrayOf<InputFilter>(ViewHelper.CustomInputFilter())
        ed.addTextChangedListener(InputTextWatcher(ed, isAgreed, sendEnabled, sendView, smilePanel, smileView))
        ed.setOnClickListener(InputClickListener(isAgreed, sendEnabled, sendView, smilePanel, smileView))
        // Emoji toggle and panel are wired only when a panel view exists. Without one,
        // `smilePanel` is never attached.
        if (panelView != null) {
            smileView?.setOnClickListener(SmileToggleClickListener(smilePanel, smileView, activity, ed))
            smilePanel?.attach(
                panelView, activity, SmilePanelListener(sendEnabled, ed, sendView, isAgreed, autoOpen)
            )
        }
        // Requested last, after all listeners are in place.
        ed.requestFocus()
    }

    /**
     * `context` is non-null, so this never returns null.
     */
    fun showCrossBorderNoticeDialog(dialog: Dialog?, context: Context): Dialog {
        var dialog = dialog
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_cross_border_shop_notice, Gravity.CENTER, true, false, 0f, false, null
            )
            dialog.findViewById<View>(R.id.wy_dialog_cbsn_3).setOnClickListener(DismissClickListener(dialog))
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    fun showDistributionModeDialog(
        dialog: Dialog?,
        context: Context?,
        address: AddressManageBean?,
        modeText: String?,
        onMyListener: ResultCallback
    ): Dialog? {
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        // Checked before the reuse branch, so a missing address shows the toast and returns null
        // even when an existing dialog is passed in.
        if (address == null) {
            ToastUtil.lazyInstance.showOn("请先设置收货地址")
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_distribution_mode, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_7).text = modeText
            //收货人
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_9).text = address.consignee
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_10).text = address.consignee_phone
            val defaultView = dialog.findViewById<View>(R.id.wy_dialog_dm_12)
            val defaultSpace = dialog.findViewById<View>(R.id.wy_dialog_dm_13)
            val labelView = dialog.findViewById<TextView>(R.id.wy_dialog_dm_14)
            val labelSpace = dialog.findViewById<View>(R.id.wy_dialog_dm_15)
            //默认地址标识
            if (address.is_default == "1") {
                defaultView?.visibility = View.VISIBLE
                defaultSpace?.visibility = View.VISIBLE
            } else {
                defaultView?.visibility = View.GONE
                defaultSpace?.visibility = View.GONE
            }
            //地址标签
            val label = address.label
            if (!label.isNullOrEmpty()) {
                labelView?.text = address.label
                labelView?.visibility = View.VISIBLE
                labelSpace?.visibility = View.VISIBLE
            } else {
                labelView?.visibility = View.GONE
                labelSpace?.visibility = View.GONE
            }
            // Joined with single spaces. A null part is printed by the string template as "null".
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_16)?.text =
                "${address.province_name} ${address.city_name} ${address.town_name}"
            dialog.findViewById<TextView>(R.id.wy_dialog_dm_17)?.text = address.address
            //按钮
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_dm_4).findViewById<TextView>(R.id.wy_include_bb)
            btn2.text = "确认"
            btn2.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            btn2.setOnClickListener(DistributionConfirmClickListener(dialog, modeText, address, onMyListener))
            // This row forwards to the callback without dismissing the dialog. The confirm button
            // also gets the dialog.
            dialog.findViewById<View>(R.id.wy_dialog_dm_3)
                .setOnClickListener(DistributionModeClickListener(modeText, address, onMyListener))
            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }

    /**
     * 用这个导出可以有dialog
     */
    fun createDialog(
        context: Context,
        layoutId: Int,
        gravity: Int,
        isFullWidth: Boolean,
        isCanceledOnTouchOutside: Boolean,
        dimAmount: Float,
        isFullScreen: Boolean,
        paramsMode: ResultCallback?
    ): Dialog {
        val dialog = Dialog(context, R.style.wyDialogStyle)
        dialog.setContentView(layoutId)
        // One flag sets both back-key cancel and outside-touch cancel.
        dialog.setCancelable(isCanceledOnTouchOutside)
        // A cancel listener is attached only for cancelable dialogs. It reports the cancel to
        // `paramsMode`, which may be null.
        if (isCanceledOnTouchOutside) {
            dialog.setOnCancelListener(
                DialogCancelListener(
                    layoutId, isCanceledOnTouchOutside, paramsMode, gravity, isFullWidth, dimAmount, isFullScreen
                )
            )
        }
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // Window gravity, width, dim and full-screen are applied after the content view is set.
        setWindowStyle(dialog, gravity, isFullWidth, dimAmount, isFullScreen)
        return dialog
    }


    /**
     *
     * 简介: 商家经营时间
     *
     */
    fun showBusinessHoursDialog(
        dialog: Dialog?,
        context: Context?,
        address: AddressManageBean?,
        addressNew: AddressManageBean?,
        businesshoursM: BusinesshoursM,
        id: String?,
        onMyListener: ResultCallback
    ): Dialog? {
        var dialog = dialog
        //判断上下文是否合理
        if (context == null) return null
        // Same rule as above: a null address toasts and returns null before any existing dialog is
        // reused.
        if (address == null) {
            ToastUtil.lazyInstance.showOn("请先设置收货地址")
            return null
        }
        if (dialog == null) {
            dialog = createDialog(
                context, R.layout.wy_dialog_distribution_mode2, Gravity.BOTTOM, true, false, 0f, false, onMyListener
            )

            //adapter统一处理点击事件
            val saveButton = Ref.ObjectRef<TextView?>()
            saveButton.element = null
            // Shared "an item is selected" flag. It is set by item taps and by the preselection
            // below, and read by the confirm listener.
            val isCheck = Ref.BooleanRef()
            isCheck.element = false
            //商家列表
            val adapter = DistributionModeAdapter()
            adapter.o0(
                BusinessHoursItemListener(
                    adapter,
                    isCheck,
                    saveButton,
                    businesshoursM,
                    context,
                    addressNew,
                    address,
                    onMyListener,
                    id
                )
            )
            adapter.c(R.id.wy_adapter_dm2_4, R.id.wy_adapter_dm2_5, R.id.wy_adapter_dm2_9)
            adapter.k0(
                BusinessHoursAdapterListener(
                    isCheck, saveButton, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            val orderList = dialog.findViewById<RecyclerView>(R.id.wy_dialog_dm2_5)
            orderList.layoutManager = LinearLayoutManager(context)
            orderList.adapter = adapter
            //设置数据
            val list = businesshoursM.provide
            // The empty view is registered before data is set, so an empty or null `provide` list
            // shows the placeholder.
            ViewHelper.showEmptyDataView(
                adapter, R.drawable.wy_empty_1, "系统无法获取您的当前位置"
            )
            adapter.g0(list)

            //按钮
            val btn2 = dialog.findViewById<View>(R.id.wy_dialog_dm2_4).findViewById<TextView>(R.id.wy_include_bb)
            btn2.text = "确认"
            btn2.setOnClickListener(
                AddressConfirmClickListener2(
                    dialog, isCheck, adapter, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            // Filled before the preselection loop, so the background change below reaches the real
            // button.
            saveButton.element = btn2
            val close = dialog.findViewById<View>(R.id.wy_dialog_dm2_2)
            close.setOnClickListener(
                BusinessHoursClickListener(
                    dialog, businesshoursM, context, addressNew, address, onMyListener, id
                )
            )
            val myAddress = dialog.findViewById<View>(R.id.wy_dialog_dm2_7)
            myAddress.setOnClickListener(
                ThirdOptionClickListener(dialog, businesshoursM, context, addressNew, address, onMyListener, id)
            )
            //显示收货人
            val name = dialog.findViewById<TextView>(R.id.wy_dialog_dm2_8)
            // 如果用户没更换过地址使用这个字段
            if (addressNew == null) {
                name.text = address.consignee + " " + address.consignee_phone
            } else {
                name.text = addressNew.consignee + " " + addressNew.consignee_phone
            }

            //默认选择上次的商圈
            if (!list.isNullOrEmpty()) {
                //参数不为空
                var saveId = businesshoursM.lastSelectId
                // The last selected id comes first, and `id` is only the fallback. For example, if
                // `lastSelectId` is empty and `id` is "7", the entry with id "7" is selected.
                if (saveId.isNullOrEmpty()) {
                    saveId = id
                }
                //1,id有效
                if (!saveId.isNullOrEmpty()) {
                    // The first matching entry wins, and null entries are skipped. With no match,
                    // nothing is selected and `isCheck` stays false.
                    for (i in list.indices) {
                        val bean = list[i]
                        if (bean != null && bean.id == saveId) {//id 检索到了
                            adapter.selectItem(i, businesshoursM)
                            //按钮样式
                            isCheck.element = true
                            saveButton.element?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                            break
                        }
                    }
                }
            }

            //展示样式
            dialog.show()
        } else {
            dialog.show()
        }
        return dialog
    }


}
