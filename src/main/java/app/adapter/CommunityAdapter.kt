package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.FormatUtils
import app.util.Utils
import app.util.ViewHelper
import app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.activity.PicturePreviewActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.TopicInfoActivity
import com.pelsalix.rouge.activity.VideoListActivity
import com.pelsalix.rouge.model.BbsWineDataTasteM
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.CommunityAllBean
import com.pelsalix.rouge.model.CommunityFragmentAdapterImgM
import com.pelsalix.rouge.model.VideoListTopicNamesM
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 社区帖子适配器，统一处理帖子列表的数据绑定
 * 包括图片展示、标签渲染、用户信息、互动状态等
 */
class CommunityAdapter(
    @JvmField var showOwnerActions: Boolean = false,
    @JvmField var showPinnedFlags: Boolean = false,
    @JvmField var showFollowState: Boolean = false,
    @JvmField val listener: ResultCallback? = null
) : BaseQuickAdapter<CommunityAllBean, BaseViewHolder>(R.layout.wy_adapter_community_fragment), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: CommunityAllBean) {
        val item = bean ?: return

        // 重置所有可选元素的隐藏状态
        holder.setGone(R.id.wy_adapter_cf_21, true)
        holder.setGone(R.id.wy_adapter_cf_16, true)
        holder.setGone(R.id.wy_adapter_cf_17, true)

        // 状态标签：根据审核状态显示不同标签
        if (showOwnerActions) {
            val owner = UserPrefs.isCurrentUser(item.user_info?.uid)
            when {
                !owner -> { /* 非本人，不显示状态标签 */ }
                item.status.isNullOrEmpty() -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_16, R.drawable.wy_pending)
                    holder.setGone(R.id.wy_adapter_cf_16, false)
                }
                item.status == "2" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_16, R.drawable.wy_no_pass)
                    holder.setGone(R.id.wy_adapter_cf_16, false)
                    if (item.source != "6") holder.setGone(R.id.wy_adapter_cf_17, false)
                }
                item.status == "1" || item.status == "4" -> {
                    item.status = "1"
                    if (item.source != "6") holder.setGone(R.id.wy_adapter_cf_17, false)
                }
                else -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_16, R.drawable.wy_pending)
                    holder.setGone(R.id.wy_adapter_cf_16, false)
                }
            }
        }
        // 用户状态按钮（本人隐藏）
        if (showFollowState) {
            if (UserPrefs.isCurrentUser(item.user_info?.uid)) {
                holder.setGone(R.id.wy_adapter_cf_22, true)
            } else {
                holder.setGone(R.id.wy_adapter_cf_22, false)
                if (item.user_info?.status == "1") {
                    // 状态为 "1"：灰色背景
                    holder.setBackgroundResource(R.id.wy_adapter_cf_22, R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
                    holder.setText(R.id.wy_adapter_cf_22, "")
                    holder.setTextColor(R.id.wy_adapter_cf_22, Utils.parseColorOr(""))
                } else {
                    // 其他：浅蓝色背景
                    holder.setBackgroundResource(R.id.wy_adapter_cf_22, R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)
                    holder.setText(R.id.wy_adapter_cf_22, "")
                    holder.setTextColor(R.id.wy_adapter_cf_22, Utils.parseColorOr(""))
                }
            }
        } else {
            holder.setGone(R.id.wy_adapter_cf_22, true)
        }

        // 用户信息
        ImageUtils.loadAvatar(context, holder.getView<ImageView>(R.id.wy_adapter_cf_0), Utils.prefixBaseUrl(item.user_info?.avatar_image))
        holder.setText(R.id.wy_adapter_cf_2, item.user_info?.nickname)
        ViewHelper.setLevelBadge(holder.getView<TextView>(R.id.wy_adapter_cf_3), item.user_info?.user_level, item.user_info?.type)
        if (!item.user_info?.certified_info.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_cf_21, false)
        }

        // 关联的话题标签
        val topicAdapter = PostLabelAdapter().also {
            it.setOnItemClickListener { adapter, _, position ->
                val topic = adapter.getItem(position) as VideoListTopicNamesM?
                topic?.let {
                    TopicInfoActivity.start(context, it.id)
                }
            }
        }
        holder.getView<RecyclerView>(R.id.wy_adapter_cf_5).apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = topicAdapter
        }
        topicAdapter.setList(item.topics)

        // 置顶/精选标签
        holder.setGone(R.id.wy_adapter_cf_20, true)
        holder.setGone(R.id.wy_adapter_cf_6, true)
        holder.setGone(R.id.wy_adapter_cf_19, true)
        var hasBadge = false
        if (showPinnedFlags) {
            when {
                item.istop == "1" && item.is_best == "1" -> {
                    holder.setGone(R.id.wy_adapter_cf_20, false)
                    holder.setGone(R.id.wy_adapter_cf_6, false)
                    holder.setGone(R.id.wy_adapter_cf_19, false)
                    hasBadge = true
                    ViewHelper.setFullWidthIndentText(holder.getView(R.id.wy_adapter_cf_8), item.data_content, 4)
                }
                item.istop == "1" -> {
                    holder.setGone(R.id.wy_adapter_cf_20, false)
                    holder.setGone(R.id.wy_adapter_cf_6, false)
                    hasBadge = true
                    ViewHelper.setFullWidthIndentText(holder.getView(R.id.wy_adapter_cf_8), item.data_content, 2)
                }
                item.is_best == "1" -> {
                    holder.setGone(R.id.wy_adapter_cf_20, false)
                    holder.setGone(R.id.wy_adapter_cf_19, false)
                    hasBadge = true
                    ViewHelper.setFullWidthIndentText(holder.getView(R.id.wy_adapter_cf_8), item.data_content, 2)
                }
            }
        } else if (item.is_best == "1") {
            holder.setGone(R.id.wy_adapter_cf_20, false)
            holder.setGone(R.id.wy_adapter_cf_19, false)
            hasBadge = true
            ViewHelper.setFullWidthIndentText(holder.getView(R.id.wy_adapter_cf_8), item.data_content, 2)
        }

        // 内容文本
        if (!hasBadge) {
            holder.setText(R.id.wy_adapter_cf_8, item.data_content)
        }

        // 统计信息（格式化数量）
        holder.setText(R.id.wy_adapter_cf_13, FormatUtils.formatCount(item.commentnums))
        holder.setText(R.id.wy_adapter_cf_14, FormatUtils.formatCount(item.viewnums, 1))
        holder.setText(R.id.wy_adapter_cf_15, FormatUtils.formatCount(item.diggnums))

        // 点赞状态（已点赞/未点赞）
        if (item.is_digg == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_cf_18, R.drawable.wy_zan_1)
            holder.setTextColor(R.id.wy_adapter_cf_15, Utils.parseColorOr(""))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_cf_18, R.drawable.wy_zan)
            holder.setTextColor(R.id.wy_adapter_cf_15, Utils.parseColorOr(""))
        }

        // 图片/视频列表
        val recyclerView = holder.getView<RecyclerView>(R.id.wy_adapter_cf_9)
        if (TextUtils.equals(item.source, "4")) {
            // source=4 表示视频帖子
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1)
            val mAdapter = getmAdapter(holder.layoutPosition, item, null, listener)
            recyclerView.adapter = mAdapter

            val results = ArrayList<CommunityFragmentAdapterImgM>()
            val size = Utils.parseSizeFromUrl(item.data_image)
            val data_im = CommunityFragmentAdapterImgM(
                5,
                item.data_image,
                size[0],
                size[1],
                0,
                item.video?.video_url,
                item.video?.video_url_isPlay
            )
            results.add(data_im)
            mAdapter.setList(results)
        } else if (item.data_image.isNullOrEmpty()) {
            // 无图片，隐藏 RecyclerView
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            // 按逗号分割图片 URL
            val split = item.data_image!!.split(",")
            // 根据图片数量设置布局管理器（1张单列，多张三列）
            recyclerView.layoutManager = if (split.size == 1) {
                GridLayoutManager(recyclerView.context, 1)
            } else {
                GridLayoutManager(recyclerView.context, 3)
            }
            val mAdapter = getmAdapter(holder.layoutPosition, item, split, listener)
            recyclerView.adapter = mAdapter

            val results = ArrayList<CommunityFragmentAdapterImgM>()
            when (split.size) {
                1 -> {
                    // 单张图片：附带尺寸信息
                    val size = Utils.parseSizeFromUrl(split[0])
                    val data_im = CommunityFragmentAdapterImgM(
                        2,
                        split[0],
                        size[0],
                        size[1],
                        0,
                        null,
                        null
                    )
                    results.add(data_im)
                }
                2 -> {
                    // 两张图片 + 占位项
                    val data_im1 = CommunityFragmentAdapterImgM(1, split[0], null, null, 0, null, null)
                    val data_im2 = CommunityFragmentAdapterImgM(1, split[1], null, null, 0, null, null)
                    val data_im3 = CommunityFragmentAdapterImgM(4, null, null, null, 0, null, null)
                    results.add(data_im1)
                    results.add(data_im2)
                    results.add(data_im3)
                }
                3 -> {
                    // 三张图片：三列显示
                    val data_im1 = CommunityFragmentAdapterImgM(1, split[0], null, null, 0, null, null)
                    val data_im2 = CommunityFragmentAdapterImgM(1, split[1], null, null, 0, null, null)
                    val data_im3 = CommunityFragmentAdapterImgM(1, split[2], null, null, 0, null, null)
                    results.add(data_im1)
                    results.add(data_im2)
                    results.add(data_im3)
                }
                else -> {
                    // 超过三张图片：显示前三张，第三张附带图片总数
                    val data_im1 = CommunityFragmentAdapterImgM(1, split[0], null, null, 0, null, null)
                    val data_im2 = CommunityFragmentAdapterImgM(1, split[1], null, null, 0, null, null)
                    val data_im3 = CommunityFragmentAdapterImgM(3, split[2], null, null, split.size, null, null)
                    results.add(data_im1)
                    results.add(data_im2)
                    results.add(data_im3)
                }
            }
            mAdapter.setList(results)
        }

        // 酒评专有字段
        if (TextUtils.equals(item.source, "6")) {
            holder.setGone(R.id.wy_adapter_cf_23, false)
            // 评分星星：1-5 星，其他分值隐藏评分行
            holder.setGone(R.id.wy_adapter_cf_41, false)
            holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star_2)
            holder.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star_2)
            holder.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star_2)
            holder.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star_2)
            holder.setBackgroundResource(R.id.wy_adapter_cf_46, R.drawable.wy_star_2)
            val grade = Utils.parseIntOr(item.vine?.grade)
            holder.setText(R.id.wy_adapter_cf_45, grade.toString())
            when (grade) {
                1 -> holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                2 -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                }
                3 -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                }
                4 -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star)
                }
                5 -> {
                    holder.setBackgroundResource(R.id.wy_adapter_cf_50, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_49, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_48, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_47, R.drawable.wy_star)
                    holder.setBackgroundResource(R.id.wy_adapter_cf_46, R.drawable.wy_star)
                }
                else -> holder.setGone(R.id.wy_adapter_cf_41, true)
            }
            if (TextUtils.equals(item.vine?.comment_type, "1")) {
                holder.setGone(R.id.wy_adapter_cf_38, false)
            } else {
                holder.setGone(R.id.wy_adapter_cf_38, true)
            }
            // 周期标题
            holder.setText(R.id.wy_adapter_cf_25, item.vine?.period_title)

            // 口感描述：将数值映射为口语化描述
            val stringBuilder = StringBuilder()
            val wineDataTasteMS = Utils.parseList<BbsWineDataTasteM>(item.vine?.taste)

            if (wineDataTasteMS != null && wineDataTasteMS.isNotEmpty()) {
                for (data in wineDataTasteMS) {
                    var type = Utils.parseIntOr(data.value) * 4 / 100
                    if (type < 0) type = 0
                    if (type > 4) type = 4
                    val rangList = Utils.parseList<String>(data.rang)
                    val list = if (rangList == null || rangList.isEmpty() || rangList.size != 5) {
                        listOf("", "", "", "", "")
                    } else {
                        rangList
                    }
                    stringBuilder.append(data.name + list[type]).append("、")
                }
            }
            // 移除末尾的分隔符
            if (stringBuilder.isNotEmpty()) {
                holder.setText(R.id.wy_adapter_cf_37, stringBuilder.substring(0, stringBuilder.length - 1))
            } else {
                holder.setText(R.id.wy_adapter_cf_37, "")
            }
        } else {
            holder.setGone(R.id.wy_adapter_cf_23, true)
        }
    }

    /** 创建图片/视频适配器，内部处理点击事件（预览/跳转详情） */
    fun getmAdapter(position: Int, item: CommunityAllBean, split: List<String>?, listener: ResultCallback?): CommunityImageAdapter {
        val mAdapter = CommunityImageAdapter(PositionCallback(position, listener))
        mAdapter.addChildClickViewIds(R.id.wy_adapter_cfaa1_0, R.id.wy_adapter_cfaa1_1)
        // 子控件点击：图片类型预览，其他跳转详情
        mAdapter.setOnItemChildClickListener(OnItemChildClickListener { baseQuickAdapter, view, i ->
            val item1 = baseQuickAdapter.getItem(i) as CommunityFragmentAdapterImgM?
            if (item1 != null) {
                when (view.id) {
                    R.id.wy_adapter_cfaa1_0 -> {
                        // 点击图片：预览（仅针对图片类型）
                        when (item1.itemType) {
                            1, 2, 3 -> {
                                if (split != null && split.isNotEmpty()) {
                                    val list = ArrayList<ChoosePictureInfoBean>()
                                    for (s1 in split) {
                                        list.add(ChoosePictureInfoBean(path = Utils.prefixBaseUrl(s1), isVideo = false))
                                    }
                                    PicturePreviewActivity.start(
                                        context,
                                        list,
                                        i,
                                        showDownload = true
                                    )
                                }
                            }
                            4, 6 -> {
                                // 其他类型：跳转详情
                                openItem(item)
                            }
                        }
                    }
                    R.id.wy_adapter_cfaa1_1 -> {
                        // 跳转详情
                        openItem(item)
                    }
                }
            }
        })

        // 条目点击：跳转详情
        mAdapter.setOnItemClickListener { _, _, _ ->
            openItem(item)
        }
        return mAdapter
    }

    /** 打开帖子详情：source=4 跳转视频列表，其他跳转帖子详情 */
    fun openItem(item: CommunityAllBean) {
        if (TextUtils.equals(item.source, "4")) {
            if (showOwnerActions) {
                // 自己发布的视频：跳转自己的视频列表
                if (TextUtils.equals(item.status, "1")) {
                    VideoListActivity.launch(context, "", null, null, item.user_info?.uid, null)
                }
            } else {
                // 跳转指定视频
                VideoListActivity.launch(context, "", null, null, null, item.id)
            }
        } else {
            if (showOwnerActions) {
                // 自己的帖子：状态为 "0" 时只提示
                if (TextUtils.equals(item.status, "0")) {
                    ToastUtil.getInstance().showAuditPending()
                } else {
                    PostInfoActivity.start(context, item.id, item.source, "1")
                }
            } else {
                PostInfoActivity.start(context, item.id, item.source)
            }
        }
    }

}
