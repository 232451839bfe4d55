/*
 * Holds the welcome screen's state in LiveData fields. checkImageMd5 decides whether a cached ad
 * image may be used. A missing file or a failed MD5 check posts an empty BaseModel to checkImgMD5.
 * A passing check, or a blank remote MD5, posts a model carrying the item and 0. Hashing runs on
 * Dispatchers.Default, and every LiveData write is switched back to Dispatchers.Main.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.StartAdSaveBean
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.FileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * desc：欢迎页的vm
 */
class WelcomeActivityVM() : BaseViewModel() {

        val data = MutableLiveData<BaseModel<Any>>()

    val checkImgMD5 = MutableLiveData<BaseModel<Any>>()

    /**
     * 判断广告图的md5校验是否通过  注意可能图片下载失败 就没有相关的file
     */
    fun checkImageMd5(item: StartAdSaveBean) {
        // A failed image download leaves no cached file, so null here fails the check at once.
        val file = FileUtil.getCacheFileUri(item.localLoadImage)
        if (file == null) {
            viewModelScope.launch(Dispatchers.Main) { checkImgMD5.value = BaseModel<Any>() }
        } else {
            if (item.imageFileMd5.isNullOrEmpty()) {//远程后台md5 为空表示没有限制
                viewModelScope.launch(Dispatchers.Main) {
                    checkImgMD5.value = BaseModel<Any>(item, 0)
                }
                return
            }
            // Hashing reads the whole file, so it runs off the main thread. Setting LiveData.value
            // needs Main, hence the inner launches.
            viewModelScope.launch(Dispatchers.Default) {
                val fileImpl = FileUtil.getCacheFile(item.localLoadImage)
                if (FileUtil.checkFileMD5(item.imageFileMd5, fileImpl)) {
                    if (viewModelScope.isActive) {//viewModel的协程作用域当前状态为存活状态   因为这个是异步线程,这个viewModel可能已经销毁 判断也只能判断他是否活着了
                        viewModelScope.launch(Dispatchers.Main) {
                            checkImgMD5.value = BaseModel<Any>(item, 0)
                        }
                    }
                } else {
                    if (viewModelScope.isActive) {//viewModel的协程作用域当前状态为存活状态   因为这个是异步线程,这个viewModel可能已经销毁 判断也只能判断他是否活着了
                        viewModelScope.launch(Dispatchers.Main) { checkImgMD5.value = BaseModel<Any>() }
                    }
                }
            }
        }


    }

    fun countdown() = seep(data, 1000L)

    /**
     * 初始化时获取一次版本更新信息
     */
    fun getVersionInfo() {
        // The same params map feeds both getHeaderMap and the request, so the headers match the
        // body sent.
        val parmas = V3APIUtils.getVersionInfo()
        requestNetworkData(
            updateData,
            RetrofitHelper.getInstance().v3Server.getVersionInfo(V3APIUtils.getHeaderMap("初始化时获取版本更新信息", parmas, false), parmas),
            false,
            false
        )
    }

    /**
     * Although declared below getVersionInfo, it is initialized during construction, before that
     * method can run.
     */
    val updateData = MutableLiveData<BaseModel<UpdateM>>()

}
