/*
 * Shows a wine's tasting details and a list of its vintages inside a fragment. loadData finds
 * every view in the inflated layout, gives the five taste-scale rows their default labels and sets
 * up the vintage list with its click routing, then replays any stored data. bindWineInfo and
 * bindPeriods can be called before or after that. Each stores its argument in info or periodInfo
 * first, so data that arrives before the views exist is shown when loadData runs. Until then,
 * their null-safe view calls do nothing.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WineInfoPeriodAdapter
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodBean
import com.pelsalix.rouge.model.WineInfoPeriodM
import com.pelsalix.rouge.model.WineInfoTasteM
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class WineInfoFragment2 : BaseFragment() {

    /**
     * Last value passed to bindWineInfo, including null, so that loadData can bind it again once
     * the views have been found.
     */
    private var info: WineInfoM? = null
    /**
     * Last value passed to bindPeriods, replayed by loadData in the same way.
     */
    private var periodInfo: WineInfoPeriodM? = null

    //品鉴
    private var colorView: View? = null
    /**
     * colorView, above, is the container for these two views. Its visibility follows the boolean
     * returned by ViewHelper.setOptionalText.
     */
    private var colorNameText: TextView? = null
    private var colorImage: ImageView? = null
    private var smellView: View? = null
    private var smellText: TextView? = null

    /**
     * Each of the five taste rows keeps its container, a left mark whose horizontal bias shows the
     * level, a right mark shown only at the lowest level, a title and five level labels.
     */
    private var bodyRow: ConstraintLayout? = null
    private var bodyLeftMark: View? = null
    private var bodyRightMark: View? = null
    private var bodyTitle: TextView? = null
    private var bodyLevel1: TextView? = null
    private var bodyLevel2: TextView? = null
    private var bodyLevel3: TextView? = null
    private var bodyLevel4: TextView? = null
    private var bodyLevel5: TextView? = null

    private var tanninRow: ConstraintLayout? = null
    private var tanninLeftMark: View? = null
    private var tanninRightMark: View? = null
    private var tanninTitle: TextView? = null
    private var tanninLevel1: TextView? = null
    private var tanninLevel2: TextView? = null
    private var tanninLevel3: TextView? = null
    private var tanninLevel4: TextView? = null
    private var tanninLevel5: TextView? = null

    private var acidityRow: ConstraintLayout? = null
    private var acidityLeftMark: View? = null
    private var acidityRightMark: View? = null
    private var acidityTitle: TextView? = null
    private var acidityLevel1: TextView? = null
    private var acidityLevel2: TextView? = null
    private var acidityLevel3: TextView? = null
    private var acidityLevel4: TextView? = null
    private var acidityLevel5: TextView? = null

    private var sweetnessRow: ConstraintLayout? = null
    private var sweetnessLeftMark: View? = null
    private var sweetnessRightMark: View? = null
    private var sweetnessTitle: TextView? = null
    private var sweetnessLevel1: TextView? = null
    private var sweetnessLevel2: TextView? = null
    private var sweetnessLevel3: TextView? = null
    private var sweetnessLevel4: TextView? = null
    private var sweetnessLevel5: TextView? = null

    private var flavorRow: ConstraintLayout? = null
    private var flavorLeftMark: View? = null
    private var flavorRightMark: View? = null
    private var flavorTitle: TextView? = null
    private var flavorLevel1: TextView? = null
    private var flavorLevel2: TextView? = null
    private var flavorLevel3: TextView? = null
    private var flavorLevel4: TextView? = null
    private var flavorLevel5: TextView? = null

    //佐餐
    private var readyRinkView: View? = null
    private var readyRinkText: TextView? = null
    private var foodView: View? = null
    private var foodText: TextView? = null
    private var temperView: View? = null
    private var temperText: TextView? = null
    private var tastingView: View? = null
    private var tastingText: TextView? = null

    /**
     * Visible only when the bound period list has items, and gone when the list is null or empty.
     */
    private var periodEmptyView: View? = null
    /**
     * Created in loadData, so it stays null, and bindPeriods does nothing to it, until loadData
     * has run.
     */
    private var adapter: WineInfoPeriodAdapter? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(R.layout.wy_fragment_kwit2, inflater, container, savedInstanceState)
    }

    /**
     * If the fragment has no root view yet, the lookup block is skipped and every field stays
     * null. The two bind calls at the end still run, but they only store their data.
     */
    override fun loadData() {
        view?.apply {
            colorView = findViewById(R.id.wy_fragment_kwit2_1)
            colorNameText = findViewById(R.id.wy_fragment_kwit2_4)
            colorImage = findViewById(R.id.wy_fragment_kwit2_5)
            smellView = findViewById(R.id.wy_fragment_kwit2_6)
            smellText = findViewById(R.id.wy_fragment_kwit2_9)

            // Lookups go through each row's own root because all five rows use the same child ids.
            // A lookup from the fragment root would return the same match for every row.
            val bodyLayout: View = findViewById(R.id.wy_fragment_kwit2_58)
            bodyRow = bodyLayout.findViewById(R.id.wy_fragment_kwit1_69)
            bodyLeftMark = bodyLayout.findViewById(R.id.wy_fragment_kwit1_51)
            bodyRightMark = bodyLayout.findViewById(R.id.wy_fragment_kwit1_70)
            // These default title and level labels remain unless bindTasteRow finds a range of
            // exactly five parts. In that case the title and all five labels are replaced
            // together.
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                text = "酒体"
                bodyTitle = this
            }
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                text = "轻"
                bodyLevel1 = this
            }
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                text = "中低"
                bodyLevel2 = this
            }
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                text = "中"
                bodyLevel3 = this
            }
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                text = "中高"
                bodyLevel4 = this
            }
            bodyLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                text = "饱满"
                bodyLevel5 = this
            }

            val tanninLayout: View = findViewById(R.id.wy_fragment_kwit2_59)
            tanninRow = tanninLayout.findViewById(R.id.wy_fragment_kwit1_69)
            tanninLeftMark = tanninLayout.findViewById(R.id.wy_fragment_kwit1_51)
            tanninRightMark = tanninLayout.findViewById(R.id.wy_fragment_kwit1_70)
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                text = "单宁"
                tanninTitle = this
            }
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                text = "低"
                tanninLevel1 = this
            }
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                text = "中低"
                tanninLevel2 = this
            }
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                text = "中"
                tanninLevel3 = this
            }
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                text = "中高"
                tanninLevel4 = this
            }
            tanninLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                text = "高"
                tanninLevel5 = this
            }

            val acidityLayout: View = findViewById(R.id.wy_fragment_kwit2_60)
            acidityRow = acidityLayout.findViewById(R.id.wy_fragment_kwit1_69)
            acidityLeftMark = acidityLayout.findViewById(R.id.wy_fragment_kwit1_51)
            acidityRightMark = acidityLayout.findViewById(R.id.wy_fragment_kwit1_70)
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                text = "酸度"
                acidityTitle = this
            }
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                text = "低"
                acidityLevel1 = this
            }
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                text = "中低"
                acidityLevel2 = this
            }
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                text = "中"
                acidityLevel3 = this
            }
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                text = "中高"
                acidityLevel4 = this
            }
            acidityLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                text = "高"
                acidityLevel5 = this
            }

            // The sweetness row gets its own default label set, unlike the shared low-to-high
            // labels of the tannin and acidity rows.
            val sweetnessLayout: View = findViewById(R.id.wy_fragment_kwit2_61)
            sweetnessRow = sweetnessLayout.findViewById(R.id.wy_fragment_kwit1_69)
            sweetnessLeftMark = sweetnessLayout.findViewById(R.id.wy_fragment_kwit1_51)
            sweetnessRightMark = sweetnessLayout.findViewById(R.id.wy_fragment_kwit1_70)
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                text = "甜度"
                sweetnessTitle = this
            }
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                text = "干"
                sweetnessLevel1 = this
            }
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                text = "半干"
                sweetnessLevel2 = this
            }
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                text = "半甜"
                sweetnessLevel3 = this
            }
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                text = "甜"
                sweetnessLevel4 = this
            }
            sweetnessLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                text = "极甜"
                sweetnessLevel5 = this
            }

            val flavorLayout: View = findViewById(R.id.wy_fragment_kwit2_62)
            flavorRow = flavorLayout.findViewById(R.id.wy_fragment_kwit1_69)
            flavorLeftMark = flavorLayout.findViewById(R.id.wy_fragment_kwit1_51)
            flavorRightMark = flavorLayout.findViewById(R.id.wy_fragment_kwit1_70)
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                text = "余味"
                flavorTitle = this
            }
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                text = "短"
                flavorLevel1 = this
            }
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                text = "偏低"
                flavorLevel2 = this
            }
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                text = "中等"
                flavorLevel3 = this
            }
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                text = "中高"
                flavorLevel4 = this
            }
            flavorLayout.findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                text = "长"
                flavorLevel5 = this
            }

            readyRinkView = findViewById(R.id.wy_fragment_kwit2_63)
            readyRinkText = findViewById(R.id.wy_fragment_kwit2_66)

            //佐餐
            foodView = findViewById(R.id.wy_fragment_kwit2_67)
            foodText = findViewById(R.id.wy_fragment_kwit2_70)
            temperView = findViewById(R.id.wy_fragment_kwit2_71)
            temperText = findViewById(R.id.wy_fragment_kwit2_74)
            tastingView = findViewById(R.id.wy_fragment_kwit2_75)
            tastingText = findViewById(R.id.wy_fragment_kwit2_78)
            //年份
            periodEmptyView = findViewById(R.id.wy_fragment_kwit2_79)
            // Inside apply, this is the fragment's root view, so the listener gets a View and can
            // reach a Context when an item is clicked.
            adapter = WineInfoPeriodAdapter()
            adapter?.setOnItemClickListener(ItemClickListener(this))
            // The list is vertical through LinearLayoutManager, and the adapter is attached before
            // ViewHelper.addLastView receives it.
            val recyclerView = findViewById<RecyclerView>(R.id.wy_fragment_kwit2_81)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            ViewHelper.addLastView(context, adapter, true)
        }
        // Replays the stored models, so data given before the view existed is now bound. Data
        // given later goes straight to the views.
        bindWineInfo(info)
        bindPeriods(periodInfo)
    }

    /**
     * Stores the argument even when it is null, then returns early on null. The views keep
     * whatever they last showed.
     */
    fun bindWineInfo(wineInfo: WineInfoM?) {
        info = wineInfo
        wineInfo ?: return

        if (ViewHelper.setOptionalText(wineInfo.color_name, wineInfo.color_image, context, colorImage, colorNameText)) {
            colorView?.visibility = View.VISIBLE
        } else {
            colorView?.visibility = View.GONE
        }

        // The smell section is hidden for a null or empty name. The text is assigned in both
        // cases, so an empty section also has empty text.
        if (wineInfo.smell_name.isNullOrEmpty()) {
            smellView?.visibility = View.GONE
        } else {
            smellView?.visibility = View.VISIBLE
        }
        smellText?.text = wineInfo.smell_name

        val bodys = wineInfo.taste_data
        // Rows are bound only when taste_data has exactly five entries, matched by index: 0 body,
        // 1 tannin, 2 acidity, 3 sweetness, 4 flavor. With any other count every row keeps its
        // defaults and its previous mark position.
        if (!bodys.isNullOrEmpty() && bodys.size == 5) {
            bindTasteRow(bodys[0], bodyRightMark, bodyRow, bodyLeftMark, bodyTitle, bodyLevel1, bodyLevel2, bodyLevel3, bodyLevel4, bodyLevel5)
            bindTasteRow(bodys[1], tanninRightMark, tanninRow, tanninLeftMark, tanninTitle, tanninLevel1, tanninLevel2, tanninLevel3, tanninLevel4, tanninLevel5)
            bindTasteRow(bodys[2], acidityRightMark, acidityRow, acidityLeftMark, acidityTitle, acidityLevel1, acidityLevel2, acidityLevel3, acidityLevel4, acidityLevel5)
            bindTasteRow(bodys[3], sweetnessRightMark, sweetnessRow, sweetnessLeftMark, sweetnessTitle, sweetnessLevel1, sweetnessLevel2, sweetnessLevel3, sweetnessLevel4, sweetnessLevel5)
            bindTasteRow(bodys[4], flavorRightMark, flavorRow, flavorLeftMark, flavorTitle, flavorLevel1, flavorLevel2, flavorLevel3, flavorLevel4, flavorLevel5)
        }

        // An empty drinking window clears the text as well as hiding it. Otherwise a year suffix
        // is appended, so "3-5" is shown as "3-5年".
        if (wineInfo.readyd_rink.isNullOrEmpty()) {
            readyRinkView?.visibility = View.GONE
            readyRinkText?.text = ""
        } else {
            readyRinkView?.visibility = View.VISIBLE
            readyRinkText?.text = "${wineInfo.readyd_rink}年"
        }

        if (wineInfo.food_name.isNullOrEmpty()) {
            foodView?.visibility = View.GONE
        } else {
            foodView?.visibility = View.VISIBLE
        }
        foodText?.text = wineInfo.food_name

        // Same pattern as the drinking window, with a degree suffix: "16" is shown as "16℃".
        if (wineInfo.temper.isNullOrEmpty()) {
            temperView?.visibility = View.GONE
            temperText?.text = ""
        } else {
            temperView?.visibility = View.VISIBLE
            temperText?.text = "${wineInfo.temper}℃"
        }

        // Tasting notes follow the same pattern as the smell and food sections: hidden when empty,
        // with the text assigned in both cases.
        if (wineInfo.tasting.isNullOrEmpty()) {
            tastingView?.visibility = View.GONE
        } else {
            tastingView?.visibility = View.VISIBLE
        }
        tastingText?.text = wineInfo.tasting
    }

    /**
     * Visibility is decided from the list before anything is stored. A null period is still
     * stored, and it returns before setList, so the adapter keeps its old items.
     */
    fun bindPeriods(period: WineInfoPeriodM?) {
        val list = period?.list
        if (list.isNullOrEmpty()) {
            periodEmptyView?.visibility = View.GONE
        } else {
            periodEmptyView?.visibility = View.VISIBLE
        }
        periodInfo = period
        period ?: return
        // setList replaces the adapter's items with the new list rather than adding to them.
        adapter?.setList(period.list)
    }

    /**
     * Places one taste row's marks from model.progress and, when model.range has five parts,
     * replaces the row's title and labels. A null model leaves the row unchanged.
     */
    private fun bindTasteRow(model: WineInfoTasteM?, rightMark: View?, container: ConstraintLayout?, leftMark: View?, title: TextView?, l1: TextView?, l2: TextView?, l3: TextView?, l4: TextView?, l5: TextView?) {
        model ?: return
        // progress percentage mapped to one of five steps (0..4)
        var position = 4 * Utils.parseInt(model.progress) / 100
        if (position < 0) position = 0
        if (position > 4) position = 4

        // The right mark is shown only at step 0 and is hidden at every other step.
        if (position == 0) {
            rightMark?.visibility = View.VISIBLE
        } else {
            rightMark?.visibility = View.GONE
        }

        val range = Utils.splitString(model.range)
        // The title is replaced only together with the five labels. A range that splits into any
        // other count leaves the title as well as the labels unchanged.
        if (!range.isNullOrEmpty() && range.size == 5) {
            title?.text = model.name
            l1?.text = range[0]
            l2?.text = range[1]
            l3?.text = range[2]
            l4?.text = range[3]
            l5?.text = range[4]
        }
        // Without a left mark or a container the bias step is skipped, although the right mark and
        // labels have already been updated.
        leftMark ?: return
        container ?: return
        // Copies the container's current constraints, changes only the left mark's horizontal bias
        // and writes them back. Steps 0 to 4 give biases 0, 0.25, 0.5, 0.75 and 1.0, so step 2
        // puts the mark in the middle.
        ConstraintSet().apply {
            clone(container)
            val v = 0.25f * position
            setHorizontalBias(leftMark.id, v)
        }.applyTo(container)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. It keeps only
     * the root view and uses it to get a Context.
     */
    private class ItemClickListener(private val rootView: View) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The item is cast to a nullable bean. A missing item is ignored, and otherwise the
            // bean's id is passed to SchemeRouter.openDetail.
            val bean = adapter.getItem(position) as WineInfoPeriodBean?
            if (bean != null) {
                SchemeRouter.openDetail(rootView.context, bean.id)
            }
        }
    }
}
