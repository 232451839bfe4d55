/*
 * Routes taps on child views inside a comment row to actions on the hosting post detail activity.
 * Each tap first records the row position in the activity's commentIndex. Then, chosen by view id,
 * it opens the author's home page, sends a like through the activity's view model behind a loading
 * dialog, flips a fold flag and asks the activity to rebind that row, or starts a reply to the
 * comment.
 */
package com.pelsalix.rouge.activity

import android.view.View
import app.adapter.PostAdapter
import app.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PostInfoCommentListBean

class CommentChildClickListener(
    private val postAdapter: PostAdapter,
    private val activity: PostInfoActivity,
    anchorView: View
) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Rows whose item is not a comment bean are dropped before commentIndex is touched.
        val item = adapter.getItem(position) as? PostInfoCommentListBean ?: return
        activity.commentIndex = position

        when (view.id) {
            R.id.wy_adapter_pic_0,
            R.id.wy_adapter_pic_1 -> {
                // Source "6" opens the user home in mode 2; any other source value uses mode 1.
                if (postAdapter.source == "6") {
                    UserHomeActivity.launch(activity, item.uid, 2)
                } else {
                    UserHomeActivity.launch(activity, item.uid, 1)
                }
            }

            R.id.wy_adapter_pic_17 -> {
                // The dialog from getOrCreate is stored on the activity so the like request and
                // later code share the same instance.
                activity.loadingDialog =
                    LoadingDialog.LoadingDialogFactory.getOrCreate(activity.loadingDialog, activity)
                activity.postViewModel?.likeReply(
                    activity, activity.loadingDialog, item.id, item.is_digg, postAdapter.source, false
                )
            }

            R.id.wy_adapter_pic_21 -> {
                // The two fold toggles only flip a flag on the bean; notifyCommentItem is what
                // makes the row redraw with the new state.
                item.wyReplyNeedFold = !item.wyReplyNeedFold
                activity.notifyCommentItem(position)
            }

            R.id.wy_adapter_pic_8,
            R.id.wy_adapter_pic_9 -> {
                activity.replyToCommentOf(item)
            }

            R.id.wy_adapter_pic_fold,
            R.id.wy_adapter_pic_fold1 -> {
                item.wyIsFold = !item.wyIsFold
                activity.notifyCommentItem(position)
            }
        }
    }
}
