/*
 * On a banner tap, posts an RxBusUtil event with fixed codes, the item's otherStr1 parsed as an
 * int and its otherStr2, then opens the item's Android path with its parameters using the banner's
 * context.
 */
package com.pelsalix.rouge.fragment

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class MiaoFaBannerClickListener<T>(val banner:Banner) : OnBannerListener<MyBannerImageAdapterM> {
    override fun OnBannerClick(data: MyBannerImageAdapterM, position: Int) {
        RxBusUtil.getInstance().sendMainBuriedPoint(3,4,301000,Utils.parseInt(data.otherStr1),data.otherStr2);
        IntentToUtil.intentTo(banner.getContext(), data.client_path?.android_path, data.ad_path_param);
    }
}
