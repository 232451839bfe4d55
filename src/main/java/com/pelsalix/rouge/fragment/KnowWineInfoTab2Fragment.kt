/*
 * Shows one wine's details on a tab: a colour block, aroma, five taste rows, drinking window, food
 * pairing, serving temperature, tasting notes and a clickable list of related items. initData
 * binds views, labels the taste rows and sets up the list adapter. It then replays whatever
 * setData and setPeriodList last stored. The two setters can be called before or after the views
 * exist: they always cache their argument, and their null-safe view calls do nothing until binding
 * has happened. Each section is hidden when its source field is null or empty.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.KWTab1FragmentPeriodAdapter
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodBean
import com.pelsalix.rouge.model.WineInfoPeriodM
import com.pelsalix.rouge.model.WineInfoTasteM
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class KnowWineInfoTab2Fragment : BaseFragment() {

    /**
     * Last value given to setData, kept so initData can apply it once the views are bound.
     */
    private var info: WineInfoM? = null

    /**
     * Last value given to setPeriodList, replayed by initData for the same reason.
     */
    private var infoPeriod: WineInfoPeriodM? = null

    /**
     * Created in initData and reused by setPeriodList, so list data set before binding is lost
     * only until initData replays infoPeriod.
     */
    private var kwit1_81Adapter: KWTab1FragmentPeriodAdapter? = null

    private var kwit2_1: View? = null

    private var kwit2_4: TextView? = null

    private var kwit2_5: ImageView? = null

    private var kwit2_6: View? = null

    private var kwit2_9: TextView? = null

    /**
     * Each taste row has nine views: its ConstraintLayout, a bar (51), a view shown only at level
     * zero (70), a name label (13) and five level labels (52 to 56). The rows 58 to 62 repeat this
     * pattern.
     */
    private var kwit2_58_69: ConstraintLayout? = null

    private var kwit2_58_70: View? = null

    private var kwit2_58_51: View? = null

    private var kwit2_58_52: TextView? = null

    private var kwit2_58_53: TextView? = null

    private var kwit2_58_54: TextView? = null

    private var kwit2_58_55: TextView? = null

    private var kwit2_58_56: TextView? = null

    private var kwit2_58_13: TextView? = null

    private var kwit2_59_69: ConstraintLayout? = null

    private var kwit2_59_70: View? = null

    private var kwit2_59_51: View? = null

    private var kwit2_59_52: TextView? = null

    private var kwit2_59_53: TextView? = null

    private var kwit2_59_54: TextView? = null

    private var kwit2_59_55: TextView? = null

    private var kwit2_59_56: TextView? = null

    private var kwit2_59_13: TextView? = null

    private var kwit2_60_69: ConstraintLayout? = null

    private var kwit2_60_70: View? = null

    private var kwit2_60_51: View? = null

    private var kwit2_60_52: TextView? = null

    private var kwit2_60_53: TextView? = null

    private var kwit2_60_54: TextView? = null

    private var kwit2_60_55: TextView? = null

    private var kwit2_60_56: TextView? = null

    private var kwit2_60_13: TextView? = null

    private var kwit2_61_69: ConstraintLayout? = null

    private var kwit2_61_70: View? = null

    private var kwit2_61_51: View? = null

    private var kwit2_61_52: TextView? = null

    private var kwit2_61_53: TextView? = null

    private var kwit2_61_54: TextView? = null

    private var kwit2_61_55: TextView? = null

    private var kwit2_61_56: TextView? = null

    private var kwit2_61_13: TextView? = null

    private var kwit2_62_69: ConstraintLayout? = null

    private var kwit2_62_70: View? = null

    private var kwit2_62_51: View? = null

    private var kwit2_62_52: TextView? = null

    private var kwit2_62_53: TextView? = null

    private var kwit2_62_54: TextView? = null

    private var kwit2_62_55: TextView? = null

    private var kwit2_62_56: TextView? = null

    private var kwit2_62_13: TextView? = null

    private var kwit2_63: View? = null

    private var kwit2_66: TextView? = null

    private var kwit2_67: View? = null

    private var kwit2_70: TextView? = null

    private var kwit2_71: View? = null

    private var kwit2_74: TextView? = null

    private var kwit2_75: View? = null

    private var kwit2_78: TextView? = null

    private var kwit2_79: View? = null

    /**
     * Inflates wy_fragment_kwit2 through BaseFragment's inflaterView helper.
     */
    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflaterView(R.layout.wy_fragment_kwit2, inflater, container, savedInstanceState)
    }

    /**
     * If view is null, nothing is bound, but setData and setPeriodList still run and only update
     * the cached fields.
     */
    override fun initData() {
        view?.let { view ->
            kwit2_1 = view.findViewById(R.id.wy_fragment_kwit2_1)
            kwit2_4 = view.findViewById(R.id.wy_fragment_kwit2_4)
            kwit2_5 = view.findViewById(R.id.wy_fragment_kwit2_5)
            kwit2_6 = view.findViewById(R.id.wy_fragment_kwit2_6)
            kwit2_9 = view.findViewById(R.id.wy_fragment_kwit2_9)

            kwit2_63 = view.findViewById(R.id.wy_fragment_kwit2_63)
            kwit2_66 = view.findViewById(R.id.wy_fragment_kwit2_66)
            kwit2_67 = view.findViewById(R.id.wy_fragment_kwit2_67)
            kwit2_70 = view.findViewById(R.id.wy_fragment_kwit2_70)
            kwit2_71 = view.findViewById(R.id.wy_fragment_kwit2_71)
            kwit2_74 = view.findViewById(R.id.wy_fragment_kwit2_74)
            kwit2_75 = view.findViewById(R.id.wy_fragment_kwit2_75)
            kwit2_78 = view.findViewById(R.id.wy_fragment_kwit2_78)

            //酒体及口感数据
            view.findViewById<View>(R.id.wy_fragment_kwit2_58).apply {
                // Every taste row is an include with the same inner IDs. Inside apply,
                // findViewById searches only this row's container, so each group of fields gets
                // its own row; a lookup on the root view would find only the first match.
                kwit2_58_69 = findViewById<ConstraintLayout>(R.id.wy_fragment_kwit1_69)
                kwit2_58_51 = findViewById<View>(R.id.wy_fragment_kwit1_51)
                kwit2_58_70 = findViewById<View>(R.id.wy_fragment_kwit1_70)
                kwit2_58_13 = findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                    // Default labels shown until setData supplies a five-entry range; the other
                    // rows set their own defaults the same way.
                    text = "酒体"
                }
                kwit2_58_52 = findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                    text = "轻"
                }
                kwit2_58_53 = findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                    text = "中低"
                }
                kwit2_58_54 = findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                    text = "中"
                }
                kwit2_58_55 = findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                    text = "中高"
                }
                kwit2_58_56 = findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                    text = "饱满"
                }
            }
            view.findViewById<View>(R.id.wy_fragment_kwit2_59).apply {
                kwit2_59_69 = findViewById<ConstraintLayout>(R.id.wy_fragment_kwit1_69)
                kwit2_59_51 = findViewById<View>(R.id.wy_fragment_kwit1_51)
                kwit2_59_70 = findViewById<View>(R.id.wy_fragment_kwit1_70)
                kwit2_59_13 = findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                    text = "单宁"
                }
                kwit2_59_52 = findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                    text = "低"
                }
                kwit2_59_53 = findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                    text = "中低"
                }
                kwit2_59_54 = findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                    text = "中"
                }
                kwit2_59_55 = findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                    text = "中高"
                }
                kwit2_59_56 = findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                    text = "高"
                }
            }
            view.findViewById<View>(R.id.wy_fragment_kwit2_60).apply {
                kwit2_60_69 = findViewById<ConstraintLayout>(R.id.wy_fragment_kwit1_69)
                kwit2_60_51 = findViewById<View>(R.id.wy_fragment_kwit1_51)
                kwit2_60_70 = findViewById<View>(R.id.wy_fragment_kwit1_70)
                kwit2_60_13 = findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                    text = "酸度"
                }
                kwit2_60_52 = findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                    text = "低"
                }
                kwit2_60_53 = findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                    text = "中低"
                }
                kwit2_60_54 = findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                    text = "中"
                }
                kwit2_60_55 = findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                    text = "中高"
                }
                kwit2_60_56 = findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                    text = "高"
                }
            }
            view.findViewById<View>(R.id.wy_fragment_kwit2_61).apply {
                kwit2_61_69 = findViewById<ConstraintLayout>(R.id.wy_fragment_kwit1_69)
                kwit2_61_51 = findViewById<View>(R.id.wy_fragment_kwit1_51)
                kwit2_61_70 = findViewById<View>(R.id.wy_fragment_kwit1_70)
                kwit2_61_13 = findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                    text = "甜度"
                }
                kwit2_61_52 = findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                    text = "干"
                }
                kwit2_61_53 = findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                    text = "半干"
                }
                kwit2_61_54 = findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                    text = "半甜"
                }
                kwit2_61_55 = findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                    text = "甜"
                }
                kwit2_61_56 = findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                    text = "极甜"
                }
            }
            view.findViewById<View>(R.id.wy_fragment_kwit2_62).apply {
                kwit2_62_69 = findViewById<ConstraintLayout>(R.id.wy_fragment_kwit1_69)
                kwit2_62_51 = findViewById<View>(R.id.wy_fragment_kwit1_51)
                kwit2_62_70 = findViewById<View>(R.id.wy_fragment_kwit1_70)
                kwit2_62_13 = findViewById<TextView>(R.id.wy_fragment_kwit2_13).apply {
                    text = "余味"
                }
                kwit2_62_52 = findViewById<TextView>(R.id.wy_fragment_kwit1_52).apply {
                    text = "短"
                }
                kwit2_62_53 = findViewById<TextView>(R.id.wy_fragment_kwit1_53).apply {
                    text = "偏低"
                }
                kwit2_62_54 = findViewById<TextView>(R.id.wy_fragment_kwit1_54).apply {
                    text = "中等"
                }
                kwit2_62_55 = findViewById<TextView>(R.id.wy_fragment_kwit1_55).apply {
                    text = "中高"
                }
                kwit2_62_56 = findViewById<TextView>(R.id.wy_fragment_kwit1_56).apply {
                    text = "长"
                }
            }

            kwit2_79 = view.findViewById(R.id.wy_fragment_kwit2_79)

            // A click reads the bean at the clicked position and, when it is non-null, opens
            // IntentToUtil.intentWeb12 with the bean's id and the fragment view's context.
            kwit1_81Adapter = KWTab1FragmentPeriodAdapter().apply {
                setOnItemClickListener { adapter, v, position ->
                    val bean = adapter.data[position] as WineInfoPeriodBean?
                    bean?.let {
                        IntentToUtil.intentWeb12(view.context, it.id)
                    }
                }
            }
            // The adapter is attached before ViewUtil.addLastView, and the !! cannot fail because
            // kwit1_81Adapter was assigned just above.
            view.findViewById<RecyclerView>(R.id.wy_fragment_kwit2_81).apply {
                adapter = kwit1_81Adapter
                layoutManager = LinearLayoutManager(context)
                ViewUtil.addLastView(view.context, kwit1_81Adapter!!, true)
            }
        }
        setData(info)
        setPeriodList(infoPeriod)
    }

    /**
     * The argument is stored first, even when it is null, so a later initData reapplies it. A null
     * argument leaves every view as it was.
     */
    fun setData(info: WineInfoM?) {
        this.info = info
        info?.let {
            // ViewUtil.setKnowWineColor fills the colour image and text, and its Boolean result
            // decides whether the whole colour block kwit2_1 is shown.
            if (ViewUtil.setKnowWineColor(
                    it.color_name, it.color_image,
                    context, kwit2_5, kwit2_4
                )
            ) {
                kwit2_1?.visibility = View.VISIBLE
            } else {
                kwit2_1?.visibility = View.GONE
            }

            if (it.smell_name.isNullOrEmpty()) {
                kwit2_6?.visibility = View.GONE
            } else {
                kwit2_6?.visibility = View.VISIBLE
            }
            // The text is assigned even when the section is hidden, so an empty name clears any
            // previous value.
            kwit2_9?.text = it.smell_name

            // The parameters shadow the fields of the same names. Inside this function, kwit2_58_*
            // refers to whichever row was passed in, not to the first row.
            fun setTasteData(
                item: WineInfoTasteM?, kwit2_58_70: View?, kwit2_58_69: ConstraintLayout?,
                kwit2_58_51: View?, kwit2_58_13: TextView?,
                kwit2_58_52: TextView?, kwit2_58_53: TextView?,
                kwit2_58_54: TextView?, kwit2_58_55: TextView?, kwit2_58_56: TextView?,
            ) {
                // A null item leaves the row exactly as it was, including its labels and bar
                // width.
                item ?: return
                // Progress (0-100) mapped to one of five levels, 0..4
                var index = Utils.parseInt(item.progress) * 4 / 100
                // The clamps cover values outside 0 to 100. Progress -50 gives -2, which becomes
                // 0, and progress 150 gives 6, which becomes 4.
                if (index < 0) {
                    index = 0
                }
                if (index > 4) {
                    index = 4
                }
                // At level zero the bar has zero width, so view 70 is shown in its place.
                if (index == 0) {
                    kwit2_58_70?.visibility = View.VISIBLE
                } else {
                    kwit2_58_70?.visibility = View.GONE
                }
                val range = Utils.getNotNullList(item.range)
                // The name and level labels are replaced only when the range has exactly five
                // entries. Otherwise the row keeps the defaults set in initData, and item.name is
                // not applied either.
                if (!range.isNullOrEmpty() && range.size == 5) {
                    kwit2_58_13?.text = item.name
                    kwit2_58_52?.text = range[0]
                    kwit2_58_53?.text = range[1]
                    kwit2_58_54?.text = range[2]
                    kwit2_58_55?.text = range[3]
                    kwit2_58_56?.text = range[4]
                }
                // The row's current constraints are cloned, the bar's percent width is set to a
                // quarter per level, and the result is applied back. Level 2 gives width 0.5 and
                // level 4 gives 1.0.
                if (kwit2_58_51 != null && kwit2_58_69 != null) {
                    val constraints = ConstraintSet()
                    constraints.clone(kwit2_58_69)
                    constraints.constrainPercentWidth(
                        kwit2_58_51.id,
                        0.25f * index
                    )
                    constraints.applyTo(kwit2_58_69)
                }
            }
            val taste_data = it.taste_data
            // The taste rows are filled only when there are exactly five entries, in fixed order:
            // entry 0 goes to row 58 and entry 4 to row 62. With any other count, every row keeps
            // its earlier state.
            if (taste_data != null && taste_data.size == 5) {
                setTasteData(
                    taste_data[0], kwit2_58_70, kwit2_58_69, kwit2_58_51, kwit2_58_13,
                    kwit2_58_52, kwit2_58_53, kwit2_58_54, kwit2_58_55, kwit2_58_56
                )
                setTasteData(
                    taste_data[1], kwit2_59_70, kwit2_59_69, kwit2_59_51, kwit2_59_13,
                    kwit2_59_52, kwit2_59_53, kwit2_59_54, kwit2_59_55, kwit2_59_56
                )
                setTasteData(
                    taste_data[2], kwit2_60_70, kwit2_60_69, kwit2_60_51, kwit2_60_13,
                    kwit2_60_52, kwit2_60_53, kwit2_60_54, kwit2_60_55, kwit2_60_56
                )
                setTasteData(
                    taste_data[3], kwit2_61_70, kwit2_61_69, kwit2_61_51, kwit2_61_13,
                    kwit2_61_52, kwit2_61_53, kwit2_61_54, kwit2_61_55, kwit2_61_56
                )
                setTasteData(
                    taste_data[4], kwit2_62_70, kwit2_62_69, kwit2_62_51, kwit2_62_13,
                    kwit2_62_52, kwit2_62_53, kwit2_62_54, kwit2_62_55, kwit2_62_56
                )
            }

            // For example, a readyd_rink value of 5 is shown as "5年". An empty value hides the
            // section and clears the text.
            if (it.readyd_rink.isNullOrEmpty()) {
                kwit2_63?.visibility = View.GONE
                kwit2_66?.text = ""
            } else {
                kwit2_63?.visibility = View.VISIBLE
                kwit2_66?.text = "${it.readyd_rink}年"
            }

            if (it.food_name.isNullOrEmpty()) {
                kwit2_67?.visibility = View.GONE
            } else {
                kwit2_67?.visibility = View.VISIBLE
            }
            // As with the aroma, the food text is written even when the section is hidden.
            kwit2_70?.text = it.food_name

            if (it.temper.isNullOrEmpty()) {
                kwit2_71?.visibility = View.GONE
                kwit2_74?.text = ""
            } else {
                kwit2_71?.visibility = View.VISIBLE
                // The temperature gets a ℃ suffix, so a temper value of 16 displays as "16℃".
                kwit2_74?.text = "${it.temper}℃"
            }

            if (it.tasting.isNullOrEmpty()) {
                kwit2_75?.visibility = View.GONE
            } else {
                kwit2_75?.visibility = View.VISIBLE
            }
            kwit2_78?.text = it.tasting
        }
    }

    /**
     * The header kwit2_79 is hidden for a null argument, a null list or an empty list. The
     * argument is cached in every case.
     */
    fun setPeriodList(info: WineInfoPeriodM?) {
        if (info?.list.isNullOrEmpty()) {
            kwit2_79?.visibility = View.GONE
        } else {
            kwit2_79?.visibility = View.VISIBLE
        }
        infoPeriod = info
        // A null argument leaves the adapter's current items unchanged. A non-null argument with
        // an empty list is still passed to setList.
        info ?: return
        kwit1_81Adapter?.setList(info.list)
    }
}
