/*
 * Backs wine editing: it loads a wine's info, creates an entry or submits a correction, uploads an
 * image, and fetches expert and parameter lists. Each request builds parameters through
 * V3APIUtils, passes them to getHeaderMap and a v3Server call, and lets requestNetworkData fill
 * one of five LiveData fields. Most actions require the loading dialog to show first, so a null or
 * refused dialog cancels them.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditM
import com.pelsalix.rouge.model.KnowWineEditParamM
import com.pelsalix.rouge.model.KnowWineEditPostM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil
import com.pelsalix.rouge.utils.Utils

class KnowWineEditActivityVM : BaseViewModel() {

    /**
     * Receives the results of both post and update, so this field alone doesn't tell which one
     * ran.
     */
    val data = MutableLiveData<BaseModel<Any>>()
    val data1 = MutableLiveData<BaseModel<KnowWineEditParamM>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<KnowWineEditExpertM>>()
    val data4 = MutableLiveData<BaseModel<WineInfoM>>()

    /**
     * Runs without any dialog gate; the result goes to data4.
     */
    fun knowWineInfo(id: String) {
        V3APIUtils.knowWineInfo(id).let {
            requestNetworkData(data4,
                    RetrofitHelper.instance.v3Server.knowWineInfo(V3APIUtils.getHeaderMap("酒款详情客户端", it), it))
        }
    }

    /**
     * With showLoading true, a null dialog or a refused show stops the call, since null != true;
     * with it false the request is sent with no dialog.
     */
    fun post(loadingDialog: LoadingDialog?, showLoading: Boolean, path: String, postData: KnowWineEditM) {
        if (showLoading) {
            if (loadingDialog?.checkAndShowLoading() != true) return
        }

        // Fields are copied in constructor order with path first, so this order must match
        // KnowWineEditPostM's parameters.
        V3APIUtils.knowWineCreate(KnowWineEditPostM(
                path, postData.name, postData.country, postData.chateau,
                postData.area, postData.year, postData.variety, postData.color,
                postData.smellid, postData.tasteid, postData.readyd_rink, postData.foodid,
                postData.temper, postData.tasting, postData.scores))
                .let {
                    // The third getHeaderMap argument is true here and in update, unlike the
                    // read-only requests.
                    requestNetworkData(data, RetrofitHelper.instance.v3Server.knowWineCreate(
                            V3APIUtils.getHeaderMap("酒款补充新增客户端", it, true), it))
                }
    }

    // Empty fields fall back to the values of the existing wine info
    fun update(loadingDialog: LoadingDialog?, postData: KnowWineEditM, info: WineInfoM?, id: String?) {
        // A null dialog skips the whole update, unlike post, where the dialog is optional.
        loadingDialog?.let {
            if (!it.checkAndShowLoading()) return

            // Path is null; each field keeps the user's value unless it is null or empty. For
            // example, name "" with info.wename "X" sends "X", and with info null it sends null.
            V3APIUtils.knowWineCreate(KnowWineEditPostM(
                    null,
                    if (postData.name.isNullOrEmpty()) info?.wename else postData.name,
                    if (postData.country.isNullOrEmpty()) info?.country_obj?.id else postData.country,
                    if (postData.chateau.isNullOrEmpty()) info?.chateau_obj?.id else postData.chateau,
                    if (postData.area.isNullOrEmpty()) info?.regions_obj?.id else postData.area,
                    if (postData.year.isNullOrEmpty()) info?.wyear else postData.year,
                    if (postData.variety.isNullOrEmpty()) info?.gid else postData.variety,
                    if (postData.color.isNullOrEmpty()) info?.colorid?.toString() else postData.color,
                    if (postData.smellid.isNullOrEmpty()) info?.smellid else postData.smellid,
                    if (postData.tasteid.isNullOrEmpty()) info?.tasteid else postData.tasteid,
                    if (postData.readyd_rink.isNullOrEmpty()) info?.readyd_rink else postData.readyd_rink,
                    if (postData.foodid.isNullOrEmpty()) info?.foodid else postData.foodid,
                    if (postData.temper.isNullOrEmpty()) info?.temper?.toString() else postData.temper,
                    if (postData.tasting.isNullOrEmpty()) info?.tasting?.toString() else postData.tasting,
                    if (postData.scores.isNullOrEmpty()) Utils.getNotNullList(info?.scores) else postData.scores),
                    id)
                    .let {
                        // The parameters come from knowWineCreate with the id added, but they are
                        // sent to the knowWineUpdate endpoint under a different header label.
                        requestNetworkData(data, RetrofitHelper.instance.v3Server.knowWineUpdate(
                                V3APIUtils.getHeaderMap("酒款纠错新增", it, true), it))
                    }
        }

    }

    /**
     * After the dialog shows, img is uploaded to the directory from AliyunOSSUtil.getDirectory(1),
     * and the outcome goes to data2.
     */
    fun uploadImage(loadingDialog: LoadingDialog?, img: String?) {
        loadingDialog?.let {
            if (!it.checkAndShowLoading()) return

            uploadImgToOSS(AliyunOSSUtil.getDirectory(1), img, data2)
        }
    }

    /**
     * Sends only the base parameters; the expert list goes to data3.
     */
    fun wineExpert(loadingDialog: LoadingDialog?) {
        loadingDialog?.let {
            if (!it.checkAndShowLoading()) return

            V3APIUtils.getBaseParameter()
                    .let {
                        requestNetworkData(data3, RetrofitHelper.instance.v3Server.getKnowWineExpert(
                                V3APIUtils.getHeaderMap("专家列表", it), it))
                    }
        }
    }

    /**
     * Works the same way as wineExpert, but the parameter options go to data1.
     */
    fun wineparam(loadingDialog: LoadingDialog?) {
        loadingDialog?.let {
            if (!it.checkAndShowLoading()) return

            V3APIUtils.getBaseParameter()
                    .let {
                        requestNetworkData(data1, RetrofitHelper.instance.v3Server.getKnowWineParam(
                                V3APIUtils.getHeaderMap("酒款参数", it), it))
                    }
        }

    }

}
