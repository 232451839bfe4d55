/*
 * Renders the page's top data onto MiaoFaFragment. It resets the app bar offset, fills or hides
 * the banner, shows at most five catalog entries, and picks the first style "0" and style "1"
 * cards that have details. Style 0 details go to mf35Adapter, and style 1 details are paired into
 * banner pages on mf56. A MiaoFaImageRunnable posted to mf55 sizes the background once layout has
 * run. Every response, whatever its error code, ends with fragment.getData(false).
 */
package com.pelsalix.rouge.fragment

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MiaoFaCardM
import com.pelsalix.rouge.model.MiaoFaM
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.utils.Utils

class MiaoFaDataObserver(val fragment: MiaoFaFragment) :Observer<BaseModel<MiaoFaM?>?>{
    override fun onChanged(model: BaseModel<MiaoFaM?>?) {
        if (model?.error_code==0) {
            // Setting the behavior offset to 0 moves the app bar back to its unscrolled position,
            // so a reloaded page starts at the top.
            fragment.appBarLayout?.let {
                val behavior = (it.layoutParams as CoordinatorLayout.LayoutParams).behavior
                if (behavior is AppBarLayout.Behavior) {
                    behavior. setTopAndBottomOffset(0)
                }
            }

            val banner=model.data?.banner
            if(banner.isNullOrEmpty()){
                fragment.mf4?.setVisibility(View.GONE)
            }else{
                fragment.bannerData=banner
                fragment.mf4?.setVisibility(View.VISIBLE)
                // Null banner entries are dropped. Each remaining entry becomes an adapter model
                // with a grey placeholder drawable.
                val temp = banner.filterNotNull().mapTo(ArrayList()){
                    MyBannerImageAdapterM(
                        it.image,
                        R.drawable.wy_default_grey_050,
                        it.client_path,
                        it.ad_path_param,
                        it.id,
                        it.mid
                    )
                }
                fragment.mf4?.setDatas(temp)
            }
            val catalog=model.data?.catalog
            // Only the first five catalog entries are listed. With 8 entries, indices 0 to 4 go to
            // the adapter.
            if((catalog?.size?:0)>5){
                fragment.mf11Adapter?.setList(catalog?.subList(0, 5))
            }else{
                fragment.mf11Adapter?.setList(catalog)
            }
            if(catalog.isNullOrEmpty()){
                fragment.mf11?.setVisibility(View.GONE)
            }else{
                fragment.mf11?.setVisibility(View.VISIBLE)
            }

            val card= model.data?.card
            var cardM: MiaoFaCardM?=null
            var haqM: MiaoFaCardM?=null
            // miaoFaCardM is cleared first, so a card from an earlier response does not remain
            // when this response has no usable style 0 card.
            fragment.miaoFaCardM=null
            // A card list with 30 or more entries is skipped entirely, which leaves both card
            // sections empty and hidden.
            if(!card.isNullOrEmpty() && card.size<30){
                for(item in card){
                    // Cards without extend details are passed over, so the first card of each
                    // style that actually has items is the one picked.
                    if(item?.card_extend_detail.isNullOrEmpty()){
                        continue
                    }else{
                        when(item?.style){
                            "0"->{
                                if(cardM==null){
                                    cardM= item
                                    fragment.miaoFaCardM=item
                                }
                            }
                            "1"->{
                                if(haqM==null){
                                    haqM= item
                                }
                            }
                        }
                    }
                }
            }
            val pre=fragment.miaoFaCardM?.card_extend_detail
            val haq=Utils.getNotNullList(haqM?.card_extend_detail)
            if(pre.isNullOrEmpty() && haq.isNullOrEmpty()){
                fragment.mf55?.setVisibility(View.GONE)
            }else{
                fragment.mf55?.setVisibility(View.VISIBLE)
                // mf58 is shrunk to 1 pixel here. The posted runnable later sets it to mf55's
                // laid-out height.
                fragment.mf58?.layoutParams?.height=1
                if(!pre.isNullOrEmpty()){
                    fragment.mf59?.setVisibility(View.VISIBLE)
                    fragment.mf50?.setTextGradualChange(fragment.miaoFaCardM?.card_name,"#FFFFFF", "#FFCD90")
                    fragment.mf35Adapter?.setList(pre)
                }else{
                    fragment.mf59?.setVisibility(View.GONE)
                }
                if(!haq.isNullOrEmpty()){
                    fragment.mf57?.setVisibility(View.VISIBLE)
                    // Group the detail items into pages of two for the banner
                    val temp = mutableListOf<MiaoFaCardM?>()
                    var haqItemM:MiaoFaCardM?=null
                    // For example, five items produce the pages [1,2], [3,4] and [5]. A page is
                    // added as soon as it holds two items.
                    haq.forEach {
                        if(haqItemM==null){
                            haqItemM= MiaoFaCardM(mid = haqM?.mid, card_extend_detail = mutableListOf())
                        }
                        haqItemM?.card_extend_detail?.add(it)
                        if(haqItemM?.card_extend_detail?.size==2){
                            temp.add(haqItemM!!)
                            haqItemM=null
                        }
                    }
                    // Adds the last, half-filled page when the item count is odd.
                    if(haqItemM!=null){
                        temp.add(haqItemM!!)
                    }
                    fragment.mf52?.setTextGradualChange(haqM?.card_name,"#FFFFFF", "#FFCD90")
                    fragment.mf53?.setVisibility(View.GONE)
                    if(temp.size>1){
                        fragment.mf56?.layoutParams?.height=Utils.dp2px(88.0f)
                    }else{
                        fragment.mf56?.layoutParams?.height=Utils.dp2px(82.0f)
                    }
                    fragment.mf56?.setDatas(temp)
                }else{
                    fragment.mf57?.setVisibility(View.GONE)
                }
                // Posting waits until mf55 has been laid out with its newly shown sections before
                // its height is read.
                fragment.mf55?.post(MiaoFaImageRunnable( this))
            }
        }
        // This runs for failed responses too, so the follow-up data request is always made.
        fragment.getData(false)
    }
}
