package app.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.model.VideoListTypeNameM

/**
 * Full-screen video pages of the video detail screen, one video a page. The screen attaches the
 * player to the page's player box; the adapter keeps the cover over it until the first frame is
 * rendered. A tap on the author reports code 1 (uid, position) to the item action listener.
 */
class VideoFeedAdapter : BaseQuickAdapter<VideoListBean?, BaseViewHolder>(R.layout.wy_adapter_home_seconds_video_detail) {

    private var actionListener: ResultCallback? = null
    private var onTagClick: ((VideoListTypeNameM) -> Unit)? = null
    private var onTitleClick: ((VideoListBean) -> Unit)? = null
    private var playingPosition = -1
    /** Positions whose video has shown its first frame since it was attached. */
    private val rendered = HashSet<Int>()

    fun setOnItemActionListener(listener: ResultCallback?) {
        actionListener = listener
    }

    fun setOnTagClickListener(listener: (VideoListTypeNameM) -> Unit) {
        onTagClick = listener
    }

    /** A tap on the title hands the page's video to [listener]. */
    fun setOnTitleClickListener(listener: (VideoListBean) -> Unit) {
        onTitleClick = listener
    }

    fun setPlayingPosition(position: Int) {
        playingPosition = position
    }

    /** The playing page shows its progress row from the start; the other pages do not. */
    fun bindPlayingItem(position: Int) {
        for (i in 0 until itemCount) {
            getViewByPosition(i, R.id.wy_include_video_detail_time_group)?.visibility = if (i == position) View.VISIBLE else View.GONE
        }
        (getViewByPosition(position, R.id.wy_include_video_detail_progress) as? SeekBar)?.progress = 0
        (getViewByPosition(position, R.id.wy_include_video_detail_current_time) as? TextView)?.text = "00:00"
    }

    /** Not rendered yet: the cover covers the player box (unless the video shows no cover). */
    fun setRendered(position: Int, isRendered: Boolean) {
        if (isRendered) rendered.add(position) else rendered.remove(position)
        val item = getItemOrNull(position) ?: return
        getViewByPosition(position, R.id.wy_activity_hsvd_cover)?.visibility =
            if (!isRendered && item.showCover) View.VISIBLE else View.GONE
    }

    fun hideCover(position: Int) {
        getItemOrNull(position)?.showCover = false
        getViewByPosition(position, R.id.wy_activity_hsvd_cover)?.visibility = View.GONE
    }

    /** Keeps the size the player measured; a landscape video is fitted into its cover, a portrait one fills it. */
    fun updateVideoSize(position: Int, width: Int, height: Int) {
        val item = getItemOrNull(position) ?: return
        item.realVideoWidth = width
        item.realVideoHeight = height
        (getViewByPosition(position, R.id.wy_activity_hsvd_cover) as? ImageView)?.scaleType = coverScale(item)
    }

    fun refreshCommentCount(position: Int) {
        val item = getItemOrNull(position) ?: return
        val view = getViewByPosition(position, R.id.wy_activity_hsvd_comment_count) as? TextView
        if (view == null) notifyItemChanged(position) else view.text = FormatUtils.formatCount(item.commentnums)
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean?) {
        item ?: return
        val position = holder.layoutPosition
        val cover = holder.getView<ImageView>(R.id.wy_activity_hsvd_cover)
        cover.scaleType = coverScale(item)
        ImageLoader.loadImageWithoutPlaceholder(context, cover, Utils.prefixBaseUrl(item.cover_img))
        cover.visibility = if (item.showCover && position !in rendered) View.VISIBLE else View.GONE
        holder.setGone(R.id.wy_activity_hsvd_speed_card, true)
        holder.setGone(R.id.wy_include_video_detail_time_group, position != playingPosition)

        ImageLoader.loadAvatar(context, holder.getView<ImageView>(R.id.wy_activity_hsvd_avatar), Utils.prefixBaseUrl(item.avatar_image))
        holder.setText(R.id.wy_activity_hsvd_nickname, "@${item.nickname.orEmpty()}")
        val authorClick = View.OnClickListener { actionListener?.onResult(1, item.uid, holder.layoutPosition) }
        holder.getView<View>(R.id.wy_activity_hsvd_avatar).setOnClickListener(authorClick)
        holder.getView<View>(R.id.wy_activity_hsvd_nickname).setOnClickListener(authorClick)

        val title = item.title ?: item.introduction
        holder.setText(R.id.wy_activity_hsvd_title, title)
        holder.setGone(R.id.wy_activity_hsvd_title, title.isNullOrEmpty())
        holder.getView<View>(R.id.wy_activity_hsvd_title).setOnClickListener { onTitleClick?.invoke(item) }
        bindTags(holder.getView(R.id.wy_activity_hsvd_tags), item)

        holder.setBackgroundResource(R.id.wy_activity_hsvd_like, if (item.is_like == "1") R.drawable.wy_love_4 else R.drawable.wy_love_1)
        holder.setText(R.id.wy_activity_hsvd_like_count, FormatUtils.formatCount(item.likenums))
        holder.setText(R.id.wy_activity_hsvd_comment_count, FormatUtils.formatCount(item.commentnums))
        // The goods card shows only for a video with goods: the one goods' name, or how many there are.
        val goods = item.goods_list.orEmpty().filterNotNull()
        holder.setGone(R.id.wy_activity_hsvd_goods_card, goods.isEmpty())
        holder.setText(R.id.wy_activity_hsvd_goods_text, if (goods.size == 1) goods[0].short_name ?: goods[0].title else "视频同款商品 ${goods.size}件")
    }

    private fun coverScale(item: VideoListBean): ImageView.ScaleType =
        if (item.realVideoWidth > item.realVideoHeight) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP

    private fun bindTags(view: TextView, item: VideoListBean) {
        val tags = item.type_names.orEmpty().filterNotNull().filter { !it.id.isNullOrEmpty() && !it.type_name.isNullOrEmpty() }
        view.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        val text = SpannableStringBuilder()
        tags.forEach { tag ->
            if (text.isNotEmpty()) text.append(" ")
            val start = text.length
            text.append("#").append(tag.type_name)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onTagClick?.invoke(tag)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Utils.parseColorOr("#FFFFFF")
                    ds.isUnderlineText = false
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
        view.movementMethod = if (tags.isEmpty()) null else LinkMovementMethod.getInstance()
    }
}
