/*
 * Shows one page of a media preview banner, choosing per item between a video thumbnail with a
 * play overlay, a tiled zoom view for very elongated images, and a pinch-zoom photo view for other
 * images. Image dimensions come from the item's own width and height when both are positive,
 * otherwise from `Utils.getImageSizeFromUri`. The tiled path downloads the file through Glide
 * asynchronously. The item path stored in the view's tag lets a late download be dropped once the
 * holder has been rebound. Long presses and clicks go to the listener with codes 1 and 2 plus the
 * item.
 */
package com.pelsalix.rouge.adapter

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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.youth.banner.adapter.BannerAdapter
import java.io.File

class PicturePreviewAdapter(val onMyListener: OnMyListener) : BannerAdapter<ChoosePictureInfoBean, PicturePreviewAdapter.Holder>(null) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.wy_adapter_picture_preview, parent, false))
    }

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.wy_adapter_picture_preview_0)
        val photoView: PhotoView = view.findViewById(R.id.wy_adapter_picture_preview_1)
        val scaleImageView: SubsamplingScaleImageView = view.findViewById(R.id.wy_adapter_picture_preview_3)
        val playView: View = view.findViewById(R.id.wy_adapter_picture_preview_2)
    }

    override fun onBindView(holder: Holder, item: ChoosePictureInfoBean, position: Int, size: Int) {
        // Holders are recycled, so all four views are hidden first; otherwise a view shown for the
        // previous item would stay visible next to the new one.
        holder.photoView.visibility = View.GONE
        holder.scaleImageView.visibility = View.GONE
        holder.imageView.visibility = View.GONE
        holder.playView.visibility = View.GONE
        // The tag is set before branching, even for videos, so that a download still pending for
        // an earlier image fails the check in `onResourceReady` and is ignored.
        holder.scaleImageView.tag = item.path
        if (item.isVideo) {
            holder.imageView.visibility = View.VISIBLE
            holder.playView.visibility = View.VISIBLE
            PictureUtil.loadPreviewImage(holder.view.context, holder.imageView, item.path, false, true)
        } else {
            // Index 0 of the returned size is taken as the width and index 1 as the height.
            val imageSize = Utils.getImageSizeFromUri(item.path)
            var width = Utils.parseInt(imageSize[0])
            var height = Utils.parseInt(imageSize[1])
            if (item.width > 0 && item.height > 0) {
                width = item.width
                height = item.height
            }
            // The positive checks prevent division by zero. The ratios use integer division:
            // 1000x7000 gives 7 > 6 and takes the tiled view, while 1000x6999 gives 6 and falls to
            // the photo view.
            if (width > 0 && height > 0 && (height / width > 6 || width / height > 6)) {
                holder.scaleImageView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        onMyListener.back(1, null, item)
                        return true
                    }
                })
                holder.scaleImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onMyListener.back(2, null, item)
                    }
                })
                holder.scaleImageView.visibility = View.VISIBLE
                // `downloadOnly` delivers a file on disk rather than a bitmap, which the
                // subsampling view then decodes itself in tiles.
                Glide.with(holder.view.context).load(item.path)
                        .downloadOnly(object : SimpleTarget<File>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                            }

                            override fun onResourceReady(resource: File, glideAnimation: Transition<in File>?) {
                                if (holder.scaleImageView.tag != item.path) return
                                val options = BitmapFactory.Options()
                                // Bounds-only decoding fills `outWidth` and `outHeight` without
                                // allocating pixels, so even huge files are cheap to measure here.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(resource.absolutePath, options)
                                var width = options.outWidth
                                var height = options.outHeight
                                var height2 = ContextCompat.getSystemService(holder.view.context, WindowManager::class.java)?.defaultDisplay?.height
                                // With no display height this becomes 0, and the long-image test
                                // then depends only on width and ratio.
                                height2 = height2 ?: 0
                                // These are the real file dimensions, which may differ from the
                                // values used earlier. Example: 1080x4000 on a 2000-pixel-high
                                // display passes, since 4000 >= 2000 and 4000 / 1080 = 3.
                                if (width > 0 && height >= height2 && height / width >= 3) {
                                    //处理长图
                                    holder.scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                                    // The view opens from a state of scale 0.5 centred on source
                                    // point (0,0) with orientation 0, combined with centre-crop as
                                    // the minimum scale type.
                                    holder.scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource))
                                            , ImageViewState(0.5f, PointF(0f, 0f), 0)
                                    )
                                } else {
                                    // Images that are not long use a custom minimum scale type,
                                    // and double-tap zooms at once around the centre.
                                    holder.scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                                    holder.scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                                    holder.scaleImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE)
                                }
                            }
                        })
            } else {
                holder.photoView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        onMyListener.back(1, null, item)
                        return true
                    }
                })
                holder.photoView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onMyListener.back(2, null, item)
                    }
                })
                holder.photoView.visibility = View.VISIBLE
                PictureUtil.loadPreviewImage(holder.view.context, holder.photoView, item.path)
            }
        }
    }

}
