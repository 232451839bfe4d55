/*
 * Confirm button for a one- or two-wheel range picker. It reads each wheel's current text into the
 * shared boxes, rejects empty values with a toast, and reports code 1 with both texts. When
 * checkUnit is set, the unit is stripped from both texts and the range is checked before the
 * stripped values are reported.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.contrarywind.view.WheelView
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import kotlin.jvm.internal.Ref

class Common6ConfirmClickListener(
    val dialog: Dialog
    , val wheelView1: WheelView
    , val selectContext1 : Ref.ObjectRef<String>
    ,val wheelView2: WheelView?
    ,val selectContext2: Ref.ObjectRef<String>
    , val title: String
    , val centerString: String
    , val data1: MutableList<String>
    , val data2: MutableList<String>?
    , val checkUnit:String?
    ,val listener: OnMyListener) :View.OnClickListener{
    override fun onClick(v: View?) {
        selectContext1.element = wheelView1.adapter.getItem(wheelView1.currentItem) as String
        // Without a second wheel, selectContext2 keeps whatever the caller put in the box, and
        // that value is still checked and reported.
        if(wheelView2 != null)
            selectContext2.element = wheelView2!!.adapter.getItem(wheelView2!!.currentItem) as String
        if(selectContext1.element.isNullOrEmpty()||selectContext2.element.isNullOrEmpty()){
            ToastUtil.getInstance().showToast("可选择的选项不存在")
            return
        }
        if (checkUnit == null){
            listener.back(1,selectContext1.element,selectContext2.element)
            dialog.dismiss()
        }else{//带单位的时候
            var min = selectContext1.element.replace(checkUnit!!,"")
            var max = selectContext2.element.replace(checkUnit,"")
            val minNum = min.trim().toDoubleOrNull()
            val maxNum = max.trim().toDoubleOrNull()
            // Numbers are compared as doubles when both parse, otherwise as strings. With unit
            // "kg", "5kg" and "10kg" become 5.0 and 10.0, which passes, while string order alone
            // would reject the pair because "10" sorts before "5". An equal pair is rejected as
            // well.
            if(if (minNum != null && maxNum != null) maxNum <= minNum else max <= min){
                ToastUtil.getInstance().showToast("最低值必须小于最高值")
            }else{
                listener.back(1,min,max)
                dialog.dismiss()
            }
        }
    }
}
