/*
 * Binds community feed items into five layouts chosen by item type: three images, one image, four
 * images, no image, and video. For one-image and video rows, convert first sizes the media view
 * from the item's own width and height, then loads the cover or first image through ImageUtils. A
 * video row whose videoIsPlaying is "1" is the only case that calls the listener: it hands over
 * its player views and URL with code 1.
 */
package app.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CommunityFragmentAdapterImgM
import com.pelsalix.rouge.model.FindCommunityFragmentVideoM
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import java.lang.ref.SoftReference
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter

//findfragment里的社区适配器
class CommunityImageAdapter(private val listener: ResultCallback? = null) :
    BaseMultiItemQuickAdapter<CommunityFragmentAdapterImgM, BaseViewHolder>() {

    // 图片固定尺寸（由代码控制）
    private val imageWidth = Utils.getScreenWidth(false) - Utils.dpToPx(60f) // 屏幕宽度减60dp
    /**
     * Both target sizes are computed once, when the adapter is built. imageWidth is the screen
     * width less 60dp, and both sizes go to ViewHelper.resetSizeByText together with the item's
     * own width and height.
     */
    private val imageHeight = Utils.dpToPx(310f) // 固定高度310dp

    init {

        // The keys 1 to 5 are the values convert tests holder.itemViewType against, so a key and
        // its layout must change together.
        addItemType(1, R.layout.wy_adapter_cfaa_1)//三图
        addItemType(2, R.layout.wy_adapter_cfaa_2)//一图
        addItemType(3, R.layout.wy_adapter_cfaa_3)//四图
        addItemType(4, R.layout.wy_adapter_cfaa_4)//没图
        addItemType(5, R.layout.wy_adapter_cfaa_5)//视频

    }

    override fun convert(holder: BaseViewHolder, item: CommunityFragmentAdapterImgM) {

        // 设置图片尺寸
        if (holder.itemViewType == 2 || holder.itemViewType == 5) {
            // 使用工具类重置尺寸，传入图片原始宽高

            app.util.ViewHelper.resetSizeByText(
                holder.getView(R.id.wy_adapter_cfaa),
                imageWidth, imageHeight,
                item.with, item.height
            )
            // This copies whatever height wy_adapter_cfaa holds after the resize call onto
            // wy_adapter_cfaa1_1, so the two views are equally tall. It must stay after
            // resetSizeByText, or it would copy the height from before the resize.
            val cfaa = holder.getView<View>(R.id.wy_adapter_cfaa1_1).layoutParams
            cfaa.height = holder.getView<View>(R.id.wy_adapter_cfaa).layoutParams.height
            holder.getView<View>(R.id.wy_adapter_cfaa1_1).layoutParams = cfaa

        }


        if (holder.itemViewType == 3) {
            // Only the four-image layout shows how many images there are beyond the first three;
            // for example, an item with size 7 shows "+4".
            holder.setText(R.id.wy_adapter_cfaa1_1, "+${item.size - 3}")

        }


        when (holder.itemViewType) {
            // Three- and four-image rows load only item.image into wy_adapter_cfaa1_0, with the
            // plain grey placeholder.
            1, 3 -> {//三图和四图

                ImageUtils.instance.loadImageWithOptions(
                    context,
                    holder.getView(R.id.wy_adapter_cfaa1_0),
                    Utils.prefixBaseUrl(item.image),
                    R.drawable.wy_default_grey_1
                )


            }

            2 -> {//一图

                // dddddd is the view's current width minus its height in pixels, and it only
                // chooses the placeholder. For example, 600 wide and 310 high gives 290, which is
                // above 100, so wy_default_grey_050 is used. A difference below 100 picks
                // wy_default_grey_150, and exactly 100 falls through to wy_default_grey_1.
                val dddddd =
                    holder.getView<View>(R.id.wy_adapter_cfaa1_0).width - holder.getView<View>(
                        R.id.wy_adapter_cfaa1_0
                    ).height
                if (dddddd > 100) {
                    ImageUtils.instance.loadImageWithOptions(
                        context,
                        holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.prefixBaseUrl(item.image),
                        R.drawable.wy_default_grey_050
                    )
                } else if (dddddd < 100) {
                    ImageUtils.instance.loadImageWithOptions(
                        context,
                        holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.prefixBaseUrl(item.image),
                        R.drawable.wy_default_grey_150
                    )
                } else {
                    ImageUtils.instance.loadImageWithOptions(
                        context,
                        holder.getView(R.id.wy_adapter_cfaa1_0),
                        Utils.prefixBaseUrl(item.image),
                        R.drawable.wy_default_grey_1
                    )
                }


            }

            5 -> {//视频布局
                // Both views are made visible first because holders are reused, and an earlier
                // bind of a playing item may have hidden wy_adapter_cfaa5_3.
                holder.setGone(R.id.wy_adapter_cfaa5_0, false)
                holder.setGone(R.id.wy_adapter_cfaa5_3, false)

                //加载封面
                ImageUtils.instance.loadImageWithOptions(
                    context,
                    holder.getView(R.id.wy_adapter_cfaa5_0),
                    Utils.prefixBaseUrl(item.image),
                    R.drawable.wy_default_grey_1
                )

                // For a playing item, wy_adapter_cfaa5_3 is hidden and the listener gets code 1
                // with video_url. The three views are wrapped in SoftReference, so the listener
                // does not keep them strongly reachable.
                if (item.videoIsPlaying == "1") {
                    holder.setGone(R.id.wy_adapter_cfaa5_3, true)

                    listener?.onResult(
                        1, null,
                        FindCommunityFragmentVideoM(
                            SoftReference(holder.getView(R.id.wy_adapter_cfaa5_2)),
                            SoftReference(holder.getView(R.id.wy_adapter_cfaa5_0)),
                            SoftReference(holder.getView(R.id.wy_adapter_cfaa5_3)),
                            item.video_url
                        )
                    )

                }


            }
        }


    }


}
