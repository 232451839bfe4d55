package com.pelsalix.rouge.model

/**
 * desc :保存启动页广告列表对象
 */
data class StartAdSaveBean(
    val id: String? = null,
    val localImage: String? = null, //网络储存的本地图片路径，
    val localLoadImage: String? = null, //原始图片下载地址（用来判断文件iMd5）
    val start_time: String? = null,
    val end_time: String? = null,
    val client_path:ClientPathM? = null,
    val ad_path_param:List<ClientParamBean>? = null,
    val imageFileMd5: String? = null
)
