/*
 * Binds comment rows with paging through LoadMoreModule: author avatar, certification icon,
 * truncated nickname, level badge, amount-and-content text, time, like count and like state, and
 * the replied-to user. The currentUserId given at construction decides whether the reply target is
 * shown.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PostInfoCommentListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.ImageLoader
import app.util.Utils
import app.util.ViewHelper
import app.util.FormatUtils

class PostCommentAdapter(private val currentUserId: String?) : BaseQuickAdapter<PostInfoCommentListBean?, BaseViewHolder>(R.layout.wy_adapter_picr), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: PostInfoCommentListBean?) {
        //底部透明占位图
        if (helper.layoutPosition - headerLayoutCount == data.size - 1){
            helper.setGone(R.id.wy_adapter_picr_replay_btop,true)
        }else{
            helper.setGone(R.id.wy_adapter_picr_replay_btop,false)
        }
        item?:return
        //用户头像
        ImageLoader.loadDefaultImage(context,helper.getView<ImageView>(R.id.wy_adapter_picr_2),Utils.toPrefixUrl(item.user?.avatar_image))
        //认证图标
        if (item.user?.certified_info.isNullOrEmpty()){
            helper.setGone(R.id.wy_adapter_picr_3,true)
        }else{
            helper.setGone(R.id.wy_adapter_picr_3,false)
        }
        //用户名
        helper.setText(R.id.wy_adapter_picr_4,Utils.truncateText(item.user?.nickname,7))//用户名
        //等级章
        ViewHelper.setLevelBadge(helper.getView<TextView>(R.id.wy_adapter_picr_5),item.user?.user_level,item.user?.type,2,2)
        //金额+评论内容
        ViewHelper.setPriceWithIcon(context,helper.getView<TextView>(R.id.wy_adapter_picr_0),helper.getView<ImageView>(R.id.wy_adapter_picr_1),item.type_data,item.content)
        helper.setText(R.id.wy_adapter_picr_time,item.created_time)//时间
        //点赞数量
        helper.setText(R.id.wy_adapter_picr_digg_count,FormatUtils.formatCount(item.diggnums))
        // Only the exact string "1" shows the liked background; null or any other value shows the
        // unliked one.
        if (item.is_digg=="1"){//已赞
            helper.setBackgroundResource(R.id.wy_adapter_picr_digg_bg,R.drawable.wy_zan_1)
        }else{//未赞
            helper.setBackgroundResource(R.id.wy_adapter_picr_digg_bg,R.drawable.wy_zan)
        }
        //回复
        if (item.reply_user?.uid == currentUserId){//自己
            helper.setGone(R.id.wy_adapter_picr_7,true)
        }else{//别人
            helper.setGone(R.id.wy_adapter_picr_7,false)
            helper.setText(R.id.wy_adapter_picr_8,Utils.truncateText(item.reply_user?.nickname,7))//用户名
        }
    }
}
