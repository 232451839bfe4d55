/*
 * Builds the result of the five-part taste dialog when confirm is clicked. Each IntRef holds the
 * position chosen for one part and selects the same index from both its label list and its bean
 * list. So listN and dataListN must line up, and each index must be in range.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.KnowWineEditSmellBean
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class KnowWineEditTasteConfirmClickListener(
        private val dialog: Dialog?,
        private val title1:String?,
        private val list1 : List<String>,
        private val sb1 : Ref.IntRef,
        private val title2:String?,
        private val list2 : List<String>,
        private val sb2 : Ref.IntRef,
        private val title3:String?,
        private val list3 : List<String>,
        private val sb3 : Ref.IntRef,
        private val title4:String?,
        private val list4 : List<String>,
        private val sb4 : Ref.IntRef,
        private val title5:String?,
        private val list5 : List<String>,
        private val sb5 : Ref.IntRef,
        private val data : List<KnowWineEditSmellBean> ,
        private val dataList1 : List<KnowWineEditSmellBean>,
        private val dataList2 : List<KnowWineEditSmellBean>,
        private val dataList3 : List<KnowWineEditSmellBean>,
        private val dataList4 : List<KnowWineEditSmellBean>,
        private val dataList5 : List<KnowWineEditSmellBean>,
        private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // msg joins each title plus its chosen label with "/", and any joins the chosen asid
        // values with ","; for example, all indexes 0 give title1+list1[0]/…/title5+list5[0].
        onMyListener.back(1, title1+list1[sb1.element]+"/"+title2+list2[sb2.element]+"/"+title3+list3[sb3.element]+"/"+
                title4+list4[sb4.element]+"/"+title5+list5[sb5.element],
                dataList1[sb1.element].asid+","+dataList2[sb2.element].asid+","+dataList3[sb3.element].asid+
                        ","+dataList4[sb4.element].asid+","+dataList5[sb5.element].asid)
        // The dialog closes only after the callback returns.
        dialog!!.dismiss()
    }
}
