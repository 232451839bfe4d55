/*
 * Handles the gift-package dialog's callback. When type is 0, it shows a loading dialog on the
 * shared fragment and asks its view model to add the chosen package to the cart.
 */
package com.pelsalix.rouge.fragment

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.utils.OnMyListener

/**
 * 添加购物车
 */
class AddToCartListener(private val observer: GoodPackageObserver, val item: CardExtendDetailM?) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if(type==0){
            val bean=any as GoodPackageBean?
            observer.fragment.loadingDialog= LoadingDialog.getLoading(observer.fragment.loadingDialog, observer.fragment.context  )
            // msg carries the amount to add. It is kept on the fragment and also passed to
            // addShoppingCart.
            observer.fragment.addNums=msg
            observer.fragment.vm?.addShoppingCart( observer.fragment.loadingDialog, bean?.period_id, bean?.id ,item?.periods_type, msg)
        }
    }
}
