package app.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.PicturePreviewActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.TopicInfoActivity
import com.pelsalix.rouge.activity.VideoListActivity
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.BbsWineDataTasteM
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.CommunityFragmentAdapterImgM
import com.pelsalix.rouge.model.FindCommunityFragmentVideoM
import com.pelsalix.rouge.model.VideoListTopicNamesM
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.module.LoadMoreModule

class CommunityAdapter2(
    var isMy: Boolean = false,
    var isOpen: Boolean = false,
    var isLeader: Boolean = false,
    private val mListener: ResultCallback? = null,
) : BaseQuickAdapter<BbsBean, BaseViewHolder>(R.layout.wy_adapter_community_fragment), LoadMoreModule {
    var isSelect = false

    override fun convert(helper: BaseViewHolder, item: BbsBean) {
        if (item == null) return
        val pixel20 = Utils.dpToPx(12f)
        val pixel1 = Utils.dpToPx(48f)
        val layoutParams: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        if (isSelect) {
            helper.getView<View>(R.id.wy_adapter_cf_39).visibility = View.VISIBLE
            layoutParams.marginStart = pixel1
            layoutParams.marginEnd = -pixel20
        } else {
            helper.getView<View>(R.id.wy_adapter_cf_39).visibility = View.GONE
            layoutParams.marginStart = pixel20
            layoutParams.marginEnd = pixel20
        }
        helper.getView<View>(R.id.wy_adapter_cf_40).layoutParams = layoutParams
        if (item.isSelect) helper.setBackgroundResource(R.id.wy_adapter_cf_39, R.drawable.wy_checked) else helper.setBackgroundResource(R.id.wy_adapter_cf_39, R.drawable.wy_unchecked)

        helper.setGone(R.id.wy_adapter_cf_21, true)
        helper.setGone(R.id.wy_adapter_cf_16, true)
        helper.setGone(R.id.wy_adapter_cf_17, true)
        if (isMy && UserPrefs.instance.isCurrentUser(item.uid)) {
            when (item.status) {
                "0" -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_16, R.drawable.wy_pending)
                    helper.setGone(R.id.wy_adapter_cf_16, false)
                }
                "2" -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_16, R.drawable.wy_no_pass)
                    helper.setGone(R.id.wy_adapter_cf_16, false)
                    if (item.source != "6") helper.setGone(R.id.wy_adapter_cf_17, false)
                }
                else -> {
                    item.status = "1"
                    if (item.source != "6") helper.setGone(R.id.wy_adapter_cf_17, false)
                }
            }
        }

        if (isLeader) {
            val isAttention = if (item.userinfo?.is_follow.isNullOrEmpty()) item.is_attention else item.userinfo?.is_follow
            if (UserPrefs.instance.isCurrentUser(item.uid)) {
                helper.setGone(R.id.wy_adapter_cf_22, true)
            } else {
                helper.setGone(R.id.wy_adapter_cf_22, false)
                if (isAttention == "1") {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_22, R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
                    helper.setText(R.id.wy_adapter_cf_22, "")
                    helper.setTextColor(R.id.wy_adapter_cf_22, Utils.parseColorOr(""))
                } else {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_22, R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)
                    helper.setText(R.id.wy_adapter_cf_22, "")
                    helper.setTextColor(R.id.wy_adapter_cf_22, Utils.parseColorOr(""))
                }
            }
        } else {
            helper.setGone(R.id.wy_adapter_cf_22, true)
        }

        val userinfoM = item.userinfo
        if (userinfoM == null) {
            ImageUtils.loadAvatar(context, helper.getView(R.id.wy_adapter_cf_0), Utils.prefixBaseUrl(item.avatar_image))
            helper.setText(R.id.wy_adapter_cf_2, item.nickname)
            ViewHelper.setUserLevel(helper.getView(R.id.wy_adapter_cf_3), item.user_level, null)
        } else {
            ImageUtils.loadAvatar(context, helper.getView(R.id.wy_adapter_cf_0), Utils.prefixBaseUrl(userinfoM.avatar_image))
            helper.setText(R.id.wy_adapter_cf_2, userinfoM.nickname)
            ViewHelper.setUserLevel(helper.getView(R.id.wy_adapter_cf_3), userinfoM.user_level, userinfoM.type)
            if (!userinfoM.certified_info.isNullOrEmpty()) {
                helper.setGone(R.id.wy_adapter_cf_21, false)
            }
        }

        val postTagAdapter: BaseQuickAdapter<VideoListTopicNamesM?, BaseViewHolder> = PostLabelAdapter()
        postTagAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val topicM = adapter.getItem(position)
                if (topicM !is VideoListTopicNamesM) return
                TopicInfoActivity.start(context, topicM.id)
            }
        })
        val rvTags = helper.getView<RecyclerView>(R.id.wy_adapter_cf_5)
        rvTags.layoutManager = FlexboxLayoutManager(rvTags.context)
        rvTags.adapter = postTagAdapter
        postTagAdapter.setList(item.topics)

        helper.setGone(R.id.wy_adapter_cf_20, true)
        helper.setGone(R.id.wy_adapter_cf_6, true)
        helper.setGone(R.id.wy_adapter_cf_19, true)
        var flag = false
        if (isOpen) {
            if (item.istop == "1" && item.is_best == "1") {
                helper.setGone(R.id.wy_adapter_cf_20, false)
                helper.setGone(R.id.wy_adapter_cf_6, false)
                helper.setGone(R.id.wy_adapter_cf_19, false)
                ViewHelper.setFullWidthIndentText(helper.getView(R.id.wy_adapter_cf_8), item.content, 4)
                flag = true
            } else {
                if (item.istop == "1") {
                    helper.setGone(R.id.wy_adapter_cf_20, false)
                    helper.setGone(R.id.wy_adapter_cf_6, false)
                    ViewHelper.setFullWidthIndentText(helper.getView(R.id.wy_adapter_cf_8), item.content, 2)
                    flag = true
                }
                if (item.is_best == "1") {
                    helper.setGone(R.id.wy_adapter_cf_20, false)
                    helper.setGone(R.id.wy_adapter_cf_19, false)
                    ViewHelper.setFullWidthIndentText(helper.getView(R.id.wy_adapter_cf_8), item.content, 2)
                    flag = true
                }
            }
        } else {
            if (item.is_best == "1") {
                helper.setGone(R.id.wy_adapter_cf_20, false)
                helper.setGone(R.id.wy_adapter_cf_19, false)
                ViewHelper.setFullWidthIndentText(helper.getView(R.id.wy_adapter_cf_8), item.content, 2)
                flag = true
            }
        }
        if (!flag) helper.setText(R.id.wy_adapter_cf_8, item.content)

        helper.setText(R.id.wy_adapter_cf_13, FormatUtils.formatCount(item.commentnums))
        helper.setText(R.id.wy_adapter_cf_14, FormatUtils.formatNumber(item.viewnums, 1))
        helper.setText(R.id.wy_adapter_cf_15, FormatUtils.formatCount(item.diggnums))

        if (item.is_digg == "1") {
            helper.setBackgroundResource(R.id.wy_adapter_cf_18, R.drawable.wy_zan_1)
            helper.setTextColor(R.id.wy_adapter_cf_15, Utils.parseColorOr(""))
        } else {
            helper.setBackgroundResource(R.id.wy_adapter_cf_18, R.drawable.wy_zan)
            helper.setTextColor(R.id.wy_adapter_cf_15, Utils.parseColorOr(""))
        }

        val rvImages = helper.getView<RecyclerView>(R.id.wy_adapter_cf_9)
        if (item.source == "4") {
            rvImages.visibility = View.VISIBLE
            val gridLayoutManager = GridLayoutManager(rvImages.context, 1)
            rvImages.layoutManager = gridLayoutManager
            val imagesAdapter: CommunityImageAdapter = createImageAdapter(helper.layoutPosition, item, null, mListener)
            rvImages.adapter = imagesAdapter
            val imagesM = mutableListOf<CommunityFragmentAdapterImgM>()
            val f: Array<String> = Utils.parseSizeFromUrl(item.cover_img)
            imagesM.add(CommunityFragmentAdapterImgM(5, item.cover_img, f[0], f[1], 0, item.video_url, item.video_url_isPlay))
            imagesAdapter.setList(imagesM)
        } else {
            val urls: List<String>? = if (item.type_data.isNullOrEmpty()) null else item.type_data.orEmpty().split(",")
            if (urls == null || urls.isEmpty()) {
                rvImages.visibility = View.GONE
            } else {
                rvImages.visibility = View.VISIBLE
                val layoutManager: GridLayoutManager = if (urls.size == 1) GridLayoutManager(rvImages.context, 1) else GridLayoutManager(rvImages.context, 3)
                rvImages.layoutManager = layoutManager
                val imagesAdapter: CommunityImageAdapter = createImageAdapter(helper.layoutPosition, item, urls, mListener)
                rvImages.adapter = imagesAdapter
                val imagesM = mutableListOf<CommunityFragmentAdapterImgM>()
                when (urls.size) {
                    1 -> {
                        val url = urls[0]
                        val f: Array<String> = Utils.parseSizeFromUrl(url)
                        imagesM.add(CommunityFragmentAdapterImgM(2, url, f[0], f[1]))
                    }
                    2 -> {
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[0]))
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[1]))
                        imagesM.add(CommunityFragmentAdapterImgM(4))
                    }
                    3 -> {
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[0]))
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[1]))
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[2]))
                    }
                    else -> {
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[0]))
                        imagesM.add(CommunityFragmentAdapterImgM(1, urls[1]))
                        imagesM.add(CommunityFragmentAdapterImgM(3, urls[2], null, null, urls.size))
                    }
                }
                imagesAdapter.setList(imagesM)
            }
        }

        if (item.source == "6") {
            helper.setGone(R.id.wy_adapter_cf_23, false)
            helper.setGone(R.id.wy_adapter_cf_41, false)

            helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star_2)
            helper.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star_2)
            helper.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star_2)
            helper.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star_2)
            helper.setBackgroundResource(R.id.wy_adapter_cf_46, R.drawable.wy_star_2)
            val grade: Int = Utils.parseInt(item.wine_data?.grade)
            helper.setText(R.id.wy_adapter_cf_45, "" + grade)
            when (grade) {
                1 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                }
                2 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                }
                3 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                }
                4 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star)
                }
                5 -> {
                    helper.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star)
                    helper.setBackgroundResource(R.id.wy_adapter_cf_46, R.drawable.wy_star)
                }
                else -> helper.setGone(R.id.wy_adapter_cf_41, true)
            }

            if (item.wine_data?.comment_type == "1") helper.setGone(R.id.wy_adapter_cf_38, false) else helper.setGone(R.id.wy_adapter_cf_38, true)
            helper.setText(R.id.wy_adapter_cf_25, item.wine_data?.period_title)

            val sb = StringBuilder()
            val taste: List<BbsWineDataTasteM>? = Utils.parseJsonList(item.wine_data?.taste)
            if (!taste.isNullOrEmpty()) {
                for (item in taste) {
                    // Map the 0..100 taste value onto one of five range labels
                    var index = (Utils.parseInt(item.value) * 4 / 100)
                    if (index < 0) index = 0
                    if (index > 4) index = 4
                    var ranges: List<String>? = Utils.parseJsonList(item.rang)
                    if (ranges == null || ranges.isEmpty() || ranges.size != 5) {
                        ranges = mutableListOf("", "", "", "", "")
                    }
                    sb.append(item.name + ranges[index]).append("、")
                }
            }
            helper.setText(R.id.wy_adapter_cf_37, if (sb.isNotEmpty()) sb.substring(0, sb.lastIndex) else "")
        } else {
            helper.setGone(R.id.wy_adapter_cf_23, true)
        }
    }

    fun createImageAdapter(position: Int, item: BbsBean, imagesM: List<String>?, mListener: ResultCallback?): CommunityImageAdapter {
        val adapter = CommunityImageAdapter(PositionListener(position, mListener))
        adapter.addChildClickViewIds(R.id.wy_adapter_cfaa1_0, R.id.wy_adapter_cfaa1_1)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val it = adapter.getItem(position)
                if (it !is CommunityFragmentAdapterImgM) return
                when (view.id) {
                    R.id.wy_adapter_cfaa1_0 -> {
                        when (it.itemType) {
                            1, 2, 3 -> {
                                val imageUrlList = imagesM
                                if (!imageUrlList.isNullOrEmpty()) {
                                    val images = ArrayList<ChoosePictureInfoBean>()
                                    for (item in imageUrlList) {
                                        images.add(ChoosePictureInfoBean(path = Utils.prefixBaseUrl(item), isVideo = false))
                                    }
                                    PicturePreviewActivity.launcher.start(context, images, position, false, true)
                                }
                            }
                            4, 6 -> {
                                onItemClick(item)
                            }
                        }
                    }
                    R.id.wy_adapter_cfaa1_1 -> {
                        onItemClick(item)
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@CommunityAdapter2.onItemClick(item)
            }
        })
        return adapter
    }

    private fun onItemClick(item: BbsBean) {
        if (item.source == "4") {
            if (isMy) {
                if (item.status != "1") return
                VideoListActivity.Companion.launch(context, "", null, null, item.uid)
            } else {
                VideoListActivity.Companion.launch(context, "", null, null, null, item.id)
            }
        } else {
            if (isMy) {
                if (item.status != "1") {
                    ToastUtil.getInstance().showAuditPending()
                    return
                }
                PostInfoActivity.start(context, item.id, item.source, "1")
            } else {
                PostInfoActivity.start(context, item.id, item.source)
            }
        }
    }

    inner class PositionListener(
        private val position: Int,
        private val mListener: ResultCallback?,
    ) : ResultCallback {
        override fun onResult(code: Int, message: String?, data: Any?) {
            if (code == 1) {
                if (data is FindCommunityFragmentVideoM) {
                    data.position = position
                    mListener?.onResult(code, message, data)
                }
            } else {
                mListener?.onResult(code, message, data)
            }
        }
    }
}
