/*
 * Binds the comment rows of a post detail list, which supports load-more. Each row shows avatar,
 * badge, nickname, level, foldable text, time, like count and state, plus a nested reply list.
 * When an item is marked foldable, the text is capped at two lines. A check posted after layout
 * then decides whether the fold controls appear and caches the answer in `wyTriggerFold` for later
 * binds. Every bind that has replies builds a new reply adapter for the nested list. Child clicks
 * in the replies either open a user home page or go to the listener with code 0 (reply) or 1
 * (like), the position as a string and that reply adapter.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.PostInfoCommentListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.MyTextView

class PostInfoCommentAdapter(
    val source: String,
    val onMyListener: OnMyListener,
) :
    BaseQuickAdapter<PostInfoCommentListBean, BaseViewHolder>(R.layout.wy_adapter_pic),
    LoadMoreModule {
    /**
     * Overwritten on each bind that has replies, so it refers only to the most recently bound
     * row's reply adapter; each row's nested list keeps its own.
     */
    private var replyAdapter: PostInfoCommentReplyAdapter? = null

    /**
     * The source "6" opens the user home in mode 2, and every other source uses mode 1.
     */
    private fun initUserHomeActivity(uid: String?) {
        when (source) {
            "6" -> {
                UserHomeActivity.intentTo(context, uid, 2)
            }
            else -> {
                UserHomeActivity.intentTo(context, uid, 1)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: PostInfoCommentListBean?) {
        // `layoutPosition` counts header rows, so with exactly one header the last comment matches
        // and view 11 is hidden; with no headers no comment row matches.
        if (holder.layoutPosition == data.size) {
            holder.setGone(R.id.wy_adapter_pic_11, true)
        } else {
            holder.setGone(R.id.wy_adapter_pic_11, false)
        }
        // A null item leaves the row with only view 11 updated.
        item ?: return
        PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_pic_0), Utils.getV3ImgPath(item.user?.avatar_image))
        if (item.user?.certified_info.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_pic_19, true)
        } else {
            holder.setGone(R.id.wy_adapter_pic_19, false)
        }
        holder.setText(R.id.wy_adapter_pic_1, item.user?.nickname)
        ViewUtil.setUserLevelImage(holder.getView(R.id.wy_adapter_pic_2), item.user?.user_level, item.user?.type)
        // Before the posted check runs, the fold controls take their visibility from the cached
        // `wyTriggerFold`, so rebinding a row does not make them flicker.
        holder.getView<MyTextView>(R.id.wy_adapter_pic_3).maxLines = if (item.wyIsFold) {
            if (item.wyTriggerFold) {
                holder.setGone(R.id.wy_adapter_pic_fold1, false)
                holder.setGone(R.id.wy_adapter_pic_fold, false)
            } else {
                holder.setGone(R.id.wy_adapter_pic_fold1, true)
                holder.setGone(R.id.wy_adapter_pic_fold, true)
            }
            2
        } else {
            holder.setGone(R.id.wy_adapter_pic_fold1, true)
            holder.setGone(R.id.wy_adapter_pic_fold, true)
            Integer.MAX_VALUE
        }
        ViewUtil.setIncludeSmileContent(context, holder.getView<TextView>(R.id.wy_adapter_pic_3), holder.getView<ImageView>(R.id.wy_adapter_pic_4), item.type_data, item.content
        )
        if (item.wyIsFold) {
            with(holder.getView<TextView>(R.id.wy_adapter_pic_3)) {
                // Posting defers the check until the text has been laid out, when its lines can be
                // measured.
                post {
                    // If the holder was rebound to another comment before this runs, the result
                    // would belong to the wrong item. Header rows are subtracted because
                    // `getItemOrNull` indexes data only.
                    if (getItemOrNull(holder.layoutPosition - headerLayoutCount) !== item) return@post
                    if (ViewUtil.textViewTouchSkip(this)) {
                        item.wyTriggerFold = true
                        holder.setGone(R.id.wy_adapter_pic_fold1, false)
                        holder.setGone(R.id.wy_adapter_pic_fold, false)
                    } else {
                        item.wyTriggerFold = false
                        holder.setGone(R.id.wy_adapter_pic_fold1, true)
                        holder.setGone(R.id.wy_adapter_pic_fold, true)
                    }
                }
            }
        }

        holder.setText(R.id.wy_adapter_pic_5, item.created_time)
        holder.setText(R.id.wy_adapter_pic_7, FormatUtil.formatNumber(item.diggnums))
        // Only "1" counts as liked; any other value, including null, shows the unliked icon.
        if (item.is_digg == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_pic_6, R.drawable.wy_zan_1)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_pic_6, R.drawable.wy_zan)
        }
        if (item.reply.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_pic_12, true)
        } else {
            holder.setGone(R.id.wy_adapter_pic_12, false)
            // The comment author's uid is handed to the reply adapter.
            replyAdapter = PostInfoCommentReplyAdapter(item.user?.uid).apply {
                addChildClickViewIds(R.id.wy_adapter_picr_digg, R.id.wy_adapter_picr_replay_bg, R.id.wy_adapter_picr_replay_msg
                        , R.id.wy_adapter_picr_2, R.id.wy_adapter_picr_4, R.id.wy_adapter_picr_8)
                // `position` indexes the reply adapter's current list, which is the trimmed
                // two-item list while the replies are folded.
                setOnItemChildClickListener { adapter, view, position ->
                    var item = adapter.getItemOrNull(position) as? PostInfoCommentListBean ?: return@setOnItemChildClickListener
                    when (view.id) {
                        R.id.wy_adapter_picr_8 -> {//被回复者
                            initUserHomeActivity(item.reply_user?.uid)
                        }

                        R.id.wy_adapter_picr_2 -> {//用户
                            initUserHomeActivity(item.user?.uid)
                        }

                        R.id.wy_adapter_picr_4 -> {//用户
                            initUserHomeActivity(item.user?.uid)
                        }

                        // The reply background and the reply message both report code 0 with the
                        // same arguments.
                        R.id.wy_adapter_picr_replay_bg -> {
                            onMyListener.back(0, (position).toString(), this@apply)
                        }

                        R.id.wy_adapter_picr_replay_msg -> {
                            onMyListener.back(0, (position).toString(), this@apply)
                        }

                        R.id.wy_adapter_picr_digg -> {
                            onMyListener.back(1, (position).toString(), this@apply)
                        }
                    }
                }
            }
            var view = holder.getView<RecyclerView>(R.id.wy_adapter_pic_10)
            view.layoutManager = LinearLayoutManager(view.context)
            view.adapter = replyAdapter
            var list = item.reply
            // With 5 replies and `wyReplyNeedFold` true, only the first 2 show beside the "expand
            // all replies" text. With it false, all 5 show with "collapse". With 2 or fewer
            // replies the toggle views are hidden.
            if (item.reply.size > 2) {
                holder.setGone(R.id.wy_adapter_pic_13, false)
                holder.setGone(R.id.wy_adapter_pic_14, false)
                holder.setGone(R.id.wy_adapter_pic_20, false)
                if (item.wyReplyNeedFold) {
                    list = item.reply.subList(0, 2)
                    holder.setBackgroundResource(R.id.wy_adapter_pic_14, R.drawable.wy_fold_4)
                    holder.setText(R.id.wy_adapter_pic_13, "展开全部回复")
                } else {
                    holder.setBackgroundResource(R.id.wy_adapter_pic_14, R.drawable.wy_fold_8)
                    holder.setText(R.id.wy_adapter_pic_13, "收起")
                }
            } else {
                holder.setGone(R.id.wy_adapter_pic_13, true)
                holder.setGone(R.id.wy_adapter_pic_14, true)
                holder.setGone(R.id.wy_adapter_pic_20, true)
            }
            // Runs after the adapter is attached, so the nested list fills immediately with either
            // the full or the trimmed replies.
            replyAdapter?.setList(list)
        }
    }
}
