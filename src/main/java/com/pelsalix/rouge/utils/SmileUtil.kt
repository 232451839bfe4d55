/*
 * Drives an emoji panel made of a two-page ViewPager2 with a tab strip and a preview area for a
 * chosen sticker. One page holds the rabbit sticker fragment and the other the Unicode emoji
 * fragment. initView wires the views, the tabs and an RxBus subscription. The pages post
 * RxSmileModel events that carry the tag they were given, and the subscription turns events with
 * this instance's tag into preview updates or listener callbacks. The show and hide methods toggle
 * the panel and the button icon, and destroy drops the subscription and listener. The companion
 * builds the sticker and emoji catalogues and maps tag strings to drawables or strips them from
 * text.
 */
package com.pelsalix.rouge.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.MyFragmentStateAdapter
import com.pelsalix.rouge.dialog.CommentDialog
import com.pelsalix.rouge.fragment.BaseFragment
import com.pelsalix.rouge.fragment.SmileEmojiFragment
import com.pelsalix.rouge.fragment.SmileTZFragment
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel
import rx.Subscription
import rx.functions.Action1

class SmileUtil {

    /**
     * A token made on each initView call and passed to both page fragments. Bus events whose tag
     * differs are dropped, so another panel's events never reach this one. It stays empty until
     * initView runs.
     */
    private var rxSmileModelTag: String = ""
    /**
     * Tag string of the sticker now shown in the preview, for example "[rabbit_赞]". Type 1 or 2
     * events set it, and closing the preview sets it back to null.
     */
    var bigSmile: String? = null
    /**
     * Text views of the custom tab views, added in the order onConfigureTab runs, so index i is
     * expected to be tab i. The page-change callback reads it by position.
     */
    private val tabTextViews: MutableList<TextView> = arrayListOf()
    private var sub: Subscription? = null
    private var viewPager2: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    /**
     * The tab whose white background must be cleared on the next page change. initView resets it
     * to 0 to match the first page.
     */
    private var lastSelectTabPosition = 0
    /**
     * Receives back(type) when the preview changes and back(type, msg, drawable) when an emoji is
     * picked. destroy sets it to null, so later events reach nobody.
     */
    private var onMyListener: OnMyListener? = null

    /**
     * Undoes an earlier initView by stopping bus delivery, dropping the listener and forgetting
     * the tab views. The pager and tab layout references are kept, so the show and hide methods
     * still act on the old views.
     */
    fun destroy() {
        onMyListener = null
        RxBusUtil.getInstance().unsubscribe(sub)
        sub = null
        tabTextViews.clear()
    }

