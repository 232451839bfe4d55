/*
 * Provides the smiley picker: the companion holds the fixed rabbit and rabbithead sticker tables,
 * an emoji list, a lazily built tag-to-drawable lookup and a parser that strips sticker tags from
 * message text, while each instance wires a two-page ViewPager2 with custom tabs into a given
 * layout. bind must run before the panel shows anything; it clears earlier state, creates a tag
 * handed to both pages, and subscribes to RxBus for RxSmileModel events carrying that tag. Sticker
 * picks (types 1 and 2) are kept in lastMessage and shown in a preview strip, while other types go
 * straight to the ResultCallback. The reset button clears the preview and reports type 0, and
 * reset or release drops the callback and the bus subscription.
 */
package app.util

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsAdapter
import app.dialog.CommentDialog
import app.ui.fragment.BaseFragment
import app.ui.fragment.SmileFragment
import app.ui.fragment.SmileFragment2
import com.google.android.material.tabs.TabLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel
import rx.Subscription
import rx.functions.Action1

class SmilePanel {
    companion object{
        /**
         * Stays null until the first findDrawable call, then maps each rabbit and rabbithead model
         * by its msg; emoji models are never added, so emoji text always looks up to null.
         */
        private var smileCache: MutableMap<String?, SmileModel>? = null

        /**
         * 提取消息中的表情标记（只提取最后一个表情标记）
         * @param msg
         * @return：1.消息内容 2.表情标记
         */
        fun splitTagText(msg: String?): Array<String?> {
            // Null or empty input yields two empty strings, so callers never get null elements
            // from this path.
            if (msg.isNullOrEmpty()) {
                return arrayOf("", "")
            }
            // Both searches below run on the original msg, while removals go to this copy, so the
            // order of removal does not change which tags are found.
            var message: String = msg
            var smileTag = ""
            // The name part allows zero or more CJK characters or Latin letters, so "[rabbit_]" is
            // stripped too. Tags such as "[rabbit_OK]" match as well and are removed from the
            // message.
            var matches = Utils.findAllMatches(msg, "\\[rabbit\\_[\\u4e00-\\u9fa5A-Za-z]{0,}\\]")
            // When findAllMatches gives null or no matches, message and smileTag are left
            // unchanged.
            if (!matches.isNullOrEmpty()) {
                for (match in matches) {
                    // replace drops every occurrence of the tag, so a tag repeated in the text is
                    // fully removed, and a duplicate entry in matches does no harm.
                    message = message.replace(match, "")
                }
                // The tag kept is the last one in the order findAllMatches returns.
                smileTag = matches[matches.size - 1]
            }
            // This pattern accepts only CJK characters after the prefix, and the rabbit pattern
            // above needs an underscore right after "rabbit", so neither search can match the
            // other's tags.
            matches = Utils.findAllMatches(msg, "\\[rabbithead\\_[\\u4e00-\\u9fa5]{0,}\\]")
            if (!matches.isNullOrEmpty()) {
                for (match in matches) {
                    message = message.replace(match, "")
                }
                // A rabbithead tag replaces any rabbit tag found above, whatever their positions:
                // "a[rabbithead_好]b[rabbit_赞]" gives message "ab" and tag "[rabbithead_好]".
                smileTag = matches[matches.size - 1]
            }
            return arrayOf(message, smileTag)
        }

        /**
         * 根据表情文本查找表情
         * @param text
         * @return
         */
        fun findDrawableSafe(text: String?): Int? {
            // Null or empty text returns before the cache is touched, so calling this never builds
            // the cache for blank input.
            if (text.isNullOrEmpty()) {
                return null
            }
            return findDrawable(text)
        }

        /**
         * 根据表情文本查找表情
         * @param text
         * @return
         */
        fun findDrawable(text: String?): Int? {
            // The cache is built on the first lookup only, from a single getRabbitSmiles call;
            // later calls reuse it.
            if (smileCache == null) {
                smileCache = LinkedHashMap()
                val smiles: MutableList<SmileModel> = ArrayList()
                smiles.addAll(getRabbitSmiles())
                for (smile in smiles) {
                    // LinkedHashMap keeps insertion order, and a later model with the same msg
                    // would overwrite an earlier one.
                    smileCache?.put(smile.msg, smile)
                }
            }
            val model = smileCache?.get(text)
            // Text not in the cache, such as an emoji or an unknown tag, returns null.
            return model?.drawable
        }

        /**
         * 获取表情面板实例
         * @param dialog
         * @param panel
         * @return
         */
        fun obtain(dialog: CommentDialog?, panel: SmilePanel?) = obtainPanel(dialog, panel)

        /**
         * Only a null dialog forces a fresh panel after resetting the old one; with a non-null
         * dialog the given panel is returned as is, even when it is null.
         */
        fun obtainPanel(dialog: CommentDialog?, panel: SmilePanel?): SmilePanel? {
            var panel = panel
            if (dialog == null) {
                panel?.reset()
                panel = SmilePanel()
            }
            return panel
        }

        /**
         * 获取表情图片
         * @return
         */
        fun getRabbitSmiles(): List<SmileModel> {
            // Builds a new list on every call: 32 type-2 rabbit entries followed by 16 type-1
            // rabbithead entries, each with its tag text, drawable and label.
            val items: MutableList<SmileModel> = ArrayList()
            items.add(SmileModel(2, "[rabbit_喝酒去]", R.drawable.wy_smile_tz_1, "喝酒去"))
            items.add(SmileModel(2, "[rabbit_还不错]", R.drawable.wy_smile_tz_2, "还不错"))
            items.add(SmileModel(2, "[rabbit_倒酒]", R.drawable.wy_smile_tz_3, "倒酒"))
            items.add(SmileModel(2, "[rabbit_没酒喝]", R.drawable.wy_smile_tz_4, "没酒喝"))
            items.add(SmileModel(2, "[rabbit_走一个]", R.drawable.wy_smile_tz_5, "走一个"))
            items.add(SmileModel(2, "[rabbit_嘿嘿]", R.drawable.wy_smile_tz_6, "嘿嘿"))
            items.add(SmileModel(2, "[rabbit_红酒杯]", R.drawable.wy_smile_tz_7, "红酒杯"))
            items.add(SmileModel(2, "[rabbit_自罚一杯]", R.drawable.wy_smile_tz_8, "自罚一杯"))
            items.add(SmileModel(2, "[rabbit_摇耳朵]", R.drawable.wy_smile_tz_9, "摇耳朵"))
            items.add(SmileModel(2, "[rabbit_捂脸]", R.drawable.wy_smile_tz_10, "捂脸"))
            items.add(SmileModel(2, "[rabbit_坏笑]", R.drawable.wy_smile_tz_11, "坏笑"))
            items.add(SmileModel(2, "[rabbit_蹦迪]", R.drawable.wy_smile_tz_12, "蹦迪"))
            items.add(SmileModel(2, "[rabbit_安排]", R.drawable.wy_smile_tz_13, "安排"))
            items.add(SmileModel(2, "[rabbit_赞]", R.drawable.wy_smile_tz_14, "赞"))
            items.add(SmileModel(2, "[rabbit_酒归你]", R.drawable.wy_smile_tz_15, "酒归你"))
            items.add(SmileModel(2, "[rabbit_来啊]", R.drawable.wy_smile_tz_16, "来啊"))
            items.add(SmileModel(2, "[rabbit_笔芯]", R.drawable.wy_smile_tz_17, "笔芯"))
            items.add(SmileModel(2, "[rabbit_OK]", R.drawable.wy_smile_tz_18, "OK"))
            items.add(SmileModel(2, "[rabbit_出来玩]", R.drawable.wy_smile_tz_19, "出来玩"))
            items.add(SmileModel(2, "[rabbit_打脑壳]", R.drawable.wy_smile_tz_20, "打脑壳"))
            items.add(SmileModel(2, "[rabbit_嗨]", R.drawable.wy_smile_tz_21, "嗨"))
            items.add(SmileModel(2, "[rabbit_拜]", R.drawable.wy_smile_tz_22, "拜"))
            items.add(SmileModel(2, "[rabbit_白眼]", R.drawable.wy_smile_tz_23, "白眼"))
            items.add(SmileModel(2, "[rabbit_沉迷工作]", R.drawable.wy_smile_tz_24, "沉迷工作"))
            items.add(SmileModel(2, "[rabbit_没看见]", R.drawable.wy_smile_tz_25, "没看见"))
            items.add(SmileModel(2, "[rabbit_不约]", R.drawable.wy_smile_tz_26, "不约"))
            items.add(SmileModel(2, "[rabbit_努力加油]", R.drawable.wy_smile_tz_27, "努力加油"))
            items.add(SmileModel(2, "[rabbit_吃瓜]", R.drawable.wy_smile_tz_28, "吃瓜"))
            items.add(SmileModel(2, "[rabbit_没错]", R.drawable.wy_smile_tz_29, "没错"))
            items.add(SmileModel(2, "[rabbit_暗中观察]", R.drawable.wy_smile_tz_30, "暗中观察"))
            items.add(SmileModel(2, "[rabbit_你继续]", R.drawable.wy_smile_tz_31, "你继续"))
            items.add(SmileModel(2, "[rabbit_太难了]", R.drawable.wy_smile_tz_32, "太难了"))

            // Type 1 entries; their tags must fit the CJK-only rabbithead pattern in splitTagText
            // to be stripped from messages.
            items.add(SmileModel(1, "[rabbithead_吨吨吨]", R.drawable.wy_smile_tt_1, "吨吨吨"))
            items.add(SmileModel(1, "[rabbithead_买买买]", R.drawable.wy_smile_tt_2, "买买买"))
            items.add(SmileModel(1, "[rabbithead_剁手]", R.drawable.wy_smile_tt_3, "剁手"))
            items.add(SmileModel(1, "[rabbithead_难喝]", R.drawable.wy_smile_tt_4, "难喝"))
            items.add(SmileModel(1, "[rabbithead_喜欢]", R.drawable.wy_smile_tt_5, "喜欢"))
            items.add(SmileModel(1, "[rabbithead_好]", R.drawable.wy_smile_tt_6, "好"))
            items.add(SmileModel(1, "[rabbithead_嘿嘿嘿]", R.drawable.wy_smile_tt_7, "嘿嘿嘿"))
            items.add(SmileModel(1, "[rabbithead_晕了]", R.drawable.wy_smile_tt_8, "晕了"))
            items.add(SmileModel(1, "[rabbithead_哇]", R.drawable.wy_smile_tt_9, "哇"))
            items.add(SmileModel(1, "[rabbithead_推荐]", R.drawable.wy_smile_tt_10, "推荐"))
            items.add(SmileModel(1, "[rabbithead_悠闲]", R.drawable.wy_smile_tt_11, "悠闲"))
            items.add(SmileModel(1, "[rabbithead_帅气]", R.drawable.wy_smile_tt_12, "帅气"))
            items.add(SmileModel(1, "[rabbithead_思考]", R.drawable.wy_smile_tt_13, "思考"))
            items.add(SmileModel(1, "[rabbithead_笑哭]", R.drawable.wy_smile_tt_14, "笑哭"))
            items.add(SmileModel(1, "[rabbithead_愤怒]", R.drawable.wy_smile_tt_15, "愤怒"))
            items.add(SmileModel(1, "[rabbithead_摸鱼]", R.drawable.wy_smile_tt_16, "摸鱼"))
            return items
        }

        val emojiList: List<SmileModel>
            /**
             * 获取emoji表情
             * @return
             */
            get() {
                // The getter builds a new list on every access; each entry is type 3 and carries
                // only its character string, with no drawable argument.
                val list: MutableList<SmileModel> = ArrayList<SmileModel>()
                //emoji
                list.add(SmileModel(3, "\uD83D\uDE00"))
                list.add(SmileModel(3, "\uD83D\uDE01"))
                list.add(SmileModel(3, "\uD83D\uDE02"))
                list.add(SmileModel(3, "\uD83E\uDD23"))
                list.add(SmileModel(3, "\uD83D\uDE03"))
                list.add(SmileModel(3, "\uD83D\uDE04"))
                list.add(SmileModel(3, "\uD83D\uDE05"))
                list.add(SmileModel(3, "\uD83D\uDE06"))
                list.add(SmileModel(3, "\uD83D\uDE09"))
                list.add(SmileModel(3, "\uD83D\uDE0A"))
                list.add(SmileModel(3, "\uD83D\uDE0B"))
                list.add(SmileModel(3, "\uD83D\uDE0E"))
                list.add(SmileModel(3, "\uD83D\uDE0D"))
                list.add(SmileModel(3, "\uD83D\uDE18"))
                list.add(SmileModel(3, "\uD83D\uDE17"))
                list.add(SmileModel(3, "\uD83D\uDE19"))
                list.add(SmileModel(3, "\uD83D\uDE1A"))
                list.add(SmileModel(3, "\u263A\uFE0F"))
                list.add(SmileModel(3, "\uD83D\uDE42"))
                list.add(SmileModel(3, "\uD83E\uDD17"))
                list.add(SmileModel(3, "\uD83E\uDD14"))
                list.add(SmileModel(3, "\uD83D\uDE10"))
                list.add(SmileModel(3, "\uD83D\uDE11"))
                list.add(SmileModel(3, "\uD83D\uDE36"))
                list.add(SmileModel(3, "\uD83D\uDE44"))
                list.add(SmileModel(3, "\uD83D\uDE0F"))
                list.add(SmileModel(3, "\uD83D\uDE23"))
                list.add(SmileModel(3, "\uD83D\uDE25"))
                list.add(SmileModel(3, "\uD83D\uDE2E"))
                list.add(SmileModel(3, "\uD83E\uDD10"))
                list.add(SmileModel(3, "\uD83D\uDE2F"))
                list.add(SmileModel(3, "\uD83D\uDE2A"))
                list.add(SmileModel(3, "\uD83D\uDE2B"))
                list.add(SmileModel(3, "\uD83D\uDE34"))
                list.add(SmileModel(3, "\uD83D\uDE0C"))
                list.add(SmileModel(3, "\uD83D\uDE1B"))
                list.add(SmileModel(3, "\uD83D\uDE1C"))
                list.add(SmileModel(3, "\uD83D\uDE1D"))
                list.add(SmileModel(3, "\uD83E\uDD24"))
                list.add(SmileModel(3, "\uD83D\uDE12"))
                list.add(SmileModel(3, "\uD83D\uDE13"))
                list.add(SmileModel(3, "\uD83D\uDE14"))
                list.add(SmileModel(3, "\uD83D\uDE15"))
                list.add(SmileModel(3, "\uD83D\uDE43"))
                list.add(SmileModel(3, "\uD83E\uDD11"))
                list.add(SmileModel(3, "\uD83D\uDE32"))
                list.add(SmileModel(3, "\u2639\uFE0F"))
                list.add(SmileModel(3, "\uD83D\uDE41"))
                list.add(SmileModel(3, "\uD83D\uDE41"))
                list.add(SmileModel(3, "\uD83D\uDE16"))
                list.add(SmileModel(3, "\uD83D\uDE1E"))
                list.add(SmileModel(3, "\uD83D\uDE1F"))
                list.add(SmileModel(3, "\uD83D\uDE24"))
                list.add(SmileModel(3, "\uD83D\uDE22"))
                list.add(SmileModel(3, "\uD83D\uDE2D"))
                list.add(SmileModel(3, "\uD83D\uDE26"))
                list.add(SmileModel(3, "\uD83D\uDE27"))
                list.add(SmileModel(3, "\uD83D\uDE28"))
                list.add(SmileModel(3, "\uD83D\uDE29"))
                list.add(SmileModel(3, "\uD83D\uDE2C"))
                list.add(SmileModel(3, "\uD83D\uDE30"))
                list.add(SmileModel(3, "\uD83D\uDE31"))
                list.add(SmileModel(3, "\uD83D\uDE33"))
                list.add(SmileModel(3, "\uD83D\uDE35"))
                list.add(SmileModel(3, "\uD83D\uDE21"))
                list.add(SmileModel(3, "\uD83D\uDE20"))
                list.add(SmileModel(3, "\uD83D\uDE37"))
                list.add(SmileModel(3, "\uD83E\uDD12"))
                list.add(SmileModel(3, "\uD83E\uDD15"))
                list.add(SmileModel(3, "\uD83E\uDD22"))
                list.add(SmileModel(3, "\uD83E\uDD27"))
                list.add(SmileModel(3, "\uD83D\uDE07"))
                list.add(SmileModel(3, "\uD83E\uDD20"))
                list.add(SmileModel(3, "\uD83E\uDD21"))
                list.add(SmileModel(3, "\uD83E\uDD25"))
                list.add(SmileModel(3, "\uD83E\uDD13"))
                list.add(SmileModel(3, "\uD83D\uDE08"))
                list.add(SmileModel(3, "\uD83D\uDC7F"))
                list.add(SmileModel(3, "\uD83D\uDC79"))
                list.add(SmileModel(3, "\uD83D\uDC7A"))
                list.add(SmileModel(3, "\uD83D\uDC80"))
                list.add(SmileModel(3, "\uD83D\uDC7B"))
                list.add(SmileModel(3, "\uD83D\uDC7D"))
                list.add(SmileModel(3, "\uD83E\uDD16"))
                list.add(SmileModel(3, "\uD83D\uDCA9"))
                list.add(SmileModel(3, "\uD83D\uDE3A"))
                list.add(SmileModel(3, "\uD83D\uDE38"))
                list.add(SmileModel(3, "\uD83D\uDE39"))
                list.add(SmileModel(3, "\uD83D\uDE3B"))
                list.add(SmileModel(3, "\uD83D\uDE3C"))
                list.add(SmileModel(3, "\uD83D\uDE3D"))
                list.add(SmileModel(3, "\uD83D\uDE40"))
                list.add(SmileModel(3, "\uD83D\uDE3F"))
                list.add(SmileModel(3, "\uD83D\uDE3E"))
                return list
            }

    }

