package com.pelsalix.rouge.model

//商掌柜广告列表data
data class ShanGoAdListBean (
    //图片id
    val id:String?=null,
    //图片模块ID
    val mid:String?=null,
    //横向图片地址
    val image:String?=null,
    //纵向图片地址
    val vertical_image:String?=null,
    //广告代表路径
    val client_path:ClientPathM?=null,
    //广告路径参数
    val ad_path_param:List<ClientParamBean>?=null,
    //图片排序
    val sort:String?=null,
    //开始时间
    val start_time:String?=null,
    //结束时间
    val end_time:String?=null,
    //图片标题
    val title:String?=null,
    //type标识
    val modul:String?=null,
    //内部数据
    val modul_data:ShanGoAdListModulDataM?=null,
    //md5
    val image_md5:String?=null
)
