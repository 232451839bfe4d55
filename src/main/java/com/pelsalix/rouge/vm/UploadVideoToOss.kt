/*
 * Starts an MP4 upload to OSS and routes its outcome through UploadVideoListener into data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.AliyunOSSUtil

/**
 * description ：上传视频
 */
suspend fun BaseViewModel.uploadVideoToOss2(
    bean: ChoosePictureInfoBean,
    directory: String?,
    data: MutableLiveData<BaseModel<Any>>,
) {
    // Width 720 and height 1280 give "?w=720&h=1280", which is appended to the message on success.
    val size = "?w=" + bean.width + "&h=" + bean.height
    AliyunOSSUtil.uploadMp4Video(
        directory,
        bean.path,
        UploadVideoListener(this, data, size)
    )
}
