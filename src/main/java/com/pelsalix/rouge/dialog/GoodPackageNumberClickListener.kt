/*
 * Quantity-change handler for the package picker. When clicking is allowed and a package has been
 * chosen, it opens a change-number dialog seeded with the current count and bounded from 1 to that
 * package's inventory. A code 0 reply is parsed as the new count, stored in the shared nums Ref
 * and shown in gp11.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class GoodPackageNumberClickListener(private val canClick: Ref.BooleanRef,
                                     private val myAdapter: GoodPackageAdapter,
                                     private val nums:Ref.IntRef,
                                     private val gp11:TextView,
                                     private val context:Context,
                                     private val cover:String,
                                     private val title:String,
                                     private val onMyListener: OnMyListener,
                                     private val packageM:GoodPackageM) :View.OnClickListener {
    override fun onClick(v: View?) {
        if(!canClick.element) return
        // With no clicked item the tap does nothing, because the upper bound is taken from that
        // item's inventory.
        myAdapter.clickItem?.also {
            DialogUtil.showChangeNumber(null,context,"修改商品数量",nums.element,object :OnMyListener{
                override fun back(type: Int, msg: String?, data: Any?) {
                    // Reply codes other than 0 leave the count unchanged.
                    when(type) {
                        0 -> {
                            // The reply text is parsed with Utils.parseInt, so "4" sets nums to 4,
                            // and the submit handler then sends that count.
                            nums.element = Utils.parseInt(msg)
                            gp11.text = nums.element.toString()
                        }
                    }
                }
            }, min = 1,max= Utils.parseInt(it.inventory))
        }
    }
}