    /**
     * Every step is null-safe, so a null button or a call before initView just skips that step.
     */
    fun hideImageUi(smileBtn: ImageView?) {
        smileBtn?.setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_smile))
        viewPager2?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
    }

    fun initView(view: View, fa: FragmentActivity, listener: OnMyListener?) {
        // Clearing first stops a second initView on the same instance from leaving the earlier
        // subscription alive. It also stops new tab views from being added after the old ones,
        // which would shift their indexes.
        destroy()
        lastSelectTabPosition = 0
        // A new time-based tag for each call, so fragments made by an earlier call post events
        // this subscription ignores.
        rxSmileModelTag = System.currentTimeMillis().toString()
        onMyListener = listener
        val bigImageLayout = view.findViewById<View>(R.id.wy_include_smile_2)
        val bigImageImg = view.findViewById<ImageView>(R.id.wy_include_smile_3)
        val bigImageClose = view.findViewById<View>(R.id.wy_include_smile_4)
        // Closing the preview clears the chosen sticker and reports type 0 to the listener.
        bigImageClose.setOnClickListener {
            bigSmile = null
            bigImageLayout.visibility = View.GONE
            bigImageImg.visibility = View.GONE
            bigImageClose.visibility = View.GONE
            onMyListener?.back(0)
        }
        // The page order sets the tab order: position 0 is the rabbit stickers and position 1 is
        // the emoji, matching tabText below.
        val list = arrayListOf<BaseFragment>(
            SmileTZFragment.newInstance(rxSmileModelTag), SmileEmojiFragment.newInstance(rxSmileModelTag)
        )
        viewPager2 = view.findViewById(R.id.wy_include_smile_0)
        val adapter = MyFragmentStateAdapter(fa)
        for (fragment in list) {
            adapter.addFragment(fragment)
        }
        viewPager2?.adapter = adapter
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The list can be empty if a page is selected before the mediator has set up the
                // tabs. In that case no highlight moves and lastSelectTabPosition is left as it
                // was. Otherwise, going from page 0 to page 1 clears tab 0's background and paints
                // tab 1 white.
                if (tabTextViews.isNotEmpty()) {
                    tabTextViews[lastSelectTabPosition].background = null
                    lastSelectTabPosition = position
                    tabTextViews[lastSelectTabPosition].setBackgroundColor(Utils.parseColor("#FFFFFF"))
                }
            }
        })
        // Tab labels by position. This list must have an entry for every page, because
        // onConfigureTab reads it by i.
        val tabText = arrayListOf("兔子", "Emoji")
        tabLayout = view.findViewById(R.id.wy_include_smile_1)
        ViewUtil.initTabLayoutMediator(
            viewPager2!!, tabLayout!!, true, list.size,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
                    // The pager is passed as the layout parent only to resolve layout params; the
                    // view is not attached to it, and the tab hosts it instead.
                    val view = LayoutInflater.from(fa).inflate(R.layout.wy_tab_smile, viewPager2, false)
                    // Adding and then reading at i only lines up when tabs are configured in order
                    // 0, 1 after destroy has emptied the list.
                    tabTextViews.add(view.findViewById(R.id.wy_tab_smile_0))
                    tabTextViews[i].text = tabText[i]
                    tab.customView = view
                }
            }
        )

        // The returned Subscription is kept so destroy can unsubscribe it.
        sub = RxBusUtil.getInstance().subscribeOnUi(RxSmileModel::class.java, object : Action1<RxSmileModel> {
            override fun call(model: RxSmileModel) {
                if (rxSmileModelTag != model.tag) {
                    return
                }
                Utils.logD("表情内容:"+model.msg)
                // The types follow the catalogues: 1 is a rabbithead sticker and 2 is a rabbit
                // sticker. Stickers go to the preview instead of straight to the listener. Any
                // other type, including the type 3 used by getEmoji, is passed on with its text
                // and drawable.
                when (model.type) {
                    1, 2 -> {
                        // Only the first sticker opens the preview; later ones just replace its
                        // image and bigSmile.
                        if (bigImageLayout.visibility == View.GONE) {
                            bigImageLayout.visibility = View.VISIBLE
                            bigImageImg.visibility = View.VISIBLE
                            bigImageClose.visibility = View.VISIBLE
                        }
                        bigSmile = model.msg
                        PictureUtil.loadImageLocation(view.context, bigImageImg, model.drawable)
                        onMyListener?.back(model.type)
                    }

                    else -> {
                        onMyListener?.back(model.type, model.msg, model.drawable)
                    }
                }
            }
        })
    }

    /**
     * Only the pager is checked, because showImageUi and hideImageUi toggle the tab layout along
     * with it. Returns false before initView, while viewPager2 is still null.
     */
    fun isShowImageUi(): Boolean = viewPager2?.visibility == View.VISIBLE

    /**
     * While the panel is open the button shows the keyboard icon, the reverse of hideImageUi.
     * Before initView, only the icon changes.
     */
    fun showImageUi(smileBtn: ImageView?) {
        smileBtn?.setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_keyboard))
        viewPager2?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * A lazy cache from each full tag string to its sticker model, filled from getTuZi. Emoji
         * are not in it.
         */
        private var formatMap: MutableMap<String, SmileModel>? = null

        // Removes the rabbit tags from the text; returns the remaining text and the last tag found
        fun getBitSmileString(str: String?): Array<String?> {
            // Null or empty input gives two empty strings, not nulls.
            if (str.isNullOrEmpty()) {
                return arrayOf("", "")
            }
            var msg: String? = ""
            var msgBigSmile: String? = ""
            // The name may hold CJK ideographs or Latin letters, so "[rabbit_OK]" is removed too.
            // "[rabbit_" cannot match a rabbithead tag, because "head" is not "_".
            val msgBits = Utils.getMatchList(str, "\\[rabbit\\_[\\u4e00-\\u9fa5A-Za-z]{0,}\\]")
            msg = str
            // Each match is removed wherever it occurs in the text. The last match in text order
            // becomes the candidate sticker.
            if (!msgBits.isNullOrEmpty()) {
                for (mb in msgBits) {
                    msg = msg.replace(mb, "")
                }
                msgBigSmile = msgBits[msgBits.size - 1]
            }
            // This pass also searches the original str and overrides the rabbit result. For
            // "hi[rabbit_赞]x[rabbithead_好]" the result is ["hix", "[rabbithead_好]"]. If there is
            // no tag at all, the second element stays empty, not null.
            val msgBits1 = Utils.getMatchList(str, "\\[rabbithead\\_[\\u4e00-\\u9fa5]{0,}\\]")
            if (!msgBits1.isNullOrEmpty()) {
                for (mb in msgBits1) {
                    msg = msg.replace(mb, "")
                }
                msgBigSmile = msgBits1[msgBits1.size - 1]
            }
            // Element 0 is the stripped text; element 1 is the last tag found, or an empty string.
            return arrayOf(msg, msgBigSmile)
        }

        /**
         * Returns null for any string that is not an exact full tag, for example "赞" instead of
         * "[rabbit_赞]".
         */
        private fun getFormatAll(str: String): Int? {
            // Filled on the first lookup while still null and reused by later lookups. If two
            // models shared a msg, the later put would win.
            if (formatMap == null) {
                formatMap = linkedMapOf()
                val list = arrayListOf<SmileModel>()
                list.addAll(getTuZi())
                for (l in list) {
                    formatMap?.put(l.msg, l)
                }
            }
            return formatMap?.get(str)?.drawable
        }

        /**
         * Every entry is type 3 and is built without a drawable argument, so its text is what the
         * listener receives. A new list is built on each call.
         */
        fun getEmoji(): List<SmileModel> {
            val list = arrayListOf<SmileModel>()
            list.add(SmileModel(3, "😀"))
            list.add(SmileModel(3, "😁"))
            list.add(SmileModel(3, "😂"))
            list.add(SmileModel(3, "🤣"))
            list.add(SmileModel(3, "😃"))
            list.add(SmileModel(3, "😄"))
            list.add(SmileModel(3, "😅"))
            list.add(SmileModel(3, "😆"))
            list.add(SmileModel(3, "😉"))
            list.add(SmileModel(3, "😊"))
            list.add(SmileModel(3, "😋"))
            list.add(SmileModel(3, "😎"))
            list.add(SmileModel(3, "😍"))
            list.add(SmileModel(3, "😘"))
            list.add(SmileModel(3, "😗"))
            list.add(SmileModel(3, "😙"))
            list.add(SmileModel(3, "😚"))
            list.add(SmileModel(3, "☺️"))
            list.add(SmileModel(3, "🙂"))
            list.add(SmileModel(3, "🤗"))
            list.add(SmileModel(3, "🤔"))
            list.add(SmileModel(3, "😐"))
            list.add(SmileModel(3, "😑"))
            list.add(SmileModel(3, "😶"))
            list.add(SmileModel(3, "🙄"))
            list.add(SmileModel(3, "😏"))
            list.add(SmileModel(3, "😣"))
            list.add(SmileModel(3, "😥"))
            list.add(SmileModel(3, "😮"))
            list.add(SmileModel(3, "🤐"))
            list.add(SmileModel(3, "😯"))
            list.add(SmileModel(3, "😪"))
            list.add(SmileModel(3, "😫"))
            list.add(SmileModel(3, "😴"))
            list.add(SmileModel(3, "😌"))
            list.add(SmileModel(3, "😛"))
            list.add(SmileModel(3, "😜"))
            list.add(SmileModel(3, "😝"))
            list.add(SmileModel(3, "🤤"))
            list.add(SmileModel(3, "😒"))
            list.add(SmileModel(3, "😓"))
            list.add(SmileModel(3, "😔"))
            list.add(SmileModel(3, "😕"))
            list.add(SmileModel(3, "🙃"))
            list.add(SmileModel(3, "🤑"))
            list.add(SmileModel(3, "😲"))
            list.add(SmileModel(3, "☹️"))
            list.add(SmileModel(3, "🙁"))
            list.add(SmileModel(3, "🙁"))
            list.add(SmileModel(3, "😖"))
            list.add(SmileModel(3, "😞"))
            list.add(SmileModel(3, "😟"))
            list.add(SmileModel(3, "😤"))
            list.add(SmileModel(3, "😢"))
            list.add(SmileModel(3, "😭"))
            list.add(SmileModel(3, "😦"))
            list.add(SmileModel(3, "😧"))
            list.add(SmileModel(3, "😨"))
            list.add(SmileModel(3, "😩"))
            list.add(SmileModel(3, "😬"))
            list.add(SmileModel(3, "😰"))
            list.add(SmileModel(3, "😱"))
            list.add(SmileModel(3, "😳"))
            list.add(SmileModel(3, "😵"))
            list.add(SmileModel(3, "😡"))
            list.add(SmileModel(3, "😠"))
            list.add(SmileModel(3, "😷"))
            list.add(SmileModel(3, "🤒"))
            list.add(SmileModel(3, "🤕"))
            list.add(SmileModel(3, "🤢"))
            list.add(SmileModel(3, "🤧"))
            list.add(SmileModel(3, "😇"))
            list.add(SmileModel(3, "🤠"))
            list.add(SmileModel(3, "🤡"))
            list.add(SmileModel(3, "🤥"))
            list.add(SmileModel(3, "🤓"))
            list.add(SmileModel(3, "😈"))
            list.add(SmileModel(3, "👿"))
            list.add(SmileModel(3, "👹"))
            list.add(SmileModel(3, "👺"))
            list.add(SmileModel(3, "💀"))
            list.add(SmileModel(3, "👻"))
            list.add(SmileModel(3, "👽"))
            list.add(SmileModel(3, "🤖"))
            list.add(SmileModel(3, "💩"))
            list.add(SmileModel(3, "😺"))
            list.add(SmileModel(3, "😸"))
            list.add(SmileModel(3, "😹"))
            list.add(SmileModel(3, "😻"))
            list.add(SmileModel(3, "😼"))
            list.add(SmileModel(3, "😽"))
            list.add(SmileModel(3, "🙀"))
            list.add(SmileModel(3, "😿"))
            list.add(SmileModel(3, "😾"))
            return list
        }

        /**
         * Rabbit stickers are type 2 and rabbithead stickers type 1. Each msg is the bracketed tag
         * that getBitSmileString and getSmileFromString match, and the last argument repeats the
         * name inside it. A new list is built on each call.
         */
        fun getTuZi(): List<SmileModel> {
            val list = arrayListOf<SmileModel>()
            list.add(SmileModel(2, "[rabbit_喝酒去]", R.drawable.wy_smile_tz_1, "喝酒去"))
            list.add(SmileModel(2, "[rabbit_还不错]", R.drawable.wy_smile_tz_2, "还不错"))
            list.add(SmileModel(2, "[rabbit_倒酒]", R.drawable.wy_smile_tz_3, "倒酒"))
            list.add(SmileModel(2, "[rabbit_没酒喝]", R.drawable.wy_smile_tz_4, "没酒喝"))
            list.add(SmileModel(2, "[rabbit_走一个]", R.drawable.wy_smile_tz_5, "走一个"))
            list.add(SmileModel(2, "[rabbit_嘿嘿]", R.drawable.wy_smile_tz_6, "嘿嘿"))
            list.add(SmileModel(2, "[rabbit_红酒杯]", R.drawable.wy_smile_tz_7, "红酒杯"))
            list.add(SmileModel(2, "[rabbit_自罚一杯]", R.drawable.wy_smile_tz_8, "自罚一杯"))
            list.add(SmileModel(2, "[rabbit_摇耳朵]", R.drawable.wy_smile_tz_9, "摇耳朵"))
            list.add(SmileModel(2, "[rabbit_捂脸]", R.drawable.wy_smile_tz_10, "捂脸"))
            list.add(SmileModel(2, "[rabbit_坏笑]", R.drawable.wy_smile_tz_11, "坏笑"))
            list.add(SmileModel(2, "[rabbit_蹦迪]", R.drawable.wy_smile_tz_12, "蹦迪"))
            list.add(SmileModel(2, "[rabbit_安排]", R.drawable.wy_smile_tz_13, "安排"))
            list.add(SmileModel(2, "[rabbit_赞]", R.drawable.wy_smile_tz_14, "赞"))
            list.add(SmileModel(2, "[rabbit_酒归你]", R.drawable.wy_smile_tz_15, "酒归你"))
            list.add(SmileModel(2, "[rabbit_来啊]", R.drawable.wy_smile_tz_16, "来啊"))
            list.add(SmileModel(2, "[rabbit_笔芯]", R.drawable.wy_smile_tz_17, "笔芯"))
            list.add(SmileModel(2, "[rabbit_OK]", R.drawable.wy_smile_tz_18, "OK"))
            list.add(SmileModel(2, "[rabbit_出来玩]", R.drawable.wy_smile_tz_19, "出来玩"))
            list.add(SmileModel(2, "[rabbit_打脑壳]", R.drawable.wy_smile_tz_20, "打脑壳"))
            list.add(SmileModel(2, "[rabbit_嗨]", R.drawable.wy_smile_tz_21, "嗨"))
            list.add(SmileModel(2, "[rabbit_拜]", R.drawable.wy_smile_tz_22, "拜"))
            list.add(SmileModel(2, "[rabbit_白眼]", R.drawable.wy_smile_tz_23, "白眼"))
            list.add(SmileModel(2, "[rabbit_沉迷工作]", R.drawable.wy_smile_tz_24, "沉迷工作"))
            list.add(SmileModel(2, "[rabbit_没看见]", R.drawable.wy_smile_tz_25, "没看见"))
            list.add(SmileModel(2, "[rabbit_不约]", R.drawable.wy_smile_tz_26, "不约"))
            list.add(SmileModel(2, "[rabbit_努力加油]", R.drawable.wy_smile_tz_27, "努力加油"))
            list.add(SmileModel(2, "[rabbit_吃瓜]", R.drawable.wy_smile_tz_28, "吃瓜"))
            list.add(SmileModel(2, "[rabbit_没错]", R.drawable.wy_smile_tz_29, "没错"))
            list.add(SmileModel(2, "[rabbit_暗中观察]", R.drawable.wy_smile_tz_30, "暗中观察"))
            list.add(SmileModel(2, "[rabbit_你继续]", R.drawable.wy_smile_tz_31, "你继续"))
            list.add(SmileModel(2, "[rabbit_太难了]", R.drawable.wy_smile_tz_32, "太难了"))

            // The names given here are CJK only, which is what the rabbithead pattern in
            // getBitSmileString accepts.
            list.add(SmileModel(1, "[rabbithead_吨吨吨]", R.drawable.wy_smile_tt_1, "吨吨吨"))
            list.add(SmileModel(1, "[rabbithead_买买买]", R.drawable.wy_smile_tt_2, "买买买"))
            list.add(SmileModel(1, "[rabbithead_剁手]", R.drawable.wy_smile_tt_3, "剁手"))
            list.add(SmileModel(1, "[rabbithead_难喝]", R.drawable.wy_smile_tt_4, "难喝"))
            list.add(SmileModel(1, "[rabbithead_喜欢]", R.drawable.wy_smile_tt_5, "喜欢"))
            list.add(SmileModel(1, "[rabbithead_好]", R.drawable.wy_smile_tt_6, "好"))
            list.add(SmileModel(1, "[rabbithead_嘿嘿嘿]", R.drawable.wy_smile_tt_7, "嘿嘿嘿"))
            list.add(SmileModel(1, "[rabbithead_晕了]", R.drawable.wy_smile_tt_8, "晕了"))
            list.add(SmileModel(1, "[rabbithead_哇]", R.drawable.wy_smile_tt_9, "哇"))
            list.add(SmileModel(1, "[rabbithead_推荐]", R.drawable.wy_smile_tt_10, "推荐"))
            list.add(SmileModel(1, "[rabbithead_悠闲]", R.drawable.wy_smile_tt_11, "悠闲"))
            list.add(SmileModel(1, "[rabbithead_帅气]", R.drawable.wy_smile_tt_12, "帅气"))
            list.add(SmileModel(1, "[rabbithead_思考]", R.drawable.wy_smile_tt_13, "思考"))
            list.add(SmileModel(1, "[rabbithead_笑哭]", R.drawable.wy_smile_tt_14, "笑哭"))
            list.add(SmileModel(1, "[rabbithead_愤怒]", R.drawable.wy_smile_tt_15, "愤怒"))
            list.add(SmileModel(1, "[rabbithead_摸鱼]", R.drawable.wy_smile_tt_16, "摸鱼"))
            return list
        }

        /**
         * For example, "[rabbit_赞]" gives R.drawable.wy_smile_tz_14 and "[rabbithead_好]" gives
         * R.drawable.wy_smile_tt_6. An empty string returns null without building the cache.
         */
        fun getSmileFromString(str: String?): Int? {
            if (str.isNullOrEmpty()) {
                return null
            }
            return getFormatAll(str)
        }

        /**
         * With no dialog, the old instance is torn down and a new one is returned. With a dialog,
         * the given instance is returned as it is, which may be null.
         */
        fun getInstance(commentDialog: CommentDialog?, smileUtil: SmileUtil?): SmileUtil? {
            var smile: SmileUtil? = smileUtil
            if (commentDialog == null) {
                smile?.destroy()
                smile = SmileUtil()
            }
            return smile
        }
    }
}
