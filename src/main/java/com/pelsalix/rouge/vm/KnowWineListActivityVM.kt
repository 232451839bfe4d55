/*
 * Drives a photo wine-search screen. getList sends an image URL to the search endpoint and posts
 * the results to data1. downloadImg saves an image to a file and reports through data2.
 */
package com.pelsalix.rouge.vm

import android.Manifest
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.PermissionUtil
import com.pelsalix.rouge.utils.Utils

class KnowWineListActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<KnowWineM>>()
    val data2 = MutableLiveData<BaseModel<Any>>()


    /**
     * 下载图片
     */
    fun downloadImg(context: Context, url: String?) {
        // Both storage permissions must already be granted; otherwise the method returns without
        // downloading and data2 is not updated.
        if (PermissionUtil.checkPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The millisecond timestamp gives each download a different file name, as long as the
            // calls are made in different milliseconds.
            download(Utils.getV3ImgPath(url), "wy_crop_${System.currentTimeMillis()}.jpg", data2, null, false)
        }
    }

    /**
     * 拍照搜索列表
     */
    fun getList(imageurl: String?) {
        // A null image URL is sent as an empty string instead of skipping the request.
        val requestJson = V3APIUtils.knowWine(imageurl ?: "")
        requestNetworkData(data1, RetrofitHelper.instance.v3Server.getKnowWineList(V3APIUtils.getHeaderMap("酒款图片搜索", requestJson, false), requestJson))
    }
}
