/*
 * Drives the welcome screen with three results: a fixed delay, a check that a cached launch-ad
 * image is usable, and a version-update request. Each outcome goes to its own LiveData. Two of
 * these are private and exposed through getter functions. Observers of imageCheckResult tell
 * success from failure by whether the BaseModel carries the ad item or is empty.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.CacheFiles
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.StartAdSaveBean
import com.pelsalix.rouge.model.UpdateM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WelcomeViewModel : BaseViewModel() {

    private val delayedResult = MutableLiveData<BaseModel<Any>>()

    fun getDelayedResult() = delayedResult

    fun startDelay() {
        sleepThenPost(delayedResult, 1000)
    }

    private val imageCheckResult = MutableLiveData<BaseModel<Any>>()

    fun getImageCheckResult() = imageCheckResult
    /**
     * There are three outcomes. If there is no cached uri, an empty model is posted. A cached file
     * with no stored MD5 is accepted without a check. Otherwise the file is hashed on the IO
     * dispatcher, and the result switches back to Main to set the value.
     */
    fun checkImageMd5(item: StartAdSaveBean) {
        val cache = CacheFiles.getCacheUri(item.localLoadImage)
        if (cache == null) {
            viewModelScope.launch (Dispatchers.Main){
                imageCheckResult.value = BaseModel()
            }
        } else {
            if (item.imageFileMd5.isNullOrEmpty()) {
                viewModelScope.launch (Dispatchers.Main){
                    imageCheckResult.value = BaseModel(item, 0)
                }
            } else {
                viewModelScope.launch (Dispatchers.IO){
                    var file = CacheFiles.getCacheFile(item.localLoadImage)
                    var verifyMd5 =
                        CacheFiles.verifyMd5(item.imageFileMd5, file)
                    if (verifyMd5) {
                        // Skips posting once the scope has been cancelled.
                        if(viewModelScope.isActive){
                            viewModelScope.launch (Dispatchers.Main){
                                imageCheckResult.value = BaseModel(item, 0)
                            }
                        }
                    } else {
                        if(viewModelScope.isActive){
                            viewModelScope.launch (Dispatchers.Main){
                                imageCheckResult.value = BaseModel()
                            }
                        }
                    }
                }
            }

        }
    }

    val updateInfo = MutableLiveData<BaseModel<UpdateM>>()
    fun fetchVersionUpdate() {
        val params = RequestParams.buildApkChannelMap()
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val desc = RequestParams.buildRequestDesc("初始化时获取版本更新信息", params, false)
        // Unlike the other loaders here, this one passes two extra false flags to
        // requestNetworkData.
        requestNetworkData(updateInfo, service.getVersionInfo(desc, params), false, false)
    }
}
