/*
 * Passes a banner tap to the listener as code 1 with the position in the any argument; the tapped
 * item itself is not passed on.
 */
package com.pelsalix.rouge.dialog

import android.content.Context

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.utils.OnMyListener
import com.youth.banner.listener.OnBannerListener

class BannerItemClickListener<T>(
    val context: Context,
    val newList: List<MyBannerImageAdapterM>,
    val listener: OnMyListener
): OnBannerListener<MyBannerImageAdapterM> {

    override fun OnBannerClick(m: MyBannerImageAdapterM?, position: Int) {
        listener.also{
            it.back(1, any = position)
        }
    }
}