    /**
     * Position of the tab whose text view is currently highlighted; indexes tabTextViews.
     */
    private var pageIndex = 0
    private var tabLayout: TabLayout? = null
    private var pager: ViewPager2? = null
    /**
     * Filled by the tab configurator in bind, one view per tab, so list index must equal tab
     * position.
     */
    private val tabTextViews: MutableList<TextView> = ArrayList()
    private var callback: ResultCallback? = null
    /**
     * Last sticker tag picked through the bus; set only for types 1 and 2, cleared by the reset
     * button, and left untouched by reset().
     */
    var lastMessage: String? = null
    private var subscription: Subscription? = null
    /**
     * Set per bind and passed to both pages; bus events whose tag differs are ignored.
     */
    private var tag: String? = null

    /**
     * 重置参数
     */
    fun release() = reset()

    /**
     * Drops the callback, the bus subscription and the tab text views, but leaves pager,
     * tabLayout, pageIndex and lastMessage as they are.
     */
    fun reset() {
        callback = null
        // Unsubscribing before the field is cleared stops the old handler from receiving more
        // picks.
        RxBus.getLazyInstance().unsubscribe(subscription)
        subscription = null
        tabTextViews.clear()
    }

    /**
     * 绑定布局
     * @param root
     * @param activity
     * @param callback
     */
    fun bind(root: View, activity: FragmentActivity, callback: ResultCallback?) {
        // Resetting first keeps a second bind from leaving the previous subscription active and
        // lets tabTextViews restart at index 0 for the new tabs.
        reset()
        pageIndex = 0
        // The tag is the current time in milliseconds as text, fixed for this bind.
        tag = System.currentTimeMillis().toString()
        this.callback = callback
        // The !! operators throw NullPointerException if the layout lacks any of these views.
        val layContainerTitle: View = root.findViewById<View>(R.id.wy_include_smile_2)!!
        val ivContainerTitle = root.findViewById<ImageView>(R.id.wy_include_smile_3)!!
        val ivSmileReset: View = root.findViewById(R.id.wy_include_smile_4)!!
        // The listener gets these views directly so a reset click can hide the preview strip
        // without going through bind again.
        ivSmileReset.setOnClickListener(ResetClickListener(ivSmileReset, this, layContainerTitle, ivContainerTitle))
        val fragments: MutableList<BaseFragment> = ArrayList()
        // Order sets page position: SmileFragment2 is page 0 and SmileFragment is page 1, matching
        // titles[0] and titles[1] below.
        fragments.add(SmileFragment2.newInstance(tag))
        fragments.add(SmileFragment.newInstance(tag))
        val pager = root.findViewById<ViewPager2>(R.id.wy_include_smile_0)!!
        val adapter = FragmentsAdapter(activity)
        for (fragment in fragments) {
            adapter.addFragment(fragment)
        }
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Before any tab views exist this does nothing, and pageIndex keeps its old value.
                if (!tabTextViews.isNullOrEmpty()) {
                    // Moving from page 0 to page 1 clears the background of tabTextViews[0],
                    // stores 1, then paints tabTextViews[1] white.
                    tabTextViews[pageIndex].background = null
                    pageIndex = position
                    tabTextViews[pageIndex].setBackgroundColor(Utils.parseColorOr("#FFFFFF"))
                }
            }
        })
        this.pager = pager
        val titles: MutableList<String> = ArrayList()
        titles.add("兔子")
        titles.add("Emoji")
        val tabLayout = root.findViewById<TabLayout>(R.id.wy_include_smile_1)
        this.tabLayout = tabLayout
        // The configurator is called once per tab position up to fragments.size.
        ViewHelper.setupTabWithPager(pager, tabLayout, true, fragments.size, { tab, position ->
            val tabView = LayoutInflater.from(activity)
                    .inflate(R.layout.wy_tab_smile, this.pager, false)
            // The view is appended and then read back by position, which only lines up when tabs
            // are configured in position order 0, 1 after reset emptied the list.
            tabTextViews.add(tabView.findViewById<TextView>(R.id.wy_tab_smile_0)!!)
            tabTextViews[position].text = titles[position]
            tab.setCustomView(tabView)
        })
        val bus: RxBus = RxBus.getLazyInstance()
        subscription = bus.subscribe(RxSmileModel::class.java, Action1<RxSmileModel> { rxSmileMode ->
            //过滤掉其他地方发来的数据
            if (tag != rxSmileMode.tag) return@Action1
            // Each accepted pick is logged with its msg before it is dispatched by type.
            Utils.logDebug("表情内容:" + rxSmileMode.msg)
            /**
             * rabbithead = 1，rabbit = 2，emoji = 3
             */
            when (rxSmileMode.type) {
                // Sticker picks reveal the preview strip on first use; once visible it stays until
                // the reset button hides it.
                1, 2 -> {
                    if (layContainerTitle.visibility == View.GONE) {
                        layContainerTitle.visibility = View.VISIBLE
                        ivContainerTitle.visibility = View.VISIBLE
                        ivSmileReset.visibility = View.VISIBLE
                    }
                    // lastMessage is overwritten on each sticker pick, so only the latest one is
                    // kept.
                    lastMessage = rxSmileMode.msg
                    // The preview image shows the picked sticker's drawable, replacing any earlier
                    // one.
                    ImageLoader.loadImage(root.context, ivContainerTitle, rxSmileMode.drawable)
                    if (this@SmilePanel.callback != null) {
                        // Sticker picks report only their type; the caller reads lastMessage for
                        // the tag text.
                        this@SmilePanel.callback!!.onResult(rxSmileMode.type)
                    }
                }
                else -> {
                    // Any other type, including emoji type 3, reports type, msg and drawable
                    // together and does not touch lastMessage or the preview.
                    if (this@SmilePanel.callback != null) {
                        this@SmilePanel.callback!!.onResult(rxSmileMode.type, rxSmileMode.msg, rxSmileMode.drawable)
                    }
                }
            }
        })
    }

    /**
     * 直接显示表情
     * @param view
     */
    fun showSmileIcon(view: ImageView?) {
        // The button shows the smiley icon while the pager and tabs are hidden, so tapping it can
        // bring the panel back.
        view?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_smile))
        pager?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
    }

    /**
     * 直接显示键盘
     * @param view
     */
    fun showKeyboardIcon(view: ImageView?) {
        // The button shows the keyboard icon while the pager and tabs are visible.
        view?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_keyboard))
        pager?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
    }

    /**
     * False before bind, since pager is still null.
     */
    val isPagerVisible: Boolean
        get() = pager?.visibility == View.VISIBLE

    /**
     * Built in bind with the reset button itself as target and with the preview container and
     * image, so a click hides all three.
     */
    class ResetClickListener(//重置点击事件控件显示
        private val target: View,
        private val panel: SmilePanel,
        private val titleContainer: View,
        private val titleImage: ImageView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            panel.run {
                // Clearing lastMessage means a later send carries no sticker until a new one is
                // picked.
                lastMessage = null
                titleContainer.visibility = View.GONE
                titleImage.visibility = View.GONE
                target.visibility = View.GONE
                callback?.run {
                    // Type 0 lies outside the 1, 2 and 3 types handled in bind and tells the
                    // caller the sticker was removed; it is skipped if reset already cleared the
                    // callback.
                    onResult(0)
                }
            }
        }

    }

}
