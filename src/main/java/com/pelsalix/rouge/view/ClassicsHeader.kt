/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a status line beside an icon inflated
 * from wy_view_refresh_head. onStateChanged switches the text: prompts while pulling or ready to
 * release, and one tip from a fixed list while refreshing. The tip position is read and written
 * through AppPrefs. init loads it, the Refreshing state takes the saved value if it is larger and
 * wraps past the end, and onFinish advances and saves it, so successive refreshes step through the
 * list. The icon animation starts in onStartAnimator and is cleared in onFinish.
 */
package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.cache.AppPrefs
import app.util.Utils
import com.pelsalix.rouge.activity.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.util.ArrayList

/**
 * style comes first so the secondary constructors can delegate positionally. Only 0 and 1 pick an
 * icon and text colour; any other value leaves whatever the layout defines. backgroundColor is
 * applied to wy_vrh_0.
 */
class ClassicsHeader(
    private val style: Int = 0,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val backgroundColor: String? = "#ffffff"
) : LinearLayout(context), RefreshHeader {

    /**
     * Loaded once per instance and reused for every refresh. The linear interpolator keeps the
     * speed constant instead of easing at each cycle's ends.
     */
    private val refreshAnimation: Animation

    private var statusText: TextView? = null
    private var iconView: AppCompatImageView? = null

    /**
     * The list is fixed in init, and its order decides which tip each stored index shows.
     */
    private val tips: MutableList<String>
    /**
     * This can equal tips.size after onFinish increments it. It is only wrapped back to 0 the next
     * time the Refreshing state is entered.
     */
    private var tipIndex: Int

    init {
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.wy_anim_refresh)
        refreshAnimation.interpolator = LinearInterpolator()

        tips = ArrayList<String>()
        tips.add("其实，赤霞珠是一种葡萄的名字")
        tips.add("Grüner Veltliner是奥地利主要白葡萄品种")
        tips.add("长相思是发源自法国波尔多的一个白葡萄品种,常有猫尿味(笑)")
        tips.add("波尔多没有白葡萄酒AOC")
        tips.add("90%以上的葡萄酒都不适合陈年")
        tips.add("波尔多有7400多个Chateau")
        tips.add("听说中国最专业的葡萄酒网购平台叫“佳酿商城")
        tips.add("奥比昂酒庄是唯一一个在格拉芙的1855列级庄")
        tips.add("清酒原料的80％是水")
        tips.add("勃艮第并不是只有黑皮诺和霞多丽两种葡萄品种")
        tips.add("梵蒂冈是世界上人均葡萄酒消耗最高的国家")
        tips.add("夏布利只有一个特级园，而不是7个")
        tips.add("一瓶葡萄酒由600~800粒葡萄酿成")
        tips.add("古罗马人用油炸金丝雀解酒")
        tips.add("现代的葡萄酒软木塞发明于17世纪")
        tips.add("全世界有大约10,000种葡萄品种，但只有150种左右用于酿酒")
        tips.add("酿酒葡萄是全世界种植面积最广的水果")
        tips.add("葡萄酒的成分比血液复杂得多")
        tips.add("一瓶起泡酒可以产生4,900万个小气泡，而一瓶香槟则会产生2.5亿个")
        tips.add("把软木塞从酒瓶里拔出来需要20~50公斤拉力")
        tips.add("最早使用玻璃杯喝酒的人是埃及人")
        tips.add("红葡萄也可以用来酿造白葡萄酒")
        tips.add("美国第一个AVA在密苏里州")
        tips.add("香槟其实不是唐培里侬发明的")
        tips.add("世界第一支贵腐葡萄酒于1647年在Tokaji地区诞生")
        tips.add("18世纪之前，新酒的价格往往远高于老酒")
        tips.add("即使在宇外空间我们还是能探测到酒精的分子")
        tips.add("酗酒会重组大脑里的回忆，让人对心灵创伤更难忘怀")
        tips.add("世界最贵的甜酒是苏岱的滴金酒庄")
        tips.add("南非也生产葡萄酒，味道还不错")
        tips.add("听说，用葡萄酒可以把妹，扯淡")
        tips.add("夏布利产区曾经淹没于海底")
        tips.add("世界上最早酿造葡萄酒的国家是格鲁吉亚")
        tips.add("葡萄酒的历史可以追溯到公元前6000年")
        tips.add("只有法国香槟地区出产的葡萄酒才能够称之为“香槟”\u00a0")
        tips.add("每年11月的第3个星期四是博若莱新酒节")
        tips.add("中国最著名的葡萄酒产区是宁夏贺兰山东麓")
        tips.add("法国葡萄酒酒王不是“拉菲”，而是“帕图斯”")
        tips.add("智利“十八罗汉”是由一个台湾教授提出的，非官方评级制度")
        tips.add("法国教皇新堡产区名字的由来是因为居住过7位教皇")
        tips.add("法国木桐酒庄每年都会请知名艺术家设计专属酒标")
        tips.add("西汉时期的丝绸之路，将葡萄酒传入中国")
        tips.add("1985年，在宁夏酿出了第一瓶中国葡萄酒")
        tips.add("每年的3月13日，是雷司令的生日")
        tips.add("木兰朵酒庄是宁夏三级酒庄")
        tips.add("木兰朵酒庄拥有欧盟和中国双有机认证")
        tips.add("木兰朵M365寓意着美好的365天")
        tips.add("每年5月最后1周，是艾雷岛岛节")
        tips.add("全球烈酒帝国帝亚吉欧旗下共用29个蒸馏酒厂")
        tips.add("威士忌“海王”--泰斯卡，在盖尔语中意为“倾斜的岩石”")
        tips.add("威士忌的酒龄是指在橡木桶中陈年的时间")
        tips.add("威士忌桶强就是，不加水稀释的桶装强度原酒")
        tips.add("单桶威士忌是指一瓶酒的酒液完全来自于一个桶")
        tips.add("单一麦芽是指在同一家酒厂生产的麦芽威士忌")
        tips.add("苏格兰迄今有着六大威士忌产区")
        tips.add("WHISKY的语源石凯尔特语的UISGE-BEATHA,意为“生命之水”")
        tips.add("禁酒令期间，威士忌是唯一在药房合法售卖的酒")
        tips.add("爱尔兰、美国威士忌都叫“Whiskey“，而苏格兰威士忌叫“Whisky”")
        tips.add("威士忌的前半生是啤酒哦")
        tips.add("朗姆酒以前是被当做工资给水手发放的")
        tips.add("爱尔兰是威士忌的发源地")

        // Starts from the stored index, so a new header continues the sequence instead of
        // restarting at the first tip.
        tipIndex = AppPrefs.getRefreshHintTextIndex()

        // Inflated with attachToRoot false and added at the end of init with explicit layout
        // params.
        val root = LayoutInflater.from(context).inflate(R.layout.wy_view_refresh_head, this, false)
        root.findViewById<View>(R.id.wy_vrh_0).setBackgroundColor(Utils.parseColorOr(backgroundColor))

        iconView = root.findViewById<AppCompatImageView>(R.id.wy_vrh_1)
        statusText = root.findViewById<TextView>(R.id.wy_vrh_2)

        // 0 gives a white icon with white text for dark backgrounds, and 1 gives a different icon
        // with #333333 text.
        when (style) {
            0 -> {
                iconView?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_icon_refresh_white))
                statusText?.setTextColor(Utils.parseColorOr("#ffffff"))
            }
            1 -> {
                iconView?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_icon_refresh_2))
                statusText?.setTextColor(Utils.parseColorOr("#333333"))
            }
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(root, -1, -2)
    }

    constructor(context: Context, style: Int, backgroundColor: String?) : this(style, context, null, 0, backgroundColor)

    /**
     * These constructors use style 0 and the default white background.
     */
    constructor(context: Context) : this(0, context, null, 0)

    constructor(context: Context, attributeSet: AttributeSet) : this(0, context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : this(0, context, attributeSet, defStyleAttr)

    /**
     * States not listed, such as the finishing ones, keep whatever text was last set, so the tip
     * stays visible while the header closes.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                statusText?.text = "下拉开始刷新"
            }
            RefreshState.Refreshing -> {
                // Continue from the persisted tip index if it is further along
                val savedIndex = AppPrefs.getRefreshHintTextIndex()
                // For example, if this header holds 3 and AppPrefs holds 5, tip 5 is shown. A
                // smaller saved value is ignored.
                if (savedIndex > tipIndex) {
                    tipIndex = savedIndex
                }
                // The list has 61 tips, so finishing on tip 60 saves 61, and the next refresh
                // lands here and shows tip 0.
                if (tipIndex >= tips.size) {
                    tipIndex = 0
                }

                statusText?.text = tips[tipIndex]
            }
            RefreshState.ReleaseToRefresh -> {
                statusText?.text = "释放立即刷新"
            }
            else -> {}
        }
    }

    /**
     * false keeps the header from receiving onHorizontalDrag updates for sideways finger movement.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Returning false declines to open automatically from this header.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    /**
     * These callbacks are required by RefreshHeader, but the header only reacts to state changes,
     * the start animator and finish.
     */
    override fun onInitialized(kernel: RefreshKernel, offset: Int, height: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, offset: Int, extra: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // This rotation runs until onFinish clears it.
        iconView?.startAnimation(refreshAnimation)
    }

    /**
     * Pre-increment saves the next tip's index, not the one just shown. The returned 500 is the
     * delay in milliseconds before the layout closes the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        AppPrefs.setRefreshHintTextIndex(++tipIndex)
        iconView?.clearAnimation()
        return 500
    }

    /**
     * Ignored, because colours are fixed by style in init.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * The header is itself the LinearLayout the refresh layout places.
     */
    override fun getView(): View {
        return this
    }
}
