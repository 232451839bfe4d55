package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.SignInBean
import kotlin.jvm.internal.Ref

object DialogFactory {
    fun showSignDayDialog(
        dialog1: Dialog?,
        context: Context?,
        signDayVideoBean: SignDayM?,
        onMyListener: ResultCallback
    ): Dialog? {
        // A null context or bean returns null before the reuse check, so even an existing dialog
        // is not shown in that case.
        if (context == null) return null
        if (signDayVideoBean == null) return null
        // A passed-in dialog is shown as it was built; new streak or reward data is not applied to
        // it.
        if (dialog1 == null) {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_sign_day,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )
            val rootView: View = dialog.findViewById(R.id.wy_dialog_sign_day_14)
            // This flag starts false and is shared by reference with the click listener on view
            // 13.
            val booleanRef = Ref.BooleanRef()
            booleanRef.element = false
            dialog.findViewById<View>(R.id.wy_dialog_sign_day_13).setOnClickListener(
                ToggleFlagClickListener(booleanRef, rootView)
            )

            val utils: Utils = Utils
            // 拿到已经签到成功的天数
            val successSignInDays: Int = utils.parseIntOrDefault(signDayVideoBean.signin_record?.days)

            val signInDayVideoBeans: List<SignInBean?>? = signDayVideoBean.signin
            // 第1天 rabbit: Int
            val sign1DayRabbit: Int
            // 第2天 rabbit: Int
            val sign2DayRabbit: Int
            // 第3天 rabbit: Int
            val sign3DayRabbit: Int
            // 第4天 rabbit: Int
            val sign4DayRabbit: Int
            // 第5天 rabbit: Int
            val sign5DayRabbit: Int
            // 第6天 rabbit: Int
            val sign6DayRabbit: Int
            // 第7天 rabbit: Int
            val sign7DayRabbit: Int
            // Rewards are read only when the list has at least seven entries; a shorter or null
            // list shows every day as "+0兔头". Entries past the seventh are ignored.
            if (signInDayVideoBeans != null && signInDayVideoBeans.size >= 7) {
                sign1DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[0]?.rabbit)
                sign2DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[1]?.rabbit)
                sign3DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[2]?.rabbit)
                sign4DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[3]?.rabbit)
                sign5DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[4]?.rabbit)
                sign6DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[5]?.rabbit)
                sign7DayRabbit = utils.parseIntOrDefault(signInDayVideoBeans[6]?.rabbit)
            } else {
                sign1DayRabbit = 0
                sign2DayRabbit = 0
                sign3DayRabbit = 0
                sign4DayRabbit = 0
                sign5DayRabbit = 0
                sign6DayRabbit = 0
                sign7DayRabbit = 0
            }

            // These three lists are indexed by day minus one, so the seven blocks below must add
            // their views in day order.
            val signDayList: MutableList<View> = ArrayList()
            val frameList: MutableList<View> = ArrayList()
            val imageList: MutableList<View> = ArrayList()
            val allTopTipText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_day_1)
            allTopTipText.text = signDayVideoBean.signin_record?.signin_desc

            val typeView01 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_2)
            val textView01 = typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView01.text = "第1天"
            signDayList.add(textView01)
            frameList.add(typeView01.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView01.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView01.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign1DayRabbit + "兔头"

            val typeView02 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_3)
            val textView02 = typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView02.text = "第2天"
            signDayList.add(textView02)
            frameList.add(typeView02.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView02.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView02.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign2DayRabbit + "兔头"

            val typeView03 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_4)
            val textView03 = typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView03.text = "第3天"
            signDayList.add(textView03)
            frameList.add(typeView03.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView03.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView03.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign3DayRabbit + "兔头"

            val typeView04 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_5)
            val textView04 = typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView04.text = "第4天"
            signDayList.add(textView04)
            frameList.add(typeView04.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView04.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView04.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign4DayRabbit + "兔头"

            val typeView05 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_6)
            val textView05 = typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView05.text = "第5天"
            signDayList.add(textView05)
            frameList.add(typeView05.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView05.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView05.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign5DayRabbit + "兔头"

            val typeView06 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_7)
            val textView06 = typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView06.text = "第6天"
            signDayList.add(textView06)
            frameList.add(typeView06.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView06.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView06.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign6DayRabbit + "兔头"

            val typeView07 = dialog.findViewById<View>(R.id.wy_dialog_sign_day_8)
            val textView07 = typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_0) as TextView
            textView07.text = "第7天"
            signDayList.add(textView07)
            frameList.add(typeView07.findViewById(R.id.wy_include_dialog_sign_day_1))
            imageList.add(typeView07.findViewById(R.id.wy_include_dialog_sign_day_2))
            (typeView07.findViewById<View>(R.id.wy_include_dialog_sign_day_3) as TextView).text =
                "+" + sign7DayRabbit + "兔头"

            val tipText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_day_9)
            // For example, a streak of 3 reads "连续签到3天". The count is shown unchanged even when it
            // falls outside 0..7.
            tipText.text = "连续签到" + successSignInDays + "天"
            dialog.findViewById<View>(R.id.wy_dialog_sign_day_10).setOnClickListener(
                CallbackZeroClickListener(signDayVideoBean, onMyListener)
            )
            // 标记已签到的天数，最后一天显示为“今天”
            if (successSignInDays in 0..7) {
                // The index can't run past the lists, because the range check caps it at 7 and
                // exactly seven views were added to each list.
                for (index in 0..<successSignInDays) {
                    val dayText = signDayList[index] as TextView
                    val bgView = frameList[index]
                    bgView.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_fdf3ef_sr_cblbr_c))
                    val signIconImage = imageList[index] as ImageView
                    if (index == successSignInDays - 1) {
                        dayText.setText("今天")
                        dayText.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_d01315_sr_ctltr_c))
                        signIconImage.setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_1))
                    } else {
                        dayText.setBackground(Utils.getDrawable2(R.drawable.wy_shape_bg_ffa825_sr_ctltr_c))
                        signIconImage.setImageDrawable(Utils.getDrawable2(R.drawable.wy_sign_day_2))
                    }
                }
            }
            dialog.show()
            return dialog
        } else {
            dialog1.show()
            return dialog1
        }
    }


    fun showSexDialog(
        d: Dialog?,
        context: Context,
        sex: String?,
        onMyListener: ResultCallback
    ): Dialog {
        // A reused dialog is shown as is. A different sex value is not applied to it, and the
        // listeners built for the first value are still the ones attached.
        if (d != null) {
            d.show()
            return d
        } else {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_chose_sex,
                Gravity.BOTTOM,
                true,
                listener = onMyListener
            )
            val maleImage = dialog.findViewById<View>(R.id.wy_dialog_cs_1)
            // Only the exact strings "男" and "女" highlight a choice; null or any other value
            // leaves both options unhighlighted.
            if (sex == "男") {
                maleImage.setBackground(Utils.getDrawable2(R.drawable.wy_dialog_chose_man_1))
            }
            maleImage.setOnClickListener(
                MaleSelectClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            val femaleImage = dialog.findViewById<View>(R.id.wy_dialog_cs_2)
            if (sex == "女") {
                femaleImage.setBackground(Utils.getDrawable2(R.drawable.wy_dialog_chose_woman))
            }
            femaleImage.setOnClickListener(
                FemaleSelectClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            dialog.findViewById<View>(R.id.wy_dialog_cs_0).setOnClickListener(
                CancelCallbackClickListener(
                    dialog,
                    sex,
                    onMyListener
                )
            )
            dialog.show()
            return dialog
        }
    }

    fun showSignOkDialog(
        dialog1: Dialog?,
        context: Context?,
        signDayVideoBean: SignDayM?,
        onMyListener: ResultCallback?
    ): Dialog? {
        if (context == null) return null
        if (signDayVideoBean == null) return null
        // Only a newly built dialog computes the reward and reports it; a reused one is just shown
        // again.
        if (dialog1 == null) {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_sign_ok,
                Gravity.CENTER,
                false,
                listener = onMyListener
            )
            val utils: Utils = Utils
            // 拿到已经签到成功的天数
            val successSignInDays: Int =
                utils.parseIntOrDefault(signDayVideoBean.signin_record?.days)

            val signInDayVideoBeans: List<SignInBean?>? = signDayVideoBean.signin
            val giftValue: Int
            // Fewer than seven entries, or a null list, gives a reward of 0 for every streak.
            if (signInDayVideoBeans != null && signInDayVideoBeans.size >= 7) {
                // The reward shown is the one for the day the streak has reached. A streak of 3
                // takes signin[2].rabbit; a streak outside 1..7 gives 0.
                when (successSignInDays) {
                    1 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[0]?.rabbit)
                    2 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[1]?.rabbit)
                    3 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[2]?.rabbit)
                    4 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[3]?.rabbit)
                    5 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[4]?.rabbit)
                    6 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[5]?.rabbit)
                    7 -> giftValue = utils.parseIntOrDefault(signInDayVideoBeans[6]?.rabbit)
                    else -> giftValue = 0
                }
            } else {
                giftValue = 0
            }

            if (successSignInDays == 7) {
                // 连续签到满7天
                dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_0).setText("满签成功")
                val fillText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_2)
                ViewHelper.setHighlightText(
                    fillText,
                    "获得额外+" + giftValue + "兔头",
                    arrayOf("+" + giftValue),
                    arrayOf(4),
                    "#F8A233"
                )
            } else {
                dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_0).setText("签到成功")
                val fillText = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_2)
                ViewHelper.setHighlightText(
                    fillText,
                    "获得+" + giftValue + "兔头",
                    arrayOf("+" + giftValue),
                    arrayOf(2),
                    "#F8A233"
                )
            }
            // The result code 0 with the reward text is sent while the dialog is being built,
            // before it is shown. A reused dialog never sends it again.
            if (onMyListener != null) {
                onMyListener.onResult(0, giftValue.toString())
            }

            val dayText: TextView = dialog.findViewById<TextView>(R.id.wy_dialog_sign_ok_1)
            ViewHelper.setHighlightText(
                dayText,
                "恭喜您，您已连续签到" + successSignInDays + "天",
                arrayOf(successSignInDays.toString()),
                arrayOf(10),
                "#F8A233"
            )
            dialog.findViewById<View>(R.id.wy_dialog_sign_ok_3).setOnClickListener(
                TaskCenterClickListener(dialog, signDayVideoBean, onMyListener, context)
            )
            dialog.show()
            return dialog
        } else {
            dialog1.show()
            return dialog1
        }
    }

    fun showPictureDialog(
        dialog: Dialog?,
        activity: Activity,
        requestCode: Int,
        bean: ChoosePictureBean?,
        currentPosition: Int
    ): Dialog {
        // A reused dialog keeps the listeners from when it was built, so the requestCode, bean and
        // currentPosition passed now are ignored.
        if (dialog != null) {
            dialog.show()
            return dialog
        } else {
            val dialog = createDialog(
                activity,
                R.layout.wy_dialog_chose_picture,
                Gravity.BOTTOM,
                true
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_1).setOnClickListener(
                ChoosePictureDialogListener(dialog, activity, requestCode, bean, currentPosition)
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_2).setOnClickListener(
                ChoosePictureSecondClickListener(dialog, activity, requestCode, bean, currentPosition)
            )
            dialog.findViewById<View>(R.id.wy_dialog_cp_0)
                .setOnClickListener(CloseDialogClickListener4(dialog))
            dialog.show()
            return dialog
        }
    }

    fun showProtocolDialog(
        d: Dialog?,
        context: Context,
        videoBean: String?,
        titleStr: String,
        agreeStr: String,
        onMyListener: ResultCallback
    ): Dialog {
        if (d != null) {
            d.show()
            return d
        } else {
            val dialog = createDialog(
                context,
                R.layout.wy_dialog_zan_cun_protocol,
                Gravity.CENTER,
                true,
                listener = ProtocolCallbackWrapper(
                    onMyListener
                )
            )
            val titleText = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_0)
            titleText.setText(titleStr)

            val contentText = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_1)
            contentText.setOnClickListener(
                ContactClickListener(
                    titleStr,
                    context,
                    videoBean,
                    onMyListener,
                    agreeStr
                )
            )

            // The text is set after the click listener is attached, but both act on the same view,
            // so this order does not matter.
            val filled = Utils.formatText(videoBean)
            contentText.setText(filled)

            // This flag starts false and is shared by the confirm listener, the scroll listener
            // and the posted runnable, so a change made by one is seen by the others.
            val booleanRef = Ref.BooleanRef()
            booleanRef.element = false
            val confirmView = dialog.findViewById<TextView>(R.id.wy_dialog_zcp_7)
            confirmView.setOnClickListener(
                ConditionalConfirmClickListener(
                    dialog, booleanRef, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            val scrollView = dialog.findViewById<NestedScrollView>(R.id.wy_dialog_zcp_9)
            val nestedView: NestedScrollView = scrollView
            val view: TextView = confirmView
            scrollView.setOnScrollChangeListener(
                ScrollToBottomListener(
                    nestedView, booleanRef, view, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            // Posting delays the check until the queued layout work has run, so the scroll view
            // has its measured size when the runnable reads it.
            nestedView.post(
                ScrollEnableSureRunnable(
                    nestedView, booleanRef, view, titleStr, context, videoBean, onMyListener, agreeStr
                )
            )
            dialog.show()
            return dialog
        }
    }
}
