/*
 * Drives WeChat binding: it exchanges an auth code for a token through vOtherServer, reads the
 * user's openid to tell a first bind from a rebind, and sends the bind or rebind request. Each
 * request publishes into its own LiveData: data gets the token result code, data2 gets the openid,
 * and data1 gets the binding result.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.OpenIdM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.network.VOtherAPIUtils
import com.pelsalix.rouge.utils.OnMyListener

class IdBindActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<Any>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<OpenIdM>>()

    /**
     * 获取微信 Token，结果码写入 data
     */
    fun getAccessToken(loadingDialog: LoadingDialog?, code:String){
        // No request is made without a dialog, or when checkAndShowLoading returns false.
        if (null != loadingDialog) {
            if (loadingDialog.checkAndShowLoading()) {
                val parMap = VOtherAPIUtils.getWechatAccessToken(code)
                // This uses the listener form of requestNetworkData rather than a LiveData target,
                // so the result is mapped by hand.
                requestNetworkData(RetrofitHelper.getInstance().vOtherServer.getWechatAccessToken(parMap), object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        // Only the result code and message reach data. The payload in any is
                        // dropped, so observers always see null data.
                        if (type == 0) {
                            data.value = BaseModel(null, 0, msg)
                        } else {
                            data.value = BaseModel(null, type, msg)
                        }
                    }
                })
            }
        }
    }

    /**
     * 获取用户openid 用来判断是绑定还是更换绑定
     */
    fun getUserOpenid(){
        val parMap = V3APIUtils.getUserOpenid()
        requestNetworkData(data2, RetrofitHelper.getInstance().v3Server.getUserOpenid(V3APIUtils.getHeaderMap("获取用户openid 用来判断是否绑定微信",parMap,false),parMap))
    }

    /**
     * 微信绑定或换绑
     */
    fun bindingWechat(openid:String?,unionid:String?){
        // A null openid or unionid is sent as an empty string, so the request is always built.
        val parMap = V3APIUtils.bindingWechat(openid?:"",unionid?:"")
        requestNetworkData(data1, RetrofitHelper.getInstance().v3Server.bindingWechat(V3APIUtils.getHeaderMap("微信绑定或换绑",parMap,true),parMap))
    }
}
