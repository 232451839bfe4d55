/*
 * Binds post comments. Each row shows the author's avatar, a certification mark, the nickname, a
 * level badge, foldable content, the time and the like state, plus a nested list of replies.
 * Content folding uses the wyIsFold and wyTriggerFold flags stored on the bean, and the text is
 * measured after layout. Reply folding uses wyReplyNeedFold to cap the list at two replies. Clicks
 * inside the reply list either open a user home or are reported through listener.onResult with a
 * code, the position as text and the reply adapter.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.PostInfoCommentListBean
import com.pelsalix.rouge.view.MyTextView
import com.chad.library.adapter.base.module.LoadMoreModule

class PostAdapter(
    val source: String,
    val listener: ResultCallback
) : BaseQuickAdapter<PostInfoCommentListBean?, BaseViewHolder>(R.layout.wy_adapter_pic),
    LoadMoreModule {

    /**
     * This is reassigned on each bind of a row that has replies, so it points to the reply adapter
     * of the most recently bound such row.
     */
    var replyAdapter: PostCommentAdapter?=null

    override fun convert(helper: BaseViewHolder, m: PostInfoCommentListBean?) {
        // The separator pic_11 is set before the null check, so a null item still updates it.
        if (helper.layoutPosition==data.size){
            helper.setGone(R.id.wy_adapter_pic_11,true)
        }else{
            helper.setGone(R.id.wy_adapter_pic_11,false)
        }
        if (m == null) return
        val context = context
        ImageUtils.loadUserAvatar(context, helper.getView<ImageView>(R.id.wy_adapter_pic_0),Utils.loadUrl(m.user?.avatar_image))
        // isNullOrEmpty is true when user is null and when certified_info is null or empty; in all
        // of these cases pic_19 is hidden.
        if (m.user?.certified_info.isNullOrEmpty()){
            helper.setGone(R.id.wy_adapter_pic_19,true)
        }else{
            helper.setGone(R.id.wy_adapter_pic_19,false)
        }
        helper.setText(R.id.wy_adapter_pic_1, m.user?.nickname)
        ViewHelper.setLevelBadge(helper.getView(R.id.wy_adapter_pic_2),m.user?.user_level,m.user?.type)
        // maxLines takes the value of this if-expression: 2 when folding is on, otherwise
        // Int.MAX_VALUE. While folded, the fold views appear at once if an earlier measurement set
        // wyTriggerFold, so a rebound row does not wait for the posted check.
        helper.getView<MyTextView>(R.id.wy_adapter_pic_3).maxLines=if (m.wyIsFold){
            if (m.wyTriggerFold){
                helper.setGone(R.id.wy_adapter_pic_fold1,false)
                helper.setGone(R.id.wy_adapter_pic_fold,false)
            }else{
                helper.setGone(R.id.wy_adapter_pic_fold1,true)
                helper.setGone(R.id.wy_adapter_pic_fold,true)
            }
            2
        }else{
            helper.setGone(R.id.wy_adapter_pic_fold1,true)
            helper.setGone(R.id.wy_adapter_pic_fold,true)
            Int.MAX_VALUE
        }
        ViewHelper.setPriceWithIcon(context, helper.getView(R.id.wy_adapter_pic_3), helper.getView(R.id.wy_adapter_pic_4), m.type_data,
            m.content
        )
        // The bean is stored as a tag keyed by the view's own id. The posted check uses it to tell
        // whether the view still shows this item.
        helper.getView<TextView>(R.id.wy_adapter_pic_3).setTag(R.id.wy_adapter_pic_3, m)
        // The ellipsis check is posted because it needs the text laid out with the new maxLines.
        // Its result is saved in wyTriggerFold for later binds.
        if (m.wyIsFold) helper.getView<TextView>(R.id.wy_adapter_pic_3).post(object :Runnable{
            override fun run() {
                // If the holder was rebound to another item before the Runnable ran, the tag no
                // longer matches and nothing changes.
                if (helper.getView<TextView>(R.id.wy_adapter_pic_3).getTag(R.id.wy_adapter_pic_3) !== m) return
                if (ViewHelper.isEllipsized(helper.getView<TextView>(R.id.wy_adapter_pic_3))){
                    m.wyTriggerFold=true
                    helper.setGone(R.id.wy_adapter_pic_fold1,false)
                    helper.setGone(R.id.wy_adapter_pic_fold,false)
                }else{
                    m.wyTriggerFold=false
                    helper.setGone(R.id.wy_adapter_pic_fold1,true)
                    helper.setGone(R.id.wy_adapter_pic_fold,true)
                }
            }
        })
        helper.setText(R.id.wy_adapter_pic_5, m.created_time)
        helper.setText(R.id.wy_adapter_pic_7, FormatUtils.formatCount(m.diggnums))
        // Only the exact string "1" counts as liked. Any other value, including null, shows
        // wy_zan.
        if (m.is_digg=="1"){
            helper.setBackgroundResource(R.id.wy_adapter_pic_6,R.drawable.wy_zan_1)
        }else{
            helper.setBackgroundResource(R.id.wy_adapter_pic_6,R.drawable.wy_zan)
        }
        m.reply.let {
            // With no replies, the reply block pic_12 is hidden and no reply adapter is created.
            if (it.isNullOrEmpty()){
                helper.setGone(R.id.wy_adapter_pic_12,true)
            }else{
                helper.setGone(R.id.wy_adapter_pic_12,false)
                // A new reply adapter is built on every bind and receives the comment author's
                // uid.
                replyAdapter=PostCommentAdapter(m.user?.uid)
                replyAdapter?.let {adapter ->
                    adapter.addChildClickViewIds(R.id.wy_adapter_picr_digg,R.id.wy_adapter_picr_replay_bg,R.id.wy_adapter_picr_replay_msg,R.id.wy_adapter_picr_2,R.id.wy_adapter_picr_4,R.id.wy_adapter_picr_8)
                    adapter.setOnItemChildClickListener(OnItemChildClickListener { adapter1, view, position ->
                        if (adapter1.getItem(position) !is PostInfoCommentListBean) return@OnItemChildClickListener
                        val comment = adapter1.getItem(position) as PostInfoCommentListBean
                        // picr_2 and picr_4 open the reply author's home, and picr_8 opens the
                        // replied-to user's home. picr_digg reports code 1, and the two reply
                        // views report code 0; each report passes the position as a string and the
                        // reply adapter.
                        when (view.id) {
                            R.id.wy_adapter_picr_2,R.id.wy_adapter_picr_4 -> openUserHome(comment.user?.uid)
                            R.id.wy_adapter_picr_8 -> openUserHome(comment.reply_user?.uid)
                            R.id.wy_adapter_picr_digg -> listener.onResult(1, position.toString(), adapter)
                            R.id.wy_adapter_picr_replay_bg, R.id.wy_adapter_picr_replay_msg -> listener.onResult(0, position.toString(), adapter)
                        }
                    })
                }
                helper.getView<RecyclerView>(R.id.wy_adapter_pic_10).apply {
                    layoutManager = LinearLayoutManager(this.context)
                    adapter = replyAdapter
                }
                var newData=m.reply
                // More than two replies shows the toggle views pic_13, pic_14 and pic_20. If
                // wyReplyNeedFold is set, only the first two replies appear and pic_13 reads
                // 展开全部回复; otherwise all appear and it reads 收起. For example, 5 replies show 2 when
                // folded and 5 when unfolded.
                if ((m.reply?.size ?: 0) > 2){
                    helper.setGone(R.id.wy_adapter_pic_13,false)
                    helper.setGone(R.id.wy_adapter_pic_14,false)
                    helper.setGone(R.id.wy_adapter_pic_20,false)
                    if (m.wyReplyNeedFold){
                        newData=m.reply?.subList(0,2)
                        helper.setBackgroundResource(R.id.wy_adapter_pic_14,R.drawable.wy_fold_4)
                        helper.setText(R.id.wy_adapter_pic_13,"展开全部回复")
                    }else{
                        helper.setBackgroundResource(R.id.wy_adapter_pic_14,R.drawable.wy_fold_8)
                        helper.setText(R.id.wy_adapter_pic_13,"收起")
                    }
                }else{
                    helper.setGone(R.id.wy_adapter_pic_13,true)
                    helper.setGone(R.id.wy_adapter_pic_14,true)
                    helper.setGone(R.id.wy_adapter_pic_20,true)
                }
                // toMutableList copies the list, or the two-item subList, so the reply adapter
                // works on its own list.
                replyAdapter?.setNewData(newData?.toMutableList())
            }
        }
    }

    /**
     * A source of "6" launches the user home with mode 2. Any other source launches it with mode
     * 1.
     */
    fun openUserHome(id: String?) {
        if ("6" != source) {
            UserHomeActivity.launch(context, id, 1)
        }else{
            UserHomeActivity.launch(context, id, 2)
        }
    }
}
