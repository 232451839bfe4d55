/*
 * Submit handler for the package picker. While the shared canClick flag allows it, a logged-in
 * user's choice goes back as code 0: the message is the quantity from nums, and the data is the
 * adapter's clicked item. A user who is not logged in is sent to the login screen instead.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class GoodPackageClickListener(private val canClick:Ref.BooleanRef,
                               private val nums:Ref.IntRef,
                               private val myAdapter: GoodPackageAdapter,
                               private val context:Context,
                               private val cover:String,
                               private val title:String,
                               private val onMyListener: OnMyListener,
                               private val packageM:GoodPackageM) :View.OnClickListener {
    override fun onClick(v: View?) {
        if(canClick.element) {
            if(SPUserUtil.isLogin()){
                // The quantity goes out as decimal text, so a count of 3 becomes "3". clickItem
                // may be null if no row has been chosen.
                onMyListener.back(0,nums.element.toString(),myAdapter.clickItem)
            }else{
                // Nothing is sent to onMyListener in this branch.
                LoginActivity.intentTo(context)
            }
        }
    }
}
