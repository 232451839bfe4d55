/*
 * Supports the post-publishing screen: it loads the dimension list into data4, uploads chosen
 * pictures to OSS with results in data2, and sends the finished post with the result in data1.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.PostEditLabelM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil

/**
 * 发布帖子
 */
class SendPostActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<Any>>()
    val data4 = MutableLiveData<BaseModel<PostEditLabelM>>()

    fun getDimensionList() {
        val map = V3APIUtils.getDimensionList()
        requestNetworkData(data4, RetrofitHelper.getInstance().v3Server.getDimensionList(V3APIUtils.getHeaderMap("维度列表", map, false), map))
    }

    // 图片上传到阿里云
    fun upload(bean: ChoosePictureInfoBean) {
        // A video bean is neither uploaded nor reported, so data2 only ever reflects picture
        // uploads.
        if (bean.isVideo().not()) {
            // 图片
            uploadImgToOSS(AliyunOSSUtil.getDirectory(2), bean, data2, AliyunOSSUtil.getWatermark(0))
        }
    }

    /**
     * 发布帖子
     */
    fun create(
        content: String?,
        topicid: String?,
        type_data: String?,
        video_url: String?,
        record_id: String?,
        refuse_pid: String?,
        from: String?,
        goods_id: String?
    ) {
        // content, topicid, type_data and video_url become empty strings when null, while
        // record_id, refuse_pid, from and goods_id are passed on possibly null.
        val map = V3APIUtils.postCreate(
            content ?: "",
            topicid ?: "",
            type_data ?: "",
            video_url ?: "",
            record_id,
            refuse_pid,
            from,
            goods_id
        )
        requestNetworkData(data1, RetrofitHelper.getInstance().v3Server.postCreate(V3APIUtils.getHeaderMap("帖子发布", map, true), map))
    }
}
