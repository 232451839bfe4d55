/*
 * Sends the flash-buy list, filter, tag and ad-slot requests through the V3 service and hands each
 * response's target LiveData to requestNetworkData from BaseViewModel. Every loader builds a fresh
 * params map and passes that same map both to buildSignedHeaders and as the request argument, so
 * the headers are built from the map that is sent. Three filter loaders share siftResult as their
 * target, so observers of that field cannot tell from the field alone which request produced a
 * value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.DialogSiftM
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.ShanGoTypeActivityLabel
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.model.TagAggregationM
import com.pelsalix.rouge.model.TagClientListM

class FlashBuyViewModel : BaseViewModel() {

    val adSlotList = MutableLiveData<BaseModel<ShanGoAdListM>>()
    val productList = MutableLiveData<BaseModel<ShanGoTabFragmentM>>()
    val siftResult = MutableLiveData<BaseModel<SiftM>>()
    val homeAdList = MutableLiveData<BaseModel<ShanGoAdListM>>()
    val tagClientList = MutableLiveData<BaseModel<TagClientListM>>()
    val personItem = MutableLiveData<BaseModel<PersonItemM>>()
    val tagAggregation = MutableLiveData<BaseModel<TagAggregationM>>()

    /**
     * Picks one of two endpoints: a plain paged list from getPeriodsIndexList, or the filtered
     * list from getCommodityList that carries every filter argument; selectedLabels,
     * selectedPlatCountries and activityLabel play no part in choosing the endpoint.
     */
    fun loadProducts(
        loadingDialog: LoadingDialog?,
        showLoading: Boolean,
        activityId: String?,
        activityLabel: String?,
        pageNo: Int,
        siftDialog: DialogSiftM?,
        platCountry: String?,
        labelId: String?,
        selectedLabels: List<ShanGoTypeActivityLabel>?,
        selectedPlatCountries: List<String>?
    ) {
        // With showLoading false the dialog is never touched, so null is accepted; with it true, a
        // null dialog or a false tryShow drops the request.
        if (showLoading) {
            if (loadingDialog == null || !loadingDialog.tryShow()) return
        }
        // Example: activityId "0", no siftDialog, platCountry null and labelId "" take this branch
        // with only pageNo sent; the same call with labelId "5" falls through to the filtered
        // request.
        if (activityId == "0" && siftDialog == null && platCountry.isNullOrEmpty() && labelId.isNullOrEmpty()) {
            val params = RequestParams.buildDefaultProductMap(pageNo)
            requestNetworkData(
                productList,
                RetrofitHelper.getLazyInstance().createV3Service().getPeriodsIndexList(
                    RequestParams.buildSignedHeaders("闪购默认商品列表", params, false),
                    params
                )
            )
            // Without this return the default request would be followed by a second, filtered
            // request into the same productList.
            return
        }
        // the parameter after siftDialog keeps its default value
        val params = RequestParams.buildProductListMap(
            activityId,
            activityLabel,
            pageNo,
            platCountry,
            labelId,
            siftDialog,
            selectedLabels = selectedLabels,
            selectedPlatCountries = selectedPlatCountries
        )
        // Unlike the default branch, the headers here are built with true as the third argument.
        requestNetworkData(
            productList,
            RetrofitHelper.getLazyInstance().createV3Service().getCommodityList(
                RequestParams.buildSignedHeaders("查询全部商品列表", params, true),
                params
            )
        )
    }

    /**
     * The country filter, liquor filter and field loaders below all write to siftResult.
     */
    fun loadSiftCountries() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            siftResult,
            RetrofitHelper.getLazyInstance().createV3Service().getScreenSglist(
                RequestParams.buildSignedHeaders("获取闪购可筛选商品国家、类型、关键词", params, false),
                params
            )
        )
    }

    fun loadLiquorSift() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            siftResult,
            RetrofitHelper.getLazyInstance().createV3Service().getScreenGljList(
                RequestParams.buildSignedHeaders("获取闪购-烈酒可筛选商品国家、类型、关键词", params, false),
                params
            )
        )
    }

    fun loadSiftFields() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            siftResult,
            RetrofitHelper.getLazyInstance().createV3Service().getScreenKjList(
                RequestParams.buildSignedHeaders("获取跨境筛选字段", params, false),
                params
            )
        )
    }

    /**
     * Example: tagId 4 sends client=1 and channel=4.
     */
    fun loadTagList(tagId: Int) {
        val params = RequestParams.newParamMap()
        params["client"] = 1
        params["channel"] = tagId
        requestNetworkData(
            tagAggregation,
            RetrofitHelper.getLazyInstance().createV3Service().getTagAggregation(
                RequestParams.buildSignedHeaders("闪购标签列表", params, true),
                params
            )
        )
    }

    /**
     * The ad-slot response goes to adSlotList; homeAdList is not written here.
     */
    fun loadAdSlots() {
        val params = RequestParams.buildChannelStatusMap(1)
        requestNetworkData(
            adSlotList,
            RetrofitHelper.getLazyInstance().createV3Service().getAdList(
                RequestParams.buildSignedHeaders("闪购列表广告位", params, false),
                params
            )
        )
    }
}
