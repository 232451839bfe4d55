/*
 * Plays a paged vertical list of videos, with PagerSnapHelper snapping one item into view at a
 * time. initView2 settles from, wires like and comment taps, registers the VideoViewModel
 * observers and loads page 1; whenever scrolling comes to rest, onVideoShown reports a play for
 * the visible video. Likes, comments and comment likes are requested through the view model, and
 * their answers update the local items; likePosition and commentPosition record which video a
 * pending answer belongs to. Comments use two dialogs: commentSheet lists them and commentBox
 * writes one, while the smile panel is handed from box to box.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoListAdapter
import app.dialog.CommentDialog
import app.dialog.CommentDialog2
import app.dialog.LoadingDialog
import app.util.ResultCallback
import app.util.SmilePanel
import app.util.Utils
import app.viewmodel.VideoViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoListM

/**
 * Full-screen short videos, one page per video. from picks the list as the video requests name it:
 * "3" the videos of uid, "4" the feed that starts with video id; an empty from is worked out from
 * which of uid and id is given.
 */
class VideoListActivity : BaseActivity() {

    companion object {
        fun launch(
            context: Context?,
            from: String,
            position: String? = null,
            title: String? = null,
            uid: String? = null,
            id: String? = null,
        ) {
            // A null context opens nothing.
            context ?: return
            val intent = Intent(context, VideoListActivity::class.java)
            intent.putExtra("from", from)
            // position travels as a string and is parsed in initView2.
            intent.putExtra("position", position)
            intent.putExtra("title", title)
            intent.putExtra("uid", uid)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private var viewModel: VideoViewModel? = null
    private var adapter: VideoListAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var from = ""
    private var uid: String? = null
    private var title: String? = null
    private var videoId: String? = null
    /**
     * The next video page to request; reset to 1 by a fresh load and advanced after each non-empty
     * page.
     */
    private var page = 1
    /**
     * Only applied when the first page is long enough to contain it.
     */
    private var startPosition = 0
    /**
     * The video whose like is pending; toggleLike redraws it when the answer comes.
     */
    private var likePosition = -1
    private var commentSheet: CommentDialog2? = null
    private var commentBox: CommentDialog? = null
    private var smiles: SmilePanel? = null
    /**
     * The video whose comments are open; a successful comment bumps its count.
     */
    private var commentPosition = -1

    override fun getLayoutId(): Int? {
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_video_list
    }

    override fun initView2() {
        findViewById<android.view.View>(R.id.wy_activity_vl_1).setOnClickListener { finish() }
        uid = intent.getStringExtra("uid")
        title = intent.getStringExtra("title")
        videoId = intent.getStringExtra("id")
        // A value outside the first page's range is never scrolled to, since onVideos checks the
        // range.
        startPosition = Utils.parseIntOr(intent.getStringExtra("position"))
        from = intent.getStringExtra("from") ?: ""
        // Example: with no from, id "42" gives "4"; only a uid gives "3"; neither gives "1".
        if (from.isEmpty()) from = if (!videoId.isNullOrEmpty()) "4" else if (!uid.isNullOrEmpty()) "3" else "1"

        val listAdapter = VideoListAdapter()
        listAdapter.loadMoreModule.setOnLoadMoreListener { loadVideos(true) }
        listAdapter.addChildClickViewIds(R.id.wy_adapter_vla_9, R.id.wy_adapter_vla_7, R.id.wy_adapter_vla_8)
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val video = listAdapter.getItem(position) ?: return@setOnItemChildClickListener
            // The like view toggles the like; the other two clickable views both open comments.
            if (view.id == R.id.wy_adapter_vla_9) {
                likePosition = position
                loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
                viewModel?.toggleVideoLike(this, loadingDialog, video.id)
            } else {
                commentPosition = position
                openComments(video)
            }
        }
        adapter = listAdapter
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_vl_0)
        recyclerView.layoutManager = LinearLayoutManager(this)
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = listAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each time scrolling comes to rest counts a play, even if the same video settles
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onVideoShown()
            }
        })

        val model = ViewModelProvider(this).get(VideoViewModel::class.java)
        model.videoList.observe(this, Observer<BaseModel<VideoListM>> { result -> onVideos(result) })
        model.videoLikeDeal.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) toggleLike()
        })
        // A failed list stops the sheet's loading state instead of showing comments.
        model.commentList.observe(this, Observer { result ->
            if (result.error_code == 0) commentSheet?.showComments(result.data) else commentSheet?.finishLoading()
        })
        model.publishCommentResult.observe(this, Observer { result ->
            loadingDialog?.hide()
            // On failure the box stays open with its text.
            if (result.error_code != 0) return@Observer
            commentBox?.clearAndDismiss()
            commentBox = null
            val video = adapter?.data?.getOrNull(commentPosition) ?: return@Observer
            // Example: commentnums "7" becomes "8"; the sheet then reloads its list.
            video.commentnums = (Utils.parseLongOr(video.commentnums) + 1).toString()
            adapter?.notifyItemChanged(commentPosition)
            model.loadCommentList(video.id)
        })
        model.commentLikeState.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) commentSheet?.likeComment()
        })
        model.replyLikeState.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) commentSheet?.likeReply()
        })
        viewModel = model
        // false requests page 1.
        loadVideos(false)
    }

    private fun loadVideos(more: Boolean) {
        // Load-more keeps page as onVideos left it; a fresh load starts again at 1.
        if (!more) page = 1
        viewModel?.loadVideoList(page, from, uid, title, videoId)
    }

    private fun onVideos(result: BaseModel<VideoListM>) {
        val listAdapter = adapter ?: return
        val list = result.data?.list
        // A failed page leaves page unchanged, so the next load-more retries it.
        if (result.error_code != 0) {
            listAdapter.loadMoreModule.loadMoreFail()
            return
        }
        if (page == 1) {
            listAdapter.setList(list)
            // Jumps to the requested start only on the first page and only if it exists.
            if (startPosition in 0 until listAdapter.data.size) {
                findViewById<RecyclerView>(R.id.wy_activity_vl_0).scrollToPosition(startPosition)
            }
            // Posted so the position is read after the new list is laid out; the first video
            // counts a play without any scroll.
            findViewById<RecyclerView>(R.id.wy_activity_vl_0).post { onVideoShown() }
        } else if (!list.isNullOrEmpty()) {
            listAdapter.addData(list)
        }
        if (list.isNullOrEmpty()) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            // Example: page 1 with items moves page to 2; an empty page ends paging.
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /** The comment sheet of [video] (a new one asks for its list at once): 0 reloads, 1 writes a comment, 2 a reply, 3 likes a comment, 4 a reply. */
    private fun openComments(video: VideoListBean) {
        // The existing sheet is handed to obtain along with this video's id and author uid.
        commentSheet = CommentDialog2.obtain(commentSheet, this, video.id, video.uid, ResultCallback { code, id, data ->
            when (code) {
                0 -> viewModel?.loadCommentList(video.id)
                1 -> writeComment(video.id, null, null)
                // A reply needs VideoListCommentReplyM data; it answers pid and names the nickname
                // in the hint.
                2 -> (data as? VideoListCommentReplyM)?.let { writeComment(video.id, it.pid, "回复 ${it.nickname}：") }
                3, 4 -> {
                    loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
                    // code 4 tells the request that a reply is liked rather than a comment.
                    viewModel?.toggleCommentLike(this, loadingDialog, code == 4, id)
                }
            }
        })
    }

    /** The comment box: a comment on [videoId], or a reply to [pid]. */
    private fun writeComment(videoId: String?, pid: String?, hint: String?) {
        // Any earlier box is dismissed so only one is open.
        commentBox?.dismiss()
        smiles = SmilePanel.obtain(null, smiles)
        commentBox = CommentDialog.create(null, this, ResultCallback { code, content, data ->
            if (code != 0) return@ResultCallback
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.postComment(this, loadingDialog, videoId, content, data?.toString(), pid)
        }, 1, smiles)
        hint?.let { commentBox?.setHint(it) }
    }

    private fun currentPosition(): Int {
        val manager = findViewById<RecyclerView>(R.id.wy_activity_vl_0).layoutManager as? LinearLayoutManager
        // -1 when no item is fully visible; onVideoShown then falls back to the first item.
        return manager?.findFirstCompletelyVisibleItemPosition() ?: -1
    }

    /** The page that came to rest counts as one play of its video. */
    private fun onVideoShown() {
        // An empty list reports nothing.
        val video = adapter?.data?.getOrNull(currentPosition()) ?: adapter?.data?.firstOrNull() ?: return
        viewModel?.addPlayCount(video.id)
    }

    private fun toggleLike() {
        val listAdapter = adapter ?: return
        val position = likePosition
        // A position that no longer exists in the list makes the answer change nothing.
        val video: VideoListBean = listAdapter.data.getOrNull(position) ?: return
        val liked = video.is_like == "1"
        video.is_like = if (liked) "0" else "1"
        // Example: is_like "0" and likenums "9" become "1" and "10"; unliking at "0" is raised
        // back to "0".
        video.likenums = (Utils.parseLongOr(video.likenums) + if (liked) -1 else 1).coerceAtLeast(0).toString()
        listAdapter.notifyItemChanged(position)
    }
}
