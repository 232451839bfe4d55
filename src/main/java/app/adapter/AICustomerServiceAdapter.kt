/*
 * Renders an AI customer-service chat as a bottom-anchored RecyclerView list whose row layout is
 * chosen from each message's msg_type. Data enters through updateData, which drops entries whose
 * msg_type has no mapping in assignItemType, optionally reverses them, and then appends, prepends
 * or replaces the adapter list. For each row, convert first runs bindHeader for the shared bubble,
 * avatar and "resolved?" block, then exactly one type-specific binder; the text and goods binders
 * also hand their button list to bindButtons. askMode is the state shared between updateData,
 * which sets it when prepending, and bindHeader, whose answer clicks set it to 3. User actions
 * leave the adapter only through onMyListener.onResult, with codes 1, 2 or 3.
 */
package app.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserPrefs
import android.text.method.LinkMovementMethod
import app.ui.widget.UrlImageSpan
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AICustomerServiceBean
import com.pelsalix.rouge.model.AICustomerServiceBtn
import com.pelsalix.rouge.model.AICustomerServiceTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * AI客服会话适配器（多布局RecyclerView.Adapter）。
 * 负责将 [AICustomerServiceBean] 渲染为不同样式：
 * - 文本（0）：支持链接片段、图片标签、快捷按钮；
 * - 商品/售后（1）：卡片与操作按钮；
 * - 图片（2/22）：单图/多图展示与正文标题/描述；
 * - 物流（3）：物流标题与进度列表。
 * 组件/交互：
 * - 使用 [CustomerServiceButtonAdapter] 承载按钮；
 * - Header 校验区域（askMode）用于“是否解决”询问；
 * - 以 [ResultCallback] 回调用户操作（点击按钮/校验结果）。
 */
