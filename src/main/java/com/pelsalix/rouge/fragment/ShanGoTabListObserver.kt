/*
 * Handles pages of the fragment's tab list. A response that arrives while the adapter is not
 * loading more is treated as a fresh first page. Otherwise it is appended as the next page. A
 * fresh load also updates the location title and asks for a single location fix.
 */
package com.pelsalix.rouge.fragment

import androidx.lifecycle.Observer
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.utils.MapLocationUtil
import com.pelsalix.rouge.utils.Utils

class ShanGoTabListObserver(val fragment: MiaoFaFragment) : Observer<BaseModel<ShanGoTabFragmentM?>?> {
    override fun onChanged(model: BaseModel<ShanGoTabFragmentM?>?) {
        val data =Utils.getNotNullList(model?.data?.list, ShanGoTabFragmentBean() )
        val lm =fragment.sgtfAdapter?.loadMoreModule
        // With no load-more module, every response takes the fresh-load path.
        if(lm==null || !lm.isLoading){
            fragment.loadingDialog?.dismiss()
            fragment.refreshLayout?.finishRefresh()
            if(model?.error_code==0){
                fragment.stg1?.scrollToPosition(0)
                fragment.firstLoadView?.loadSuccess()
                fragment.insertShanGoItemAdLoadData( false, data)
                fragment.setUserLocationTitle()
                // The permission dialog is shown when permissions are missing, but the single
                // location request below is still made.
                if(!MapLocationUtil.checkAllPermission(fragment.activity)){
                    fragment.showLocationDialog()
                }
                MapLocationUtil.getInstance().oneLocation(fragment.context, ShanGoTabListLocationListener( this))
            }else{
                fragment.firstLoadView?.loadFail()
            }
        }else{
            if(model?.error_code==0){
                // An empty page ends paging. A non-empty page advances page before its items are
                // inserted.
                if(data.isNullOrEmpty()){
                    fragment.insertShanGoItemAdLoadData( true, null)
                    lm.loadMoreEnd()
                }else{
                    fragment.page++
                    fragment.insertShanGoItemAdLoadData( true, data)
                    lm.loadMoreComplete()
                }
            }else{
                lm.loadMoreFail()
            }
        }
    }
}
