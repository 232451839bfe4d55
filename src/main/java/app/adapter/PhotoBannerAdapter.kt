/*
 * Backs a preview banner of chosen pictures and videos. Each bind hides all four views of the
 * holder and then shows one kind of view. Videos get a thumbnail with a play icon, ordinary images
 * a PhotoView, and very tall or wide images a SubsamplingScaleImageView fed from a file that Glide
 * downloads first. Clicks on either image view reach the ResultCallback with code 2, and long
 * presses with code 1, both with the item. The item path stored as the long view's tag lets
 * PreviewImageTarget ignore downloads that finish after the page was rebound.
 */
package app.adapter

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.youth.banner.adapter.BannerAdapter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class PhotoBannerAdapter(val listener: ResultCallback) :
    BannerAdapter<ChoosePictureInfoBean, PhotoBannerAdapter.PreviewHolder>(null) {


    override fun onBindView(
        holder: PreviewHolder,
        item: ChoosePictureInfoBean,
        position: Int,
        size: Int
    ) {
        // Holders are reused between pages, so a view left visible by an earlier item must be
        // hidden first.
        holder.photoView.visibility = View.GONE
        holder.longImageView.visibility = View.GONE
        holder.imageView.visibility = View.GONE
        holder.playView.visibility = View.GONE
        // The tag is set on every bind, videos included, so a late download for an earlier item
        // sees a different path and is dropped.
        holder.longImageView.tag = item.path
        if (item.isVideo) {
            holder.imageView.visibility = View.VISIBLE
            holder.playView.visibility = View.VISIBLE
            ImageUtils.loadImageWithoutPlaceholder(
                holder.rootView.context,
                holder.imageView, item.path, false, true
            )
        } else {
            // The size parsed from the URL is only a fallback, and a positive width and height on
            // the item override it. If either value is not positive, the ratio test below fails
            // and the PhotoView is used.
            val pair = Utils.parseSizeFromUrl(item.path)
            var width = Utils.parseIntOrDefault(pair[0])
            var height = Utils.parseIntOrDefault(pair[1])
            if (item.width > 0 && item.height > 0) {
                width = item.width
                height = item.height
            }
            // very tall or very wide images go to the subsampling view
            if (width > 0 && height > 0 && ((height / width > 6) || width / height > 6)) {
                holder.longImageView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        listener.onResult(1, null, item)
                        return true
                    }
                })

                holder.longImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        listener.onResult(2, null, item)
                    }
                })
                holder.longImageView.visibility = View.VISIBLE
                // Glide delivers a cached file to PreviewImageTarget, and the subsampling view
                // then reads that file by URI.
                Glide.with(holder.rootView.context).download(item.path)
                    .into(PreviewImageTarget(holder, item.path))

            } else {

                holder.photoView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        listener.onResult(1, null, item)
                        return true
                    }
                })

                holder.photoView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        listener.onResult(2, null, item)
                    }
                })

                holder.photoView.visibility = View.VISIBLE
                ImageUtils.loadImageWithoutPlaceholder(
                    holder.rootView.context,
                    holder.photoView, item.path
                )

            }

        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.wy_adapter_picture_preview, parent, false)
        return PreviewHolder(view)
    }

    /**
     * Holds the four views one preview page switches between, each looked up once when the page is
     * inflated.
     */
    class PreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView
        val imageView: ImageView =
            itemView.findViewById(R.id.wy_adapter_picture_preview_0)
        val photoView: PhotoView =
            itemView.findViewById(R.id.wy_adapter_picture_preview_1)
        val playView: View = itemView.findViewById(R.id.wy_adapter_picture_preview_2)
        val longImageView: SubsamplingScaleImageView =
            itemView.findViewById(R.id.wy_adapter_picture_preview_3)
    }


    /**
     * Receives the downloaded file for one holder and path, and chooses the scale settings for the
     * subsampling view.
     */
    class PreviewImageTarget(private val holder: PreviewHolder, private val path: String?) : SimpleTarget<File>() {
        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
        }

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // A download for an item this holder no longer shows is dropped.
            if (holder.longImageView.tag != path) return
            val options = BitmapFactory.Options()
            // Only the bounds are decoded, so the size is known without loading the whole bitmap
            // into memory.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(resource.absolutePath, options)
            val sourceWidth = options.outWidth
            val sourceHeight = options.outHeight

            val manager = ContextCompat.getSystemService(
                holder.rootView.context,
                WindowManager::class.java
            )
            // A missing WindowManager gives 0, which any positive source height passes.
            val height = manager?.defaultDisplay?.height ?: 0
            // For example, a 1080x4000 file on a 2000-pixel-high screen passes (4000 ≥ 2000 and
            // 4000/1080 = 3) and opens centre-cropped at half scale centred on (0,0). Wide images
            // always fail the ratio test.
            if (sourceWidth > 0 && sourceHeight >= height && sourceHeight / sourceWidth >= 3) {
                holder.longImageView.setMinimumScaleType(
                    SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                holder.longImageView.setImage(
                    ImageSource.uri(Uri.fromFile(resource)),
                    ImageViewState(0.5f, PointF(0f, 0f), 0)
                )
            } else {
                // Other files use the custom minimum scale with no initial state, and a double tap
                // zooms in at once, centring the tapped point.
                holder.longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                holder.longImageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                holder.longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE)
            }
        }
    }

}
