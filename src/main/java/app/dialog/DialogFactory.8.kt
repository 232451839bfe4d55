package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChoosePayMethodAdapter
import app.adapter.ChoosePictureFolderAdapter
import app.cache.SendAuctionDraftCache
import app.cache.UserPrefs
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import com.pelsalix.rouge.model.ChoosePictureFolderM
import kotlin.jvm.internal.Ref

// Builds the auction, payment, address, picture-folder and reserved-price dialogs.
object DialogFactory {

    fun showSendAuctionChooseTypeDialog(context: Context?, onMyListener: ResultCallback?) {
        if (context == null) {
            return
        }

        val userPrefs = UserPrefs
        // Login is checked before the seller check. A logged-out user goes to login and never sees
        // the real-name prompt.
        if (!userPrefs.isLogin()) {
            LoginActivity.start(context)
            return
        }

        // A logged-in user who is not an auction seller gets the real-name dialog instead of the
        // type chooser.
        if (!userPrefs.isAuctionSeller()) {
            showSendAuctionRnDialog(context)
            return
        }

        val dialog =
            createDialog(context, R.layout.wy_dialog_send_auction_choose_type, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_sact)
            .layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100f)).toInt()
        // The height follows the width at a 1.06 ratio. For example, a 1080 px screen at density 3
        // loses 300 px, giving a width of 780 and a height of 826.
        lp.height = (lp.width * 1.06).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_sact_draft)
            .setOnClickListener(AuctionDraftClickListener(dialog, context, onMyListener))

        val draftIds = SendAuctionDraftCache.getDraftIds()
        (dialog.findViewById<View>(R.id.wy_dialog_sact_draft_count) as TextView).text =
            (draftIds?.size ?: 0).toString()

        dialog.findViewById<View>(R.id.wy_dialog_sact_left)
            .setOnClickListener(ShopOpenClickListener(dialog, context, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_sact_right)
            .setOnClickListener(OtherAuctionClickListener(dialog, context, onMyListener))
        dialog.findViewById<View>(R.id.wy_dialog_sact_close)
            .setOnClickListener(CancelDialogClickListener2(dialog))

        dialog.show()
    }


    fun showChoosePayMethodDialog(
        dialog: Dialog?,
        context: Context,
        onMyListener: ResultCallback,
        isXianXia: Boolean
    ): Dialog? {
        // Only the first call builds the dialog. When a dialog is passed back in, it is simply
        // shown again, and isXianXia and the callback from that call are ignored.
        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pay_method,
                Gravity.BOTTOM,
                true
            )


            val tv =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint)
            if (isXianXia) {
                // INVISIBLE keeps the hint's space in the layout, while its hint3 child is removed
                // entirely.
                tv.visibility = View.INVISIBLE
                tv.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint3)
                    .visibility = View.GONE
            } else {
                tv.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint1)
                    .visibility = View.GONE
                tv.findViewById<View>(R.id.wy_dialog_choose_pay_method_hint2)
                    .visibility = View.GONE
            }

            val rv =
                d.findViewById<RecyclerView>(R.id.wy_dialog_choose_pay_method_rcv)
            val adapter = ChoosePayMethodAdapter(rv)
            adapter.setOnItemClickListener(PayMethodItemClickListener(adapter, tv, isXianXia, onMyListener))

            val datas: MutableList<ChoosePayMethodDialogM> = ArrayList()
            // Online payment is listed first and is the entry built with the third argument true.
            datas.add(ChoosePayMethodDialogM("在线支付", 1, true))
            datas.add(ChoosePayMethodDialogM("对公转账", 2, isXianXia = isXianXia))

            adapter.setNewData(datas)

            d.findViewById<View>(R.id.wy_dialog_choose_pay_method_btn)
                .setOnClickListener(ConfirmClickListener(d, adapter, isXianXia, onMyListener))

            d.show()
            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    fun showChoosePayWayDialog(dialog: Dialog?, context: Context,
                               onMyListener: ResultCallback): Dialog {
        // A passed-in dialog is re-shown as is, and the new callback is not attached.
        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pay_way,
                Gravity.BOTTOM,
                true
            )


            val v2 =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx)
            val v1 =
                d.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb)
            // Each row is given its own indicator first and the other second, so selecting one
            // affects both.
            d.findViewById<View>(R.id.wy_dialog_choose_pay_way_wx_ui)
                .setOnClickListener(WechatPaySelectListener(v2, v1, onMyListener))
            d.findViewById<View>(R.id.wy_dialog_choose_pay_way_zfb_ui)
                .setOnClickListener(ZhifubaoSelectListener(v1, v2, onMyListener))

            d.show()

            return d
        }else{
            dialog.show()

            return dialog
        }
    }


    fun showAuctionImgDemoDialog(context: Context) {
        val dialog = createDialog(
            context,
            R.layout.wy_dialog_send_auction_img_demo,
            Gravity.BOTTOM,
            true
        )


        val lp = dialog.findViewById<View>(R.id.wy_dialog_said)
            .layoutParams
        // The demo sheet spans the full screen width, and its height follows its content.
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT


        dialog.findViewById<View>(R.id.wy_dialog_said_close)
            .setOnClickListener(HideDialogClickListener2(dialog))



        dialog.show()
    }



    fun showPickupAddressDialog(
        dialog: Dialog?,
        context: Context?,
        bean: AddressManageBean?,
        onMyListener: ResultCallback
    ): Dialog? {
        // Without a context or an address, nothing is shown and null is returned, so callers must
        // handle a null result.
        if (context == null) {
            return null
        }

        if (bean == null) {
            return null
        }

        // The address fields are bound only when the dialog is first built. A reused dialog keeps
        // showing the address it was built with.
        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_pickup_address,
                Gravity.BOTTOM,
                true
            )



            // Only the exact string "1" counts as default. Any other value, null included, hides
            // both default-label views.
            val isDefault = bean.is_default=="1"
            if (!isDefault) {
                d.findViewById<View>(R.id.wy_dialog_cpa_label1).visibility = View.GONE
                d.findViewById<View>(R.id.wy_dialog_cpa_label1_start).visibility = View.GONE
            }

            // A null or empty label hides both label views.
            if (bean.label.isNullOrEmpty()) {
                d.findViewById<View>(R.id.wy_dialog_cpa_label2).visibility = View.GONE
                d.findViewById<View>(R.id.wy_dialog_cpa_label2_start).visibility = View.GONE
            } else {
                (d.findViewById<View>(R.id.wy_dialog_cpa_label2) as TextView).setText(bean.label)
            }


            //修改收货地址
            d.findViewById<View>(R.id.wy_dialog_cpa_address_ui)
                .setOnClickListener(ChangeAddressClickListener(d, bean, onMyListener))


            (d.findViewById<View>(R.id.wy_dialog_cpa_name) as TextView).setText(bean.consignee)
            (d.findViewById<View>(R.id.wy_dialog_cpa_phone) as TextView).setText(bean.consignee_phone)
            (d.findViewById<View>(R.id.wy_dialog_cpa_address) as TextView).setText(bean.province_name + " " + bean.city_name + " " + bean.town_name + " " + bean.address)



            //取消 确定
            val view = d.findViewById<View>(R.id.wy_dialog_cpa_address_btn)
            val tv0 = view.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            tv0.setText("取消")
            tv0.setOnClickListener(DismissOnlyListener(d, bean, onMyListener))
            val tv1 = view.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            tv1.setText("下一步")
            tv1.setOnClickListener(AddressConfirmTwoListener(d, bean, onMyListener))


            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }




    fun showAuctionImgDemo1Dialog(context: Context) {
        val dialog = createDialog(
            context,
            R.layout.wy_dialog_send_auction_img_demo1,
            Gravity.BOTTOM,
            true
        )


        val lp = dialog.findViewById<View>(R.id.wy_dialog_said)
            .layoutParams
        // This uses the same full-width, content-height sizing as the other image demo.
        lp.width = Utils.getScreenWidth(false)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.findViewById<View>(R.id.wy_dialog_said_close)
            .setOnClickListener(ExitDialogClickListener(dialog))

        dialog.show()
    }

    fun showPictureFolderDialog(
        dialog: Dialog?,
        context: Context?,
        m: ChoosePictureFolderM?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) {
            return null
        }

        // No dialog is shown for a missing list or one with fewer than two folders, and null is
        // returned.
        if (m?.list == null) {
            return null
        }

        if (m.list.size <= 1) {
            return null
        }

        if (dialog == null) {

            // Only this dialog passes the callback into createDialog, as well as to the item
            // listener.
            val d = createDialog(
                context,
                R.layout.wy_dialog_common_3,
                Gravity.BOTTOM,
                true,
                listener = onMyListener
            )





            //标题
            val tv0 = d.findViewById<View>(R.id.wy_dialog_cpt_1) as TextView
            tv0.setText("分类")

            //列表
            val rv = d.findViewById<View>(R.id.wy_dialog_cpt_0) as RecyclerView
            rv.setLayoutManager(LinearLayoutManager(context))
            val adapter = ChoosePictureFolderAdapter()
            adapter.setNewData(m.list)
            // The adapter, dialog and model are handed to the listener so a tap can act on all
            // three.
            adapter.setOnItemClickListener(PictureFolderClickListener(adapter, d, context, m, onMyListener))
            rv.setAdapter(adapter)



            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    fun showSendAuctionRnDialog(context: Context?) {
        if (context == null) {
            return
        }

        val dialog = createDialog(context, R.layout.wy_dialog_send_auction_rn, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn).layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100F)).toInt()
        // The height is 0.75 of the width, so a width of 780 px gives 585.
        lp.height = (lp.width * 0.75).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left).setOnClickListener(DismissListener(dialog))
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right).setOnClickListener(RealNameClickListener(dialog, context))

        dialog.show()
    }



    fun showReservedPriceDialog(
        dialog: Dialog?,
        context: Context?,
        onMyListener: ResultCallback
    ): Dialog? {
        if (context == null) {
            return null
        }


        // A passed-in dialog is re-shown with its earlier check state and callback.
        if (dialog == null) {

            val d = createDialog(
                context,
                R.layout.wy_dialog_choose_reserved_price,
                Gravity.BOTTOM,
                true
            )

            // Listeners share these two refs and read them at click time, so a change made by one
            // is seen by the others. The allow-reserve value starts as "0" until a check row is
            // tapped.
            val isAllowReserve = Ref.ObjectRef<String>()
            isAllowReserve.element = "0"
            val tvConfirm = Ref.ObjectRef<TextView>()
            tvConfirm.element = null


            val allowReserveCheck1 = d.findViewById<View>(R.id.wy_dialog_crp_check1)
            val allowReserveCheck2 = d.findViewById<View>(R.id.wy_dialog_crp_check2)
            d.findViewById<View>(R.id.wy_dialog_crp_check1_ui)
                .setOnClickListener(CheckOneSelectClick(isAllowReserve, allowReserveCheck1, allowReserveCheck2, tvConfirm))
            d.findViewById<View>(R.id.wy_dialog_crp_check2_ui)
                .setOnClickListener(CheckTwoSelectClick(isAllowReserve, allowReserveCheck2, allowReserveCheck1, tvConfirm))


            //取消 确定
            val view = d.findViewById<View>(R.id.wy_dialog_crp_address_btn)
            val tv0 = view.findViewById<View>(R.id.wy_include_bb1_0) as TextView
            tv0.setText("取消")
            tv0.setOnClickListener(DismissDialogClick(d, tvConfirm, isAllowReserve, onMyListener))



            val tv1 = view.findViewById<View>(R.id.wy_include_bb1_1) as TextView
            // The confirm button gets its own ripple background, while cancel keeps the layout's
            // default.
            tv1.setBackground(
                Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            )
            tv1.setText("确认")


            tv1.setOnClickListener(ValidValueCallbackClick(d, tvConfirm, isAllowReserve, onMyListener))

            // The listeners above are built while this ref is still null. It is filled here,
            // before show(), so no click can run before it is set.
            tvConfirm.element = tv1

            d.show()

            return d
        } else {
            dialog.show()
            return dialog
        }
    }


    fun showSendAuctionRnHintDialog(context: Context?) {
        if (context == null) {
            return
        }

        val dialog = createDialog(context, R.layout.wy_dialog_send_auction_rn_hint, Gravity.CENTER, true)

        val lp = dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn).layoutParams
        lp.width = (Utils.getScreenWidth(false) - Utils.dpToPx(100F)).toInt()
        // This uses the same 0.75 sizing as the real-name dialog, so a width of 780 px gives 585.
        lp.height = (lp.width * 0.75).toInt()


        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_left).setOnClickListener(RnHintDismissListener(dialog))
        dialog.findViewById<View>(R.id.wy_dialog_send_auction_rn_right).setOnClickListener(RnHintRealNameClickListener(dialog, context))

        dialog.show()
    }

}
