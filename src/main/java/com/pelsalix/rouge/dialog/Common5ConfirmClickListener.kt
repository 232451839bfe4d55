/*
 * Confirm button for a wheel picker dialog that may show a MyWheelView or a WheelView, each held
 * in a Ref box. On click it copies the wheel's current index and text into the shared selectIndex
 * and selectContext boxes. It then reports code 1 with the text and index, and dismisses the
 * dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.view.MyWheelView
import kotlin.jvm.internal.Ref

class Common5ConfirmClickListener(
    val dialog: Dialog
    ,val myWheelView: Ref.ObjectRef<MyWheelView?>
    ,val selectIndex : Ref.IntRef
    ,val selectContext : Ref.ObjectRef<String>
    ,val wheelView: Ref.ObjectRef<WheelView?>
    , val title: String
    , val data: MutableList<String>
    ,val listener: OnMyListener) :View.OnClickListener{
    override fun onClick(v: View?) {
        if(myWheelView.element != null){
            selectIndex.element = myWheelView.element!!.currentItem
            selectContext.element = myWheelView.element!!.adapter.getItem(selectIndex.element) as String
        }
        // When both wheels are set, this block runs second and its index and text win.
        if(wheelView.element != null){
            selectIndex.element = wheelView.element!!.currentItem
            selectContext.element = wheelView.element!!.adapter.getItem(selectIndex.element) as String
        }
        // Empty text shows a toast and leaves the dialog open, so nothing is reported.
        if(selectContext.element.isNullOrEmpty()){
            ToastUtil.getInstance().showToast("可选择的选项不存在")
            return
        }
        listener.back(1,selectContext.element,selectIndex.element)
        dialog.dismiss()
    }

}
