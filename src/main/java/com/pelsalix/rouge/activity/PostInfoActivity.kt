/*
 * Shows one post in a single RecyclerView: the post is drawn into PostAdapter's header view,
 * followed by its linked goods and a paged comment list. initView2 reads id, source, toComment and
 * period from the intent, then builds the header and the adapter. It registers observers on
 * PostDetailViewModel before any load starts. Source "6" selects the wine-comment detail call and
 * shows the collect button. Like, collect and comment-like answers flip local flags and counts
 * instead of reloading, while a published comment resets page to 1 and reloads the comments.
 * commentIndex, replyOfReply and replyOfReplyIndex record the row an action targeted, so its
 * observer can redraw just that row.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityImageAdapter
import app.adapter.PostAdapter
import app.adapter.PostCommentAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.PostDetailViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CommunityFragmentAdapterImgM
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.PostInfoCommentListBean
import com.pelsalix.rouge.model.PostInfoCommentListM
import com.pelsalix.rouge.model.PostInfoM

/**
 * A community post (or, for source "6", a wine review) with its linked goods and its comments;
 * the reader can like, collect a wine review, comment and reply.
 */
class PostInfoActivity : BaseActivity() {

    companion object {
        /** toComment "1" opens the page at the comments; period shows the goods of that period. */
        fun start(context: Context?, id: String?, source: String?, toComment: String? = null, period: String? = null) {
            context ?: return
            val intent = Intent(context, PostInfoActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("source", source)
            intent.putExtra("toComment", toComment)
            intent.putExtra("period", period)
            context.startActivity(intent)
        }
    }

    /** Position of the comment last acted on; its row is redrawn when the action answers. */
    var commentIndex = -1
    var loadingDialog: LoadingDialog? = null
    var postViewModel: PostDetailViewModel? = null
    private var postId: String? = null
    private var source = ""
    private var post: PostInfoM? = null
    private var commentAdapter: PostAdapter? = null
    private var header: View? = null
    private var input: EditText? = null
    /**
     * The next comments page to request. loadPost and a publish reset it to 1, and each non-empty
     * page advances it.
     */
    private var page = 1
    /**
     * Used up by the first page of comments, which scrolls the list once to the first comment.
     */
    private var toComment = false
    /**
     * The comment the next send answers; null sends a top-level comment.
     */
    private var replyTo: PostInfoCommentListBean? = null
    /**
     * The reply adapter and index of the last reply tapped; replyLikeResult looks the reply up
     * again through them.
     */
    private var replyOfReply: PostCommentAdapter? = null
    private var replyOfReplyIndex = -1

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_post_info
    }

    override fun initView2() {
        postId = intent.getStringExtra("id")
        source = intent.getStringExtra("source") ?: ""
        // Only "1" counts.
        toComment = intent.getStringExtra("toComment") == "1"
        setupTitleBar(R.id.wy_activity_pi_0, if (source == "6") "酒评详情" else "帖子详情")

        val headerView = LayoutInflater.from(this).inflate(R.layout.wy_header_post_info, null, false)!!
        headerView.findViewById<View>(R.id.wy_header_pi_1).setOnClickListener {
            UserHomeActivity.launch(this, post?.uid, if (source == "6") 2 else 1)
        }
        headerView.findViewById<View>(R.id.wy_header_pi_5).setOnClickListener {
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            // The post's own like; the commentLikeResult observer flips the post's is_digg and
            // count.
            postViewModel?.likeComment(this, loadingDialog, postId, source)
        }
        headerView.findViewById<View>(R.id.wy_header_pi_7).apply {
            visibility = if (source == "6") View.VISIBLE else View.GONE
            setOnClickListener {
                loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this@PostInfoActivity)
                // The current is_collection chooses between collect and cancel, and collectResult
                // flips it on success.
                if (post?.is_collection == "1") {
                    postViewModel?.cancelCollect(this@PostInfoActivity, loadingDialog, postId, source)
                } else {
                    postViewModel?.collect(this@PostInfoActivity, loadingDialog, postId, source)
                }
            }
        }
        header = headerView

