package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.ChoosePictureTypeDialogAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureFolderM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * 专门处理 各种弹窗的 添加
 */
object DialogUtil {

    /**
     * 选择支付方式
     */
    fun showChoosePayWay(dialog: Dialog?, context: Context, onMyListener: OnMyListener): Dialog {
        // Passing an existing dialog only shows it again. The context and listener are used only
        // when building, so a new listener never replaces the first one.
        if (null == dialog) {
            val dialog = initDialog(context,R.layout.wy_dialog_choose_pay_way,Gravity.BOTTOM,true)

            val wv = dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx)
            val zv = dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb)

            // Each listener gets its own indicator first and the other one second, which is why
            // the two calls swap wv and zv.
            dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx_ui).setOnClickListener(
                ShowChoosePayWayWxListener(wv,zv,onMyListener))

            dialog.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb_ui).setOnClickListener(
                ShowChoosePayWayZfbListener(zv,wv,onMyListener))

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }

    }


    /**
     * 选择取件地址 弹窗
     */
    fun showChoosePickupAddress(dialog: Dialog?, context: Context?, addressManage: AddressManageBean?, onMyListener: OnMyListener): Dialog? {
        // These checks run before the reuse check, so a null context or address returns null even
        // when a dialog already exists.
        if (null == context) return null
        if (null == addressManage) return null
        if (null == dialog) {

            val dialog = initDialog(context,R.layout.wy_dialog_choose_pickup_address,Gravity.BOTTOM,true)

            // Only the string "1" marks the default address. Any other value, including null,
            // hides the default label and its marker.
            val b = addressManage.is_default == "1"
            if (!b) {//判断是否是默认
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label1).visibility = View.GONE
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label1_start).visibility = View.GONE
            }

            val label = addressManage.label
            // True for both a null and an empty label. Either one hides the label and its marker.
            if (label?.isEmpty() != false) {//判断是否有标签
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label2).visibility = View.GONE
                dialog.findViewById<View>(R.id.wy_dialog_cpa_label2_start).visibility = View.GONE
            }else{
                dialog.findViewById<TextView>(R.id.wy_dialog_cpa_label2).text = addressManage.label
            }

            dialog.findViewById<View>(R.id.wy_dialog_cpa_address_ui).setOnClickListener(
                ShowChoosePickupAddressDetailListener(dialog,addressManage,onMyListener))

            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_name).text = addressManage.consignee
            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_phone).text = addressManage.consignee_phone//收货人手机号
            dialog.findViewById<TextView>(R.id.wy_dialog_cpa_address).text = "${addressManage.province_name} ${addressManage.city_name} ${addressManage.town_name} ${addressManage.address}"

            val layout = dialog.findViewById<View>(R.id.wy_dialog_cpa_address_btn)//取消和下一步按钮
            val tv0 = layout.findViewById<TextView>(R.id.wy_include_bb1_0).apply { text = "取消"
                setOnClickListener(ShowChoosePickupAddressCancelListener(dialog,addressManage,onMyListener))
            }
            val tv1 = layout.findViewById<TextView>(R.id.wy_include_bb1_1).apply { text = "下一步"
                setOnClickListener(ShowChoosePickupAddressNextListener(dialog,addressManage,onMyListener))
            }

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 选择图片类型 弹窗
     */
    fun showChoosePictureType(dialog: Dialog?, context: Context?, data: ChoosePictureFolderM?, onMyListener: OnMyListener): Dialog? {
        if (null == context) return null
        if ((data?.list == null)) return null
        // With one entry or none, nothing is shown and null is returned, even if a dialog was
        // passed in.
        if (data.list.size <= 1) return null
        if (null == dialog) {

            val dialog = initDialog(context,R.layout.wy_dialog_common_3,Gravity.BOTTOM,true,listener = onMyListener)

            dialog.findViewById<TextView>(R.id.wy_dialog_cpt_1).text = "分类"

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.wy_dialog_cpt_0)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = ChoosePictureTypeDialogAdapter()
            adapter.setList(data.list)

            adapter.setOnItemClickListener(ShowChoosePictureTypeItemClickListener(
                adapter,dialog,context,data,onMyListener))

            recyclerView.adapter = adapter

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 设置底价 弹窗
     */
    fun showChooseReservedPrice(dialog: Dialog?, context: Context?, onMyListener: OnMyListener): Dialog? {
        if (null == context) return null
        if (null == dialog) {

            val dialog = initDialog(context,R.layout.wy_dialog_choose_reserved_price,Gravity.BOTTOM,true)

            // All four listeners share these holders, so a choice made by one check listener is
            // seen by cancel and confirm. checkValue starts at "0".
            val checkValue = Ref.ObjectRef<String>()
            checkValue.element = "0"
            val confirmButton = Ref.ObjectRef<View?>()
            confirmButton.element = null

            val check1 = dialog.findViewById<View>(R.id.wy_dialog_crp_check1)
            val check2 = dialog.findViewById<View>(R.id.wy_dialog_crp_check2)

            dialog.findViewById<View>(R.id.wy_dialog_crp_check1_ui).setOnClickListener(ShowChooseReservedPriceCheck1Listener(checkValue,check1,check2,confirmButton))
            dialog.findViewById<View>(R.id.wy_dialog_crp_check2_ui).setOnClickListener(ShowChooseReservedPriceCheck2Listener(checkValue,check2,check1,confirmButton))

            val layout3 = dialog.findViewById<View>(R.id.wy_dialog_crp_address_btn)//取消和确认按钮
            val tv0 = layout3.findViewById<TextView>(R.id.wy_include_bb1_0)
            tv0.text = "取消"
            tv0.setOnClickListener(ShowChooseReservedPriceCancelListener(dialog,confirmButton,checkValue,onMyListener))
            val tv1 = layout3.findViewById<TextView>(R.id.wy_include_bb1_1)
            tv1.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            tv1.text = "确认"
            tv1.setOnClickListener(ShowChooseReservedPriceConfirmListener(dialog,confirmButton,checkValue,onMyListener))

            // This runs after the listeners are built. They hold the holder, not the view, so they
            // must read element when clicked; until now it is null.
            confirmButton.element = tv1

            dialog.show()
            return dialog
        }else{
            dialog.show()
            return dialog
        }
    }



    /**
     * 选择日期 或者日期和时间 弹窗
     */
    fun showChoseDate(view: TimePickerView?, context: Context, listener: OnTimeSelectListener, selectCalender: Calendar?, useTime: Boolean, isFuture: Boolean, startCalender: Calendar?, endCalender: Calendar?): TimePickerView? {
        // An existing picker is shown again unchanged. The other arguments apply only when a new
        // one is built.
        if (null == view) {

            val currentCalender = if(isFuture){
                // When isFuture is set, start defaults to now and end to January 1 of start's year
                // plus 100. For start year Y, the end is January 1 of Y+100. Calendar month 0 is
                // January, and set keeps the current time of day.
                val start = startCalender?:Calendar.getInstance()
                val end = endCalender?:Calendar.getInstance().apply { set(start.get(Calendar.YEAR) + 100,0,1 ) }
                Pair(start,end)
            }else{
                // Past mode mirrors this: end defaults to now, and start to January 1 of the year
                // 100 before end's year.
                val end = endCalender?:Calendar.getInstance()
                val start = startCalender?:Calendar.getInstance().apply { set(end.get(Calendar.YEAR) - 100,0,1 ) }
                Pair(start,end)
            }

            // Without a selection, the picker opens on January 1 of the current year, not on
            // today.
            val calender = if(selectCalender == null){
                Calendar.getInstance().apply { set(get(Calendar.YEAR),0,1 ) }
            }else{
                selectCalender
            }


            val builder = TimePickerBuilder(context,listener)
                .setDate(calender)
                .setRangDate(currentCalender.first,currentCalender.second)//时间选择器只能选择指定范围的时间（年范围）
                .setOutSideCancelable(true)

            var pickDate = true
            var choseTime = true
            var useWeek = false
            if(!useTime){
                choseTime = false
            }

            // The flags are year, month, day, hour, minute and second. Hour and minute follow
            // useTime, and seconds are never shown.
            val dialogView = builder.setDividerColor(Utils.parseColor("#EEEEEE"))
                .setType(booleanArrayOf(pickDate, pickDate, pickDate, choseTime, choseTime, useWeek))//year month day hours minute second
                .isDialog(true)
                .setTitleSize(14)
                .setSubCalSize(14)
                .setContentTextSize(14)

                .setItemVisibleCount(5)//可见条目个数
                .setLineSpacingMultiplier(2f)//滚轮文字上下间距（需要时设置）
                .isAlphaGradient(true)//滚轮的透明度（需要时设置）
                .build()

            val parent = dialogView.findViewById(R.id.rv_topbar)
            parent.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)

            val dialog = dialogView.dialog
            if(dialog != null) {
                dialog.setCancelable(true)
                // Full width, aligned to the bottom and with zero side margins, these params
                // replace the container's layout so the picker sits as a bottom sheet.
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogContainerLayout = dialogView.dialogContainerLayout
                dialogContainerLayout.layoutParams = params
                initWindow(dialog,Gravity.BOTTOM,true)
            }
            dialogView.show()
            return dialogView
        }else{
            view.show()
            return view
        }
    }




    /**
     * 选择图片 弹窗
     */
    fun showChosePicture(dialog: Dialog?, activity: Activity, requestCode: Int, choosePicture: ChoosePictureBean?, count: Int, onMyListener: OnMyListener?): Dialog {
        if (null == dialog) {
            val dialog2 = initDialog(activity,R.layout.wy_dialog_chose_picture,Gravity.BOTTOM,true,listener = onMyListener)
            dialog2.findViewById<View>(R.id.wy_dialog_cp_1).setOnClickListener(
                ShowChosePictureListener1(dialog2,activity,requestCode,choosePicture,count,onMyListener))
            dialog2.findViewById<View>(R.id.wy_dialog_cp_2).setOnClickListener(
                ShowChosePictureListener2(dialog2,activity,requestCode,choosePicture,count,onMyListener))
            dialog2.findViewById<View>(R.id.wy_dialog_cp_0).setOnClickListener(
                ShowChosePictureListener3(dialog2,activity,requestCode,choosePicture,count,onMyListener))

            dialog2.show()
            return dialog2
        }else{
            dialog.show()
            return dialog
        }
    }





    /**
     * 选择图片或视频 弹窗
     */
    fun showChosePictureOrVideo(dialog: Dialog?, activity: Activity, requestCodePicture: Int, requestCodeVideo: Int, choosePicture: ChoosePictureBean?, imgMaxCount: Int, videoMaxCount: Int): Dialog {
        if (null == dialog) {

            val dialog2 = initDialog(activity,R.layout.wy_dialog_chose_picture_or_video,Gravity.BOTTOM,true)

            // -1 表示尚未选中图片或视频
            val selectType = Ref.IntRef()
            selectType.element = -1

            val check3 = dialog2.findViewById<CheckBox>(R.id.wy_dialog_cporv_6)
            val check2 = dialog2.findViewById<CheckBox>(R.id.wy_dialog_cporv_4)
            check2.isChecked = true

            check2.setOnClickListener(PictureCheckListener(check2,selectType,check3))
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).setOnClickListener(PictureLabelListener(check2))
            check3.setOnClickListener(VideoCheckListener(check3,selectType,check2))
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).setOnClickListener(VideoLabelListener(check3))


            // All four picture and video controls start hidden. Each pair is shown again below
            // only when its type still has room, so a type with a limit of 0 or a full quota never
            // appears.
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_4).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).visibility = View.GONE
            dialog2.findViewById<View>(R.id.wy_dialog_cporv_6).visibility = View.GONE





            val picCount = Ref.IntRef()
            picCount.element = 0
            val videoCount = Ref.IntRef()
            videoCount.element = 0
            // A null or empty image list leaves both counts at 0. Each entry counts once, as video
            // or picture by isVideo.
            if (choosePicture?.images?.isEmpty() == false) {
                for (bean in choosePicture.images!!) {
                    if (bean.isVideo) {
                        videoCount.element += 1
                    }else{
                        picCount.element += 1
                    }
                }
            }

            // With imgMaxCount 9 and 3 pictures already chosen, the picture option is shown. With
            // 9 chosen it stays hidden.
            if(imgMaxCount > 0 && picCount.element < imgMaxCount){
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_3).visibility = View.VISIBLE
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_4).visibility = View.VISIBLE
                // performClick runs the same listener as a tap, so selectType is set through the
                // normal path.
                check2.performClick()
            }

            if(videoMaxCount > 0 && videoCount.element < videoMaxCount){
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_5).visibility = View.VISIBLE
                dialog2.findViewById<View>(R.id.wy_dialog_cporv_6).visibility = View.VISIBLE
                // The picture branch runs first, so when both types have room, video is clicked
                // only if selectType is still -1 afterwards.
                if(selectType.element == -1){
                    check3.performClick()
                }
            }

            dialog2.findViewById<View>(R.id.wy_dialog_cporv_1).setOnClickListener(
                ShowChosePictureOrVideoPictureListener(dialog2,selectType,choosePicture,imgMaxCount,videoMaxCount,activity,requestCodePicture,requestCodeVideo)
            )

            dialog2.findViewById<View>(R.id.wy_dialog_cporv_2).setOnClickListener(
                ShowChosePictureOrVideoVideoListener(dialog2,selectType,videoCount,picCount,choosePicture,imgMaxCount,videoMaxCount,activity,requestCodePicture,requestCodeVideo)
            )

            dialog2.findViewById<View>(R.id.wy_dialog_cporv_0).setOnClickListener(
                ShowChosePictureOrVideoCloseListener(dialog2))

            dialog2.show()
            return dialog2
        }else{
            dialog.show()
            return dialog
        }
    }




    /**
     * 选择发送 弹窗
     */
    fun showChoseSend(context: Context) {

        // A new dialog is built on every call. There is no reuse parameter here.
        val dialog = initDialog(context,R.layout.wy_dialog_chose_send,Gravity.BOTTOM,true)

        val layout = dialog.findViewById<View>(R.id.wy_dialog_choose_send)

        val layoutParams = layout.layoutParams
        // The width is set to the full screen width, and the height follows the content.
        layoutParams.width = Utils.getScreenWidth(false)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_4).setOnClickListener(ShowChoseSendCancelListener(dialog,context))

        //判断是否已经通过拍卖师认证
        if(SPUserUtil.isAuctionIdentification()){
            // INVISIBLE keeps the tag's space, unlike GONE.
            dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag).visibility = View.INVISIBLE
            dialog.findViewById<TextView>(R.id.wy_dialog_choose_send_15).text = "发布拍品，赚收益"
        }else{
            dialog.findViewById<View>(R.id.wy_dialog_choose_send_5_tag).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.wy_dialog_choose_send_15).text = "成为卖家，快速出售手中酒款"
        }

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_5).setOnClickListener(ShowChoseSendCameraListener(dialog,context))
        dialog.findViewById<View>(R.id.wy_dialog_choose_send_6).setOnClickListener(ShowChoseSendAlbumListener(dialog,context))

        dialog.findViewById<View>(R.id.wy_dialog_choose_send_0).setOnClickListener(ShowChoseSendCloseListener(dialog))

        dialog.show()

    }

}
