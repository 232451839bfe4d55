/*
 * Reacts to the gift-package response. The loading dialog is closed for every response. On error
 * code 0, it opens the package dialog for the card at the fragment's clickPosition, wired to an
 * AddToCartListener that reaches the fragment through this observer.
 */
package com.pelsalix.rouge.fragment

import androidx.lifecycle.Observer
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.GoodPackageM

/**
 * 购物礼获取事件状态
 */
class GoodPackageObserver(val fragment: MiaoFaFragment) : Observer<BaseModel<GoodPackageM?>?> {
    override fun onChanged(model: BaseModel<GoodPackageM?>?) {
        fragment.loadingDialog?.dismiss()
        if(model?.error_code==0){
            val item=fragment.mf35Adapter?.getItem(fragment.clickPosition) as CardExtendDetailM?
            fragment.goodPackageDialog= DialogUtil.showGoodPackage(fragment.goodPackageDialog, fragment.context , item?.product_img, item?.title, model.data, AddToCartListener( this, item))
        }
    }
}
