/*
 * Fetches the user's certification info and level list, submits a certification request and
 * uploads a picture, each result landing in its own LiveData. Requests go through
 * requestNetworkData. For each call, one parameter map is built once and passed both to
 * getHeaderMap and as the request body, so the header and the body come from the same values.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.CertifyInfoM
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil

class CertifyInfoActivityVM: BaseViewModel() {
    /**
     * Receives the certification info from getInfo. data1 gets the level list, data2 the upload
     * result and data3 the submit result.
     */
    val data = MutableLiveData<BaseModel<CertifyInfoM>?>()
    val data1 = MutableLiveData<BaseModel<CertifyInfoLevelListM?>?>()
    val data2 = MutableLiveData<BaseModel<Any>?>()
    val data3 = MutableLiveData<BaseModel<Any>?>()

    /**
     * 获取认证信息
     */
    fun getInfo(){
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data,RetrofitHelper.getInstance().v3Server.authenticationInfo(V3APIUtils.getHeaderMap("获取认证信息", baseParameter, false), baseParameter))
    }

    /**
     * 获取认证等级列表
     */
    fun getLevelList(loadingDialog: LoadingDialog?){
        // A null dialog makes this comparison false, so no request is sent without a dialog.
        if(loadingDialog?.checkAndShowLoading() == true){
            val baseParameter = V3APIUtils.getBaseParameter()
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.authenticationLevelList(
                    V3APIUtils.getHeaderMap("认证等级列表", baseParameter, false),
                    baseParameter
                ))
        }
    }

    fun submit(real_name : String?, id_card: String?, info: String?, quali_img: String?, idcard_img: String?){
        // Null fields are sent as empty strings, so every argument reaches the parameter builder
        // non-null.
        val authenticationSubmit = V3APIUtils.authenticationSubmit(real_name ?: "",
            id_card ?: "", info ?: "", quali_img ?: "", idcard_img ?: "")
        requestNetworkData(data3,RetrofitHelper.getInstance().v3Server.authenticationSubmit(V3APIUtils.getHeaderMap("提交认证申请", authenticationSubmit, true),authenticationSubmit))
    }

    fun upload(bean: ChoosePictureInfoBean){
        uploadImgToOSS(AliyunOSSUtil.getDirectory(4), bean, data2)
    }
}