class AICustomerServiceAdapter(recyclerView: RecyclerView?, val onMyListener: ResultCallback) :
    BaseMultiItemQuickAdapter<AICustomerServiceBean, BaseViewHolder>(),
    LoadMoreModule {
    /**
     * 初始化：设置为逆序列表（底部为最新），添加提示头部，并注册 5 种布局类型。
     */
    init {
        // Reverse layout puts position 0 at the bottom of the screen, and stackFromEnd keeps a
        // short list pinned to the bottom edge. When recyclerView is null the adapter is still
        // built but is not attached here.
        recyclerView?.let {
            val linearLayoutManager= LinearLayoutManager(it.context,LinearLayoutManager.VERTICAL,true)
            linearLayoutManager.stackFromEnd=true
            it.layoutManager = linearLayoutManager
            // This init block runs before askMode and arrayMapOf are initialized, because Kotlin
            // runs initializers in source order, so nothing in this block may read them.
            it.adapter = this
        }
        // Because the layout is reversed, this footer follows the last data position and is
        // therefore drawn above the oldest row, at the top of the list.
        var hintView = View.inflate(context, R.layout.wy_ai_customer_service_hint, null)
        addFooterView(hintView)

        // Each id registered here must match a value that assignItemType can write into itemType
        // (0, 1, 2, 22 or 3) and a branch in convert; 22 is the single-image variant of 2.
        addItemType(0, R.layout.wy_adapter_ai_customer_service_0)

        addItemType(1, R.layout.wy_adapter_ai_customer_service_1)

        addItemType(2, R.layout.wy_adapter_ai_customer_service_2)

        addItemType(22, R.layout.wy_adapter_ai_customer_service_2_2)

        addItemType(3, R.layout.wy_adapter_ai_customer_service_3)

    }

    /**
     * “是否解决”询问的显示状态：1=在布局位置 1 显示，2=在布局位置 0 显示，3=已回答。
     */
    private var askMode: Int =0


    /**
     * Maps a msg_type string to the itemType it renders as. Values are stored as strings and
     * parsed in assignItemType, and the map is filled by the second init block, which must stay
     * below this declaration.
     */
    private val arrayMapOf: MutableMap<String, String> = LinkedHashMap()

    /**
     * 文本（0）：加载内容与链接片段，包含图片（type="1"）与文本链接（其他）处理；
     * 同时绑定快捷按钮到底部 RecyclerView。
     */
    fun bindTextItem(holder: BaseViewHolder, item: AICustomerServiceBean) {

        // 文本
        if (item.is_bot == "1") {
            // Bot messages get dark text and user messages get white text, matching the white and
            // blue bubbles that bindHeader picks for the same is_bot test.
            holder.setTextColor(
                R.id.wy_adapter_ai_cs0_content, Utils.parseColorOr("#333333")
            )
        } else {
            holder.setTextColor(
                R.id.wy_adapter_ai_cs0_content, Utils.parseColorOr("#FFFFFF")
            )
        }

        var content: CharSequence? = item.text?.content
        val links: List<AICustomerServiceTag>? = item.text?.link_list


        // With no link list, the raw content is shown unchanged, even if it still contains
        // __LINK__ markers.
        if (links == null || links.isEmpty()) {
            holder.setText(R.id.wy_adapter_ai_cs0_content, content)
        } else {
            if (content != null && content.isNotEmpty()) {
                val stringBuilder = SpannableStringBuilder()
                // Each __LINK__ marker splits the text, and after part i the title of links[i] is
                // inserted. Example: "Tap __LINK__ now" with one link gives the parts ["Tap ", "
                // now"] and produces "Tap " + title + " now". At i = 1, links[1] does not exist,
                // so element stays null and only the part is appended.
                val parts: List<String> = content.split("__LINK__")
                // split always returns at least one part, so size > 1 means at least one marker
                // was found. With no marker, the else branch copies the content unchanged.
                if (parts.isNotEmpty() && parts.size > 1) {
                    // LinkMovementMethod lets the ClickableSpan below receive taps. It is set only
                    // when markers exist.
                    holder.getView<TextView>(R.id.wy_adapter_ai_cs0_content).movementMethod =
                        LinkMovementMethod.getInstance()
                    for (index in parts.indices) {
                        stringBuilder.append(parts[index])
                        // 获取带有属性的文本
                        var element: AICustomerServiceTag? = null
                        // An index past the end of links is swallowed, which leaves element null,
                        // so this iteration inserts nothing after its part.
                        try {
                            element = links[index] // 这里可能会抛出 IndexOutOfBoundsException
                        } catch (e: Exception) {
                        }
                        // A tag with a null or empty title inserts nothing, so its marker simply
                        // disappears from the text.
                        if (element?.title != null && element.title.isNotEmpty()) {
                            when (element.type) {
                                "1" -> {
                                    // For type "1" the title is treated as an image address. It is
                                    // appended as text so the image span has characters to cover,
                                    // then drawn as a fixed 60dp square with a grey placeholder,
                                    // aligned to the bottom.
                                    stringBuilder.append(element.title)
                                    val span = UrlImageSpan(
                                        holder.getView(R.id.wy_adapter_ai_cs0_content),
                                        element.title
                                    )
                                    val requestOptions = com.bumptech.glide.request.RequestOptions.centerCropTransform().placeholder(
                                        R.drawable.wy_default_grey_1
                                    )
                                    span.setRequestOption(requestOptions)
                                    span.setAlign(UrlImageSpan.Align.BOTTOM)
                                    span.setFixedSize(
                                        Utils.dpToPx(60f), Utils.dpToPx(60f)
                                    )

                                    try {
                                        // The span range is computed after the append, so start =
                                        // length - title.length covers exactly the title just
                                        // added. A failure is only logged, and the title then
                                        // stays as plain text.
                                        stringBuilder.setSpan(
                                            span,
                                            stringBuilder.length - element.title.length,
                                            stringBuilder.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    } catch (e: Exception) {
                                        Utils.logDebug("替换图片失败:" + e.message)
                                    }
                                }

                                else -> {
                                    stringBuilder.append(element.title)
                                    // 为标题添加可点击样式
                                    try {
                                        // element is declared inside the loop body, so each
                                        // ClickableSpan captures its own tag rather than the last
                                        // tag of the list.
                                        stringBuilder.setSpan(
                                            object : ClickableSpan() {
                                                override fun onClick(widget: View) {
                                                    val androidPath =
                                                        element?.intent?.android_path
                                                    // Tapping a tag without an android_path does
                                                    // nothing; otherwise the route and its
                                                    // client_path_param go to SchemeRouter with the
                                                    // adapter's context.
                                                    if (!androidPath.isNullOrEmpty()) {
                                                        SchemeRouter.openScheme(
                                                            this@AICustomerServiceAdapter.context,
                                                            element?.intent?.android_path, element?.intent?.client_path_param
                                                        )
                                                    }
                                                }

                                                override fun updateDrawState(ds: TextPaint) {
                                                    // Styling comes from the tag itself: its color
                                                    // string, bold only when bold is "1" and underline
                                                    // only when underline is "1". Any other value gives
                                                    // the default weight and no underline.
                                                    ds.color = Utils.parseColorOr(
                                                        element?.color
                                                    )
                                                    if (element?.bold == "1") {
                                                        ds.typeface = Typeface.DEFAULT_BOLD
                                                    } else {
                                                        ds.typeface = Typeface.DEFAULT
                                                    }
                                                    ds.isUnderlineText =
                                                        (element?.underline == "1")
                                                }
                                            },
                                            stringBuilder.length - element.title.length,
                                            stringBuilder.length,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    } catch (e: Exception) {
                                        Utils.logDebug("替换链接失败:" + e.message)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    stringBuilder.append(content)
                }

                // 输出修改后的字符串
                content = stringBuilder
                holder.setText(R.id.wy_adapter_ai_cs0_content, content)
            } else {
                // Null or empty content with a non-empty link list is shown directly, and no tags
                // are rendered.
                holder.setText(R.id.wy_adapter_ai_cs0_content, content)
            }
        }
        // 按钮
        bindButtons(
            holder.getView<RecyclerView>(R.id.wy_adapter_ai_cs0_btn),
            item,
            item.btn_list
        )

    }

    /**
     * 商品/售后（1）：根据是否有 order_no 切换“简要/详细”展示，调整标签显示、样式与价格占位。
     */
    fun bindGoodsItem(holder: BaseViewHolder, item: AICustomerServiceBean) {
        // 背景
        holder.setBackgroundResource(
            R.id.wy_adapter_ai_cs_content_bg,
            R.drawable.wy_shape_bg_ffffff_sr_cr_c
        )
        // convert calls bindHeader first, so these background calls override the blue user bubble
        // and arrow it may have set; goods cards are drawn white for both senders.
        holder.setBackgroundResource(
            R.id.wy_adapter_ai_cs_right_point,
            R.drawable.wy_right_white
        )

        val image: ImageView = holder.getView(R.id.wy_adapter_ai_cs1_good_cover)
        ImageUtils.loadRoundedImage(
            context,
            image,
            Utils.prefixBaseUrl(item.goods_data?.cover),
            R.drawable.wy_default_write_1
        )
        holder.setText(R.id.wy_adapter_ai_cs1_good_title, item.goods_data?.title)

        // No order number means a plain goods card. All order-only views are hidden and the order
        // text is cleared, so a recycled row shows nothing of a previous order.
        if (item.goods_data?.order_no.isNullOrEmpty()) {
            holder.setText(
                R.id.wy_adapter_ai_cs1_good_order, null
            )
            holder.setGone(R.id.wy_adapter_ai_cs1_good_order, true)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_order_padding, true)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_price_hint, true)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_line, true)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_status, true)

            ViewHelper.setBoldFont(
                holder.getView<TextView>(
                    R.id.wy_adapter_ai_cs1_good_price
                )
            )

            // Only is_hidden_price and onsale_status are passed. A return of "0" selects the
            // visible red ¥ price at 14sp; any other return shows the 价格保密 label in grey at 12sp.
            val priceValue = ViewHelper.setPriceDisplay(
                null,
                null,
                null,
                null,
                null,
                item.goods_data?.is_hidden_price,
                item.goods_data?.onsale_status
            )
            if (priceValue == "0") {
                holder.setTextColor(
                    R.id.wy_adapter_ai_cs1_good_price, Utils.parseColorOr("#E80404")
                )
                ViewHelper.setTextSizeSp(
                    holder.getView<TextView>(R.id.wy_adapter_ai_cs1_good_price),
                    R.dimen.wy_sp_14
                )
                holder.setText(
                    R.id.wy_adapter_ai_cs1_good_price,
                    "¥" + FormatUtils.formatPrice(item.goods_data?.price)
                )
            } else {
                holder.setTextColor(
                    R.id.wy_adapter_ai_cs1_good_price, Utils.parseColorOr("#333333")
                )
                ViewHelper.setTextSizeSp(
                    holder.getView<TextView>(R.id.wy_adapter_ai_cs1_good_price),
                    R.dimen.wy_sp_12
                )
                holder.setText(R.id.wy_adapter_ai_cs1_good_price, "价格保密")
            }
        } else {
            // With an order number the row shows order details. The 订单编号: label and its offset 0
            // are handed to ViewHelper.setColoredSpans together with #666666.
            ViewHelper.setColoredSpans(
                holder.getView<TextView>(R.id.wy_adapter_ai_cs1_good_order),
                "订单编号:" + item.goods_data?.order_no,
                arrayOf("订单编号:"),
                arrayOf(0),
                "#666666"
            )

            // Every view hidden in the other branch is shown again here, because holders are
            // reused across both cases.
            holder.setGone(R.id.wy_adapter_ai_cs1_good_order, false)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_order_padding, false)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_price_hint, false)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_line, false)
            holder.setGone(R.id.wy_adapter_ai_cs1_good_status, false)

            // The plain-card branch sets a bold font, so this branch resets the font explicitly.
            // The price here carries no ¥ sign.
            ViewHelper.setDefaultFont(holder.getView<TextView>(R.id.wy_adapter_ai_cs1_good_price))

            holder.setTextColor(
                R.id.wy_adapter_ai_cs1_good_price, Utils.parseColorOr("#333333")
            )
            ViewHelper.setTextSizeSp(
                holder.getView<TextView>(R.id.wy_adapter_ai_cs1_good_price),
                R.dimen.wy_sp_14
            )

            holder.setText(
                R.id.wy_adapter_ai_cs1_good_price, FormatUtils.formatPrice(
                    item.goods_data?.price
                )
            )

            holder.setText(
                R.id.wy_adapter_ai_cs1_good_status, item.goods_data?.order_status_str
            )
        }

        // 按钮
        bindButtons(
            holder.getView<RecyclerView>(R.id.wy_adapter_ai_cs1_btn),
            item,
            item.btn_list
        )
    }

    /**
     * 图片（2）：显示标题/描述与最多两张图片（多张显示“N张+”提示）。
     */
    fun bindImageItem(holder: BaseViewHolder, item: AICustomerServiceBean) {
        // 标题
        if (item.image?.title.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_ai_cs2_title, true)
        } else {
            holder.setGone(R.id.wy_adapter_ai_cs2_title, false)
            holder.setText(R.id.wy_adapter_ai_cs2_title, item.image?.title)
        }
        // 提示
        if (item.image?.hint.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_ai_cs2_hint, true)
        } else {
            holder.setGone(R.id.wy_adapter_ai_cs2_hint, false)
            holder.setText(R.id.wy_adapter_ai_cs2_hint, item.image?.hint)
        }

        // 默认只显示两张，多余数量显示在数量标签上
        val images: List<String>? = item.image?.url

        // The second image and the count label start hidden on every bind, so a holder that last
        // showed several images does not keep them. The size cases below re-show only what they
        // need.
        holder.setGone(R.id.wy_adapter_ai_cs2_img_2, true)
        holder.setGone(R.id.wy_adapter_ai_cs2_count, true)

        if (images == null || images.isEmpty()) {
            val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
            ImageUtils.loadRoundedImage(
                context,
                image1,
                "",
                R.drawable.wy_default_grey_1,
                0,
                false,
                false,
                true
            )
        } else {
            when (images.size) {
                1 -> {
                    val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
                    ImageUtils.loadRoundedImage(
                        context,
                        image1,
                        images[0],
                        R.drawable.wy_default_grey_1,
                        0,
                        false,
                        false,
                        true
                    )
                }

                2 -> {
                    holder.setGone(R.id.wy_adapter_ai_cs2_img_2, false)

                    val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
                    ImageUtils.loadRoundedImage(
                        context,
                        image1,
                        images[0],
                        R.drawable.wy_default_grey_1,
                        0,
                        false,
                        false,
                        true
                    )

                    val image: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_2)
                    ImageUtils.loadRoundedImage(
                        context,
                        image,
                        images[1],
                        R.drawable.wy_default_grey_1,
                        0,
                        false,
                        false,
                        true
                    )
                }

                else -> {
                    holder.setGone(R.id.wy_adapter_ai_cs2_img_2, false)
                    holder.setGone(R.id.wy_adapter_ai_cs2_count, false)

                    // The label counts the images beyond the two shown: 5 URLs give "3张+", and 3
                    // URLs give "1张+".
                    holder.setText(R.id.wy_adapter_ai_cs2_count, (images.size - 2).toString() + "张+")

                    val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
                    ImageUtils.loadRoundedImage(
                        context,
                        image1,
                        images[0],
                        R.drawable.wy_default_grey_1,
                        0,
                        false,
                        false,
                        true
                    )

                    val image2: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_2)
                    ImageUtils.loadRoundedImage(
                        context,
                        image2,
                        images[1],
                        R.drawable.wy_default_grey_1,
                        0,
                        false,
                        false,
                        true
                    )
                }
            }
        }
    }

    /**
     * 单图（22）：适用于仅一张图片时的精简展示（无多图提示）。
     */
    fun bindSingleImageItem(holder: BaseViewHolder, item: AICustomerServiceBean) {

        // 标题
        if (item.image?.title.isNullOrEmpty()) {
            // Title and hint follow the same rules as in bindImageItem: hidden when null or empty,
            // otherwise shown with their text.
            holder.setGone(R.id.wy_adapter_ai_cs2_title, true)
        } else {
            holder.setGone(R.id.wy_adapter_ai_cs2_title, false)
            holder.setText(R.id.wy_adapter_ai_cs2_title, item.image?.title)
        }
        // 提示
        if (item.image?.hint.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_ai_cs2_hint, true)
        } else {
            holder.setGone(R.id.wy_adapter_ai_cs2_hint, false)
            holder.setText(R.id.wy_adapter_ai_cs2_hint, item.image?.hint)
        }

        val images: List<String>? = item.image?.url


        if (images == null || images.isEmpty()) {
            val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
            ImageUtils.loadRoundedImage(
                context,
                image1,
                "",
                R.drawable.wy_default_grey_1,
                0,
                false,
                false,
                true
            )
        } else {
            // Only the first URL is used. This binder touches no second image or count label.
            val image1: ImageView = holder.getView(R.id.wy_adapter_ai_cs2_img_1)
            ImageUtils.loadRoundedImage(
                context,
                image1,
                images[0],
                R.drawable.wy_default_grey_1,
                0,
                false,
                false,
                true
            )
        }

    }

    /**
     * 物流（3）：展示标题与物流进度列表。
     */
    fun bindLogisticsItem(holder: BaseViewHolder, item: AICustomerServiceBean) {
        val data = item.logistics_data

        holder.setText(R.id.wy_adapter_ai_cs3_title, data?.title)

        // A fresh LogisticsAdapter is built on each bind around the row's nested list view and
        // then given the progress list. Nothing from a previous item is carried over through this
        // object.
        val adapter = LogisticsAdapter(holder.getView(R.id.wy_adapter_ai_cs3_content))

        adapter.setList(item.logistics_data?.list)
    }

    /**
     * 根据 msg_type 分配 UI 类型；返回 true 表示可显示，false 表示过滤。
     */
    fun assignItemType(msg_type: String?, item: AICustomerServiceBean): Boolean {
        // A blank msg_type and an unmapped msg_type both reset itemType to 0 and return false,
        // which makes updateData drop the item. Example: "logistics" maps to "3" and returns true,
        // while "video" is not in the map and is dropped.
        if (msg_type.isNullOrEmpty()) {
            item.itemType = 0
            return false
        }
        val mappedType = arrayMapOf[msg_type]
        if (mappedType.isNullOrEmpty()) {
            item.itemType = 0
            return false
        }
        // After parsing the mapped value, an "image" message with exactly one URL is narrowed to
        // 22; zero or several URLs stay 2.
        item.itemType = Utils.parseIntOr(arrayMapOf[msg_type])
        if (item.itemType == 2) {
            // 单张
            if (item.image?.url != null && item.image?.url?.size == 1) {
                item.itemType = 22
            }
        }
        return true
    }

    /**
     * These are the only supported msg_type values; any other value is filtered out by
     * assignItemType.
     */
    init {
        arrayMapOf["text"] = "0"
        arrayMapOf["action_card"] = "1"
        arrayMapOf["image"] = "2"
        arrayMapOf["logistics"] = "3"
    }

    /**
     * 填充数据入口：预处理过滤、逆序与插入位置控制。
     * @param isHead true=在现有数据上添加；false=替换全部数据
     * @param dataList 原始数据列表
     * @param point true=追加到列表末尾并滚动到原末尾；false=插入到列表开头并设置 askMode
     * @param reverse 是否先将过滤后的数据逆序
     * @param mask true 时 askMode=1，否则 askMode=2
     */
    fun updateData(
        isHead: Boolean,
        dataList: List<AICustomerServiceBean?>?,
        point: Boolean = false,
        reverse: Boolean = true,
        mask: Boolean = false
    ) {
        // Null or empty input changes nothing, not even askMode or the scroll position.
        if (dataList.isNullOrEmpty()) return

        val newData: MutableList<AICustomerServiceBean> = ArrayList()
        for (item in dataList) {
            // 如果 msg_type为空 不展示
            if (item != null && assignItemType(item.msg_type, item)) {
                newData.add(item)
            }
        }

        // Under the reversed layout, reversing puts the input's last element at the lowest index
        // of the block. Example: input [A, B, C] becomes [C, B, A], and when added at index 0, C
        // is drawn lowest.
        if (reverse) {
            newData.reverse()
        }

        if (isHead) {
            // 添加数据
            if (newData.isNotEmpty()) {
                // This index is captured before adding. In the append case it is the old last
                // index, the topmost row before more rows go above it, and the scroll below keeps
                // that row in view.
                val size = data.lastIndex
                if (point) {
                    // Appending places the new rows at higher indices, which the reversed layout
                    // draws above the existing ones. askMode is left as it is.
                    addData(newData)
                } else {
                    // 新增校验区域
                    askMode = if (mask) {
                        1// mask
                    } else {
                        2// 正常
                    }
                    addData(0, newData)

                    // 插入后刷新对应条目的“是否解决”显示
                    if (!mask && data.size > 1) {
                        // After the insert, older rows have moved to higher positions. One of them
                        // is rebound here so it is redrawn against the new askMode: index 1 when
                        // that row is a bot message, otherwise index 2. This step is skipped when
                        // mask is true or the list has only one row.
                        if (data.get(1).is_bot == "1") {
                            notifyItemChanged(1)
                        } else {
                            notifyItemChanged(2)
                        }
                    }
                }
                if (point) {
                    // recyclerView here is the base adapter's attached view, not the constructor
                    // parameter, which is not kept as a property.
                    recyclerView.scrollToPosition(size)
                } else {
                    // Position 0 is the bottom row, so after prepending the list scrolls to its
                    // newest end.
                    recyclerView.scrollToPosition(0)
                }
            }
        } else {
            // 重置数据
            setList(newData)
            // 滚动到底部
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * 根据类型绑定对应子布局。
     */
    public override fun convert(holder: BaseViewHolder, item: AICustomerServiceBean) {
        // Header binding runs first because bindGoodsItem then overrides the bubble background set
        // here. An itemType missing from the when below gets only the header.
        bindHeader(holder, item)

        when (item.itemType) {
            0 -> {
                bindTextItem(holder, item)
            }

            1 -> {
                bindGoodsItem(holder, item)
            }

            2 -> {
                bindImageItem(holder, item)
            }

            3 -> {
                bindLogisticsItem(holder, item)
            }

            22 -> {
                bindSingleImageItem(holder, item)
            }

        }
    }

    /**
     * Header：头像与左右排布切换；在需要时展示“是否解决”校验区；点击触发回调与刷新。
     */
    fun bindHeader(holder: BaseViewHolder, item: AICustomerServiceBean) {

        // is_bot equal to "1" puts the bubble on the left with the agent head. Every other value,
        // including null, is treated as a user message on the right.
        if (item.is_bot == "1") {//客服
            val layoutParams =
                holder.getView<LinearLayout>(R.id.wy_adapter_ai_cs_content_bg).layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                // The alignment rule is removed here and added in the user branch on every bind,
                // because holders are reused between bot and user rows and would otherwise keep
                // the previous alignment.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
            }


            holder.setBackgroundResource(
                R.id.wy_adapter_ai_cs_content_bg,
                R.drawable.wy_shape_bg_ffffff_sr_cr_c
            )
            holder.setGone(R.id.wy_adapter_ai_cs_right_head, true)
            holder.setGone(R.id.wy_adapter_ai_cs_left_head, false)

            holder.setGone(R.id.wy_adapter_ai_cs_right_padding, false)
            holder.setGone(R.id.wy_adapter_ai_cs_left_padding, true)

            holder.setGone(R.id.wy_adapter_ai_cs_left_point, false)
            holder.setGone(R.id.wy_adapter_ai_cs_right_point, true)

            holder.setGone(R.id.wy_adapter_ai_cs_btn_line, false)
            holder.setGone(R.id.wy_adapter_ai_cs_btn_ai_hint, false)


            // Example: after updateData with mask false, askMode is 2, and only a bot row bound at
            // position 0 shows the question; with mask true the question moves to position 1. An
            // askMode of 0 or 3 shows it nowhere.
            if ((askMode == 1 && holder.layoutPosition == 1) || (askMode == 2 && holder.layoutPosition == 0)) {
                holder.setGone(R.id.wy_adapter_ai_cs_ask_resolved, false)

                // Listeners are replaced on every bind and read holder.layoutPosition at click
                // time, so they refresh the row where the block is currently drawn.
                holder.getView<View>(R.id.wy_adapter_ai_cs_ask_resolved_yes)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {

                            // 3 matches neither askMode test, so the ask block hides once its row
                            // is rebound. Callback codes: 1 means a button was clicked, 2 means
                            // resolved and 3 means not resolved.
                            askMode = 3
                            notifyItemChanged(holder.layoutPosition)

                            // 是 是否解决回调值
                            onMyListener.onResult(2)
                        }
                    })

                holder.getView<View>(R.id.wy_adapter_ai_cs_ask_resolved_no)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {

                            askMode = 3
                            notifyItemChanged(holder.layoutPosition)

                            // 否
                            onMyListener.onResult(3)
                        }
                    })
            } else {
                // Bot rows outside the target position hide the block explicitly, since a recycled
                // holder may still be showing it.
                holder.setGone(R.id.wy_adapter_ai_cs_ask_resolved, true)
            }
        } else {// 用户
            val layoutParams =
                holder.getView<LinearLayout>(R.id.wy_adapter_ai_cs_content_bg).layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            }


            holder.setBackgroundResource(
                R.id.wy_adapter_ai_cs_content_bg,
                R.drawable.wy_shape_bg_357eff_sr_cr_c
            )
            holder.setBackgroundResource(
                R.id.wy_adapter_ai_cs_right_point,
                R.drawable.wy_right_blue
            )


            holder.setGone(R.id.wy_adapter_ai_cs_left_head, true)
            holder.setGone(R.id.wy_adapter_ai_cs_right_head, false)

            holder.setGone(R.id.wy_adapter_ai_cs_right_padding, true)
            holder.setGone(R.id.wy_adapter_ai_cs_left_padding, false)

            holder.setGone(R.id.wy_adapter_ai_cs_left_point, true)
            holder.setGone(R.id.wy_adapter_ai_cs_right_point, false)


            holder.setGone(R.id.wy_adapter_ai_cs_btn_line, true)
            holder.setGone(R.id.wy_adapter_ai_cs_btn_ai_hint, true)

            // User rows always show the avatar stored in UserPrefs, never anything taken from the
            // message.
            ImageUtils.loadAvatar(
                context,
                holder.getView<ImageView>(R.id.wy_adapter_ai_cs_right_head),
                UserPrefs.instance.header
            )

            // User rows never show the question block, whatever askMode is.
            holder.setGone(R.id.wy_adapter_ai_cs_ask_resolved, true)
        }

        // is_mask is nullable, and only true dims the bubble to half opacity. The same flag makes
        // bindButtons ignore taps.
        holder.getView<View>(R.id.wy_adapter_ai_cs_content_bg)
            .setAlpha(if (item.is_mask == true) 0.5f else 1f)
    }

    /**
     * 底部按钮绑定：创建适配器并设置点击监听与数据。
     */
    fun bindButtons(
        recyclerView: RecyclerView,
        item: AICustomerServiceBean,
        btnList: List<AICustomerServiceBtn>?
    ) {
        // A new button adapter is created on every bind around the row's nested list view, so the
        // click listener below always refers to the item of this bind.
        val customerServiceButtonAdapter = CustomerServiceButtonAdapter(recyclerView)

        customerServiceButtonAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // is_mask is read at tap time, so a masked item's buttons stay visible but send
                // nothing.
                if (item.is_mask == true) {
                    return
                }
                // The tapped button is reported with code 1 and passed as data. Entries that are
                // not AICustomerServiceBtn are ignored.
                val item1 = adapter.getItem(position)

                if (item1 is AICustomerServiceBtn) {
                    // 按钮点击回调值
                    onMyListener.onResult(1, data = item1)
                }
            }
        })

        customerServiceButtonAdapter.submitButtons(btnList)
    }


}
