package com.pelsalix.rouge.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**

"id":"58", #id "uid":"1", #发评论用户id "content":"rhdhr", #评论内容 "type_data":"24_0", #战报id "reply_count":"",#回复条数 "like_count":"0", #点赞数 "is_like":"0", #是否点赞 "user":{} #评论用户信息

 */
data class BattleInfoCommentBean (override  var itemType: Int = 1,
                             val id: String?=null,
                             val uid: String?=null,
                             val content: String?=null,
                             val type_data: String?=null,
                             val reply_count: String?=null,
                             var like_count: String?=null,
                             var is_like :String?=null,
                             var user: UserHomeActivityM?=null): MultiItemEntity