        val adapter = PostAdapter(source, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                // A tap inside the replies of a comment: 1 likes that reply, 0 answers it.
                val replies = data as? PostCommentAdapter ?: return
                // msg carries the reply's index. An unparsable or out-of-range index drops the
                // tap.
                val index = Utils.parseIntOr(msg, -1)
                val reply = replies.data.getOrNull(index) ?: return
                // Stored before the action so the reply-like answer can find and redraw this
                // reply.
                replyOfReply = replies
                replyOfReplyIndex = index
                if (code == 1) {
                    loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this@PostInfoActivity)
                    postViewModel?.likeReply(this@PostInfoActivity, loadingDialog, reply.id, reply.is_digg, source, true)
                } else {
                    replyToCommentOf(reply)
                }
            }
        })
        adapter.addHeaderView(headerView)
        adapter.addChildClickViewIds(
            R.id.wy_adapter_pic_0, R.id.wy_adapter_pic_1, R.id.wy_adapter_pic_17, R.id.wy_adapter_pic_21,
            R.id.wy_adapter_pic_8, R.id.wy_adapter_pic_9, R.id.wy_adapter_pic_fold, R.id.wy_adapter_pic_fold1
        )
        val list = requireViewById<RecyclerView>(R.id.wy_activity_pi_1)
        adapter.setOnItemChildClickListener(CommentChildClickListener(adapter, this, list))
        // Requests the current page; showComments advances page only on a non-empty answer.
        adapter.loadMoreModule.setOnLoadMoreListener { postViewModel?.loadComments(page, postId, source) }
        commentAdapter = adapter
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        input = findViewById(R.id.wy_activity_pi_2)
        findViewById<View>(R.id.wy_activity_pi_3).setOnClickListener { sendComment() }

        // Observers are registered before the first loads start.
        observeViewModel()
        loadPost()
        // A period from the intent loads goods at once. showPost loads them again when the post
        // has its own period.
        intent.getStringExtra("period")?.let { postViewModel?.loadEsGood(it) }
    }

    private fun observeViewModel() {
        val model = ViewModelProvider(this).get(PostDetailViewModel::class.java)
        val onDetail = Observer<BaseModel<PostInfoM>> { result ->
            if (result.error_code == 0) showPost(result.data)
        }
        // Post and wine details share one observer, so either one fills the header.
        model.postDetailResult.observe(this, onDetail)
        model.wineDetailResult.observe(this, onDetail)
        // Goods are shown whatever the error code, and an empty answer hides the card.
        model.esGoodResult.observe(this, Observer<BaseModel<ESGoodM>> { result -> showGoods(result.data) })
        model.commentListResult.observe(this, Observer<BaseModel<PostInfoCommentListM>> { result -> showComments(result) })
        model.commentLikeResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // For example, a liked post with diggnums "5" becomes not liked with "4". A liked
                // post at "0" stays at 0 because of the floor.
                val liked = post?.is_digg == "1"
                post?.is_digg = if (liked) "0" else "1"
                post?.diggnums = (Utils.parseLongOr(post?.diggnums) + if (liked) -1 else 1).coerceAtLeast(0).toString()
                showCounts()
            }
        })
        model.collectResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // Flips between "1" and "0"; any other value becomes "1".
                post?.is_collection = if (post?.is_collection == "1") "0" else "1"
                showCounts()
            }
        })
        model.replyCommentLikeResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            // An index of -1, or one past the list, finds no comment and nothing changes.
            val comment = commentAdapter?.data?.getOrNull(commentIndex)
            if (result.error_code == 0 && comment != null) {
                toggleDigg(comment)
                notifyCommentItem(commentIndex)
            }
        })
        model.replyLikeResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            // A missing adapter or an index out of range finds no reply and nothing changes.
            val reply = replyOfReply?.data?.getOrNull(replyOfReplyIndex)
            if (result.error_code == 0 && reply != null) {
                toggleDigg(reply)
                replyOfReply?.notifyItemChanged(replyOfReplyIndex)
            }
        })
        model.publishResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                ToastUtil.getInstance().showCommentSuccess()
                // Clearing replyTo and restoring the hint makes the next send a top-level comment.
                input?.setText("")
                replyTo = null
                input?.hint = "说点什么吧~"
                Utils.hideKeyboard(this)
                // Comments reload from page 1 so the new one appears; commentnums in the header is
                // not changed here.
                page = 1
                model.loadComments(page, postId, source)
            }
        })
        postViewModel = model
    }

    private fun loadPost() {
        // Without an id nothing loads, so the header and the list stay unfilled.
        if (postId.isNullOrEmpty()) return
        if (source == "6") postViewModel?.loadWineComment(postId) else postViewModel?.loadPostDetail(postId, null)
        page = 1
        postViewModel?.loadComments(page, postId, source)
    }

    private fun showPost(data: PostInfoM?) {
        post = data
        val view = header ?: return
        ImageLoader.loadAvatar(this, view.findViewById<ImageView>(R.id.wy_header_pi_1), data?.userinfo?.avatar_image)
        view.findViewById<TextView>(R.id.wy_header_pi_2).text = data?.userinfo?.nickname
        view.findViewById<TextView>(R.id.wy_header_pi_3).text = data?.format_created_time
        view.findViewById<TextView>(R.id.wy_header_pi_4).text = data?.content
        // the pictures in the feed rows' strip: one sized by its address, else three to a row, the third counting the rest
        val urls = data?.type_data?.takeIf { it.isNotEmpty() }?.split(",").orEmpty()
        val strip = view.findViewById<RecyclerView>(R.id.wy_header_pi_9)
        // A null or empty type_data gives no urls and hides the strip. Splitting "" on its own
        // would give one empty url.
        strip.visibility = if (urls.isEmpty()) View.GONE else View.VISIBLE
        strip.layoutManager = GridLayoutManager(this, if (urls.size == 1) 1 else 3)
        strip.adapter = CommunityImageAdapter().apply {
            // For example, five urls give three cells, and the third has type 3 with a total of 5.
            // One url gives a type-2 cell using the first two values from parseSizeFromUrl.
            setList(if (urls.size == 1) Utils.parseSizeFromUrl(urls[0]).let { listOf(CommunityFragmentAdapterImgM(2, urls[0], it[0], it[1])) }
                else urls.take(3).mapIndexed { i, url -> CommunityFragmentAdapterImgM(if (i == 2 && urls.size > 3) 3 else 1, url, null, null, urls.size) })
        }
        showCounts()
        // The post's own period loads the linked goods.
        if (!data?.period.isNullOrEmpty()) postViewModel?.loadEsGood(data?.period)
    }

    private fun showCounts() {
        val view = header ?: return
        // For example, is_digg "1" with diggnums "12" reads 已赞 12, and a null count shows 0.
        view.findViewById<TextView>(R.id.wy_header_pi_5).text =
            "${if (post?.is_digg == "1") "已赞" else "点赞"} ${post?.diggnums ?: "0"}"
        view.findViewById<TextView>(R.id.wy_header_pi_6).text = "评论 ${post?.commentnums ?: "0"}"
        view.findViewById<TextView>(R.id.wy_header_pi_7).text = if (post?.is_collection == "1") "已收藏" else "收藏"
    }

    private fun showGoods(data: ESGoodM?) {
        val goods = data?.list?.firstOrNull()
        // Only the first goods item is shown.
        val card = header?.findViewById<TextView>(R.id.wy_header_pi_8) ?: return
        card.visibility = if (goods == null) View.GONE else View.VISIBLE
        card.text = goods?.title
        // The listener captures this answer's goods; each new answer sets a fresh one.
        card.setOnClickListener { SchemeRouter.openGoodsDetail(this, goods?.id) }
    }

    private fun showComments(result: BaseModel<PostInfoCommentListM>) {
        val adapter = commentAdapter ?: return
        if (result.error_code != 0) {
            // A failed page leaves page unchanged, so load-more retries the same page.
            adapter.loadMoreModule.loadMoreFail()
            return
        }
        val list = result.data?.list
        // Page 1 replaces the whole list, including after a publish.
        if (page == 1) {
            adapter.setList(list)
            if (toComment) {
                toComment = false
                // Skipping headerLayoutCount rows lands on the first comment rather than the post
                // header.
                findViewById<RecyclerView>(R.id.wy_activity_pi_1).scrollToPosition(adapter.headerLayoutCount)
            }
        } else if (!list.isNullOrEmpty()) {
            adapter.addData(list)
        }
        // A null or empty page ends load-more. On page 1 this also leaves the list cleared by
        // setList.
        if (list.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            // For example, page 1 with ten comments moves page to 2 for the next load.
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun toggleDigg(item: PostInfoCommentListBean) {
        val liked = item.is_digg == "1"
        item.is_digg = if (liked) "0" else "1"
        // Shared by comments and replies. For example, not liked at "3" becomes liked at "4", and
        // the count never goes below 0.
        item.diggnums = (Utils.parseLongOr(item.diggnums) + if (liked) -1 else 1).coerceAtLeast(0).toString()
    }

    /** Redraws one comment row; the header rows come before the comments. */
    fun notifyCommentItem(position: Int) {
        val adapter = commentAdapter ?: return
        // For example, with one header view, comment 0 sits at adapter position 1.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
    }

    /** The next comment sent answers this comment or reply. */
    fun replyToCommentOf(item: PostInfoCommentListBean) {
        replyTo = item
        // A missing nickname leaves the hint as 回复 followed only by the colon.
        input?.hint = "回复 ${item.user?.nickname ?: ""}："
        input?.requestFocus()
        Utils.showKeyboard(this, input)
    }

    private fun sendComment() {
        // Sending needs a signed-in user; otherwise the sign-in page opens and the text is kept.
        if (!UserPrefs.isLogin()) {
            LoginActivity.start(this)
            return
        }
        val content = input?.text?.toString()?.trim()
        if (content.isNullOrEmpty()) return
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        // For example, answering a reply with first_id "8" and id "15" sends thread 8 and comment
        // 15. A comment whose first_id is "0" or null sends its own id for both. No replyTo sends
        // nulls.
        val reply = replyTo
        // A reply names the comment thread (first_id, or the comment itself when it heads one), the comment and the user answered.
        postViewModel?.publishComment(
            loadingDialog, postId, content, null, reply?.let { it.first_id?.takeIf { f -> f != "0" } ?: it.id }, reply?.id, reply?.uid,
            null, null, source
        )
    }
}
