package app.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.model.VideoListTypeNameM

/**
 * Video covers in a two-column staggered grid (the video home, category and search results): cover,
 * title followed by its "#type" tags, author and play count. A tapped tag goes to the tag listener.
 */
class VideoResultAdapter(private val fromHome: Boolean = false) : BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.wy_adapter_uhvf), LoadMoreModule {

    /** Cover width, measured on the first bind; 0 until then. */
    private var coverWidth = 0
    private var tagVisible = true
    private var titleColor: Int? = null
    private var onTagClick: ((VideoListTypeNameM) -> Unit)? = null

    fun setOnTagClickListener(listener: (VideoListTypeNameM) -> Unit) {
        onTagClick = listener
    }

    /** false leaves the "#type" tags out of the titles. */
    fun setTagVisible(visible: Boolean) {
        tagVisible = visible
        notifyDataSetChanged()
    }

    fun setTextColor(color: Int) {
        titleColor = color
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean) {
        val coverBox = holder.getView<View>(R.id.wy_adapter_uhvf_2)
        // The first bind waits for layout, keeps the measured width and binds this row again.
        if (coverWidth == 0) {
            coverBox.post {
                coverWidth = coverBox.width
                if (coverWidth > 0) notifyItemChanged(holder.layoutPosition)
            }
        } else {
            val size = Utils.splitSize(item.cover_img)
            ViewHelper.resetHeight(holder.getView(R.id.wy_adapter_uhvf_0), coverWidth, size.getOrNull(0), size.getOrNull(1), false, coverWidth)
        }
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let { params ->
            params.marginEnd = Utils.dp2px(5f)
            // The first row gets 10dp above it, later rows 5dp.
            params.topMargin = Utils.dp2px(if (holder.layoutPosition <= 1) 10f else 5f)
            holder.itemView.layoutParams = params as ViewGroup.LayoutParams
        }
        // The review badge shows only on a user's own home list, for that user's own videos.
        holder.setGone(R.id.wy_adapter_uhvf_7, !fromHome || !UserPrefs.isCurrentUser(item.uid))
        if (fromHome) {
            when (item.status) {
                "0" -> holder.setBackgroundResource(R.id.wy_adapter_uhvf_7, R.drawable.wy_pending)
                "2" -> holder.setBackgroundResource(R.id.wy_adapter_uhvf_7, R.drawable.wy_no_pass)
                else -> {
                    // Any other status, null included, is kept as "1" on the item itself.
                    item.status = "1"
                    holder.setGone(R.id.wy_adapter_uhvf_7, true)
                }
            }
        }
        val radius = Utils.dp2px(8f)
        ImageLoader.loadCornerImage(context, holder.getView<ImageView>(R.id.wy_adapter_uhvf_0), Utils.prefixBaseUrl(item.cover_img),
            R.drawable.wy_default_write_050, radius, radius, 0, 0, true, false)
        bindTitle(holder.getView(R.id.wy_adapter_uhvf_1), item)
        ImageLoader.loadAvatar(context, holder.getView<ImageView>(R.id.wy_adapter_uhvf_3), Utils.prefixBaseUrl(item.avatar_image))
        holder.setText(R.id.wy_adapter_uhvf_4, item.nickname)
        holder.setText(R.id.wy_adapter_uhvf_6, FormatUtils.formatNumber(item.playnums, 1))
    }

    private fun bindTitle(view: TextView, item: VideoListBean) {
        titleColor?.let { view.setTextColor(it) }
        val text = SpannableStringBuilder(item.title.orEmpty())
        // Tags with an id and a name follow the title as " #name", each one tappable.
        val tags = if (tagVisible) item.type_names.orEmpty().filterNotNull().filter { !it.id.isNullOrEmpty() && !it.type_name.isNullOrEmpty() } else emptyList()
        tags.forEach { tag ->
            text.append(" ")
            val start = text.length
            text.append("#").append(tag.type_name)
            text.setSpan(TagSpan(tag), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
        view.movementMethod = if (tags.isEmpty()) null else LinkMovementMethod.getInstance()
    }

    private inner class TagSpan(private val tag: VideoListTypeNameM) : ClickableSpan() {
        override fun onClick(widget: View) {
            onTagClick?.invoke(tag)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Utils.parseColorOr("#2E7BFF")
            ds.isUnderlineText = false
        }
    }
}
