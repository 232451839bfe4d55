/*
 * Fills a wine detail tab with origin, winery, region, grapes, brewing notes, scores, the rating
 * distribution, user comments and related goods. loadData finds the views and wires the adapters
 * and click handlers. After that, the host activity pushes data in through bindWineInfo,
 * bindCount, bindPeriods, setComments and appendComments. bindWineInfo stores its data in
 * infoData, so click handlers read it at tap time, and a wine handed over before loadData is bound
 * at its end. The other bind calls made before loadData find null views and adapters and change
 * nothing. Comments start collapsed to two rows with commentPage at -1. A tap on the show-more row
 * expands them, and later taps page through further comments.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.KnowWineAreaActivity
import com.pelsalix.rouge.activity.KnowWineChateauActivity
import com.pelsalix.rouge.activity.KnowWineCountryActivity
import com.pelsalix.rouge.activity.KnowWineGrapeActivity
import com.pelsalix.rouge.activity.KnowWineInfoActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import app.adapter.GrapeAdapter
import app.adapter.KnowWineScoresAdapter
import app.adapter.WineCommentAdapter
import app.adapter.WineInfoPeriodAdapter
import com.pelsalix.rouge.model.WineInfoCommentBean
import com.pelsalix.rouge.model.WineInfoCommentM
import com.pelsalix.rouge.model.WineInfoCountM
import com.pelsalix.rouge.model.WineInfoGrapeM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodBean
import com.pelsalix.rouge.model.WineInfoPeriodM
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper

/**
 * 酒款详情 info tab: origin, grapes, scores, user comments and related goods.
 */
class WineInfoFragment : BaseFragment() {

    /**
     * These references stay null until loadData finds them. Every bind method uses safe calls on
     * them, so a bind before loadData touches no view.
     */
    private var kwit1_4: ImageView? = null
    private var kwit1_5: TextView? = null
    private var kwit1_10: TextView? = null
    private var kwit1_14: TextView? = null
    private var kwit1_19: View? = null
    private var kwit1_21Adapter: GrapeAdapter? = null
    private var kwit1_22: View? = null
    private var kwit1_24: TextView? = null
    private var kwit1_25: View? = null
    private var kwit1_28: View? = null
    private var kwit1_30Adapter: KnowWineScoresAdapter? = null
    private var kwit1_34Adapter: WineCommentAdapter? = null
    private var kwit1_36: TextView? = null
    private var kwit1_39: View? = null
    private var kwit1_40: View? = null
    private var kwit1_41: View? = null
    private var kwit1_42: View? = null
    private var kwit1_43: View? = null
    private var kwit1_45: ProgressBar? = null
    private var kwit1_46: TextView? = null
    private var kwit1_48: ProgressBar? = null
    private var kwit1_49: TextView? = null
    private var kwit1_51: ProgressBar? = null
    private var kwit1_52: TextView? = null
    private var kwit1_54: ProgressBar? = null
    private var kwit1_55: TextView? = null
    private var kwit1_57: ProgressBar? = null
    private var kwit1_58: TextView? = null
    private var kwit1_59: View? = null
    private var kwit1_61Adapter: WineInfoPeriodAdapter? = null
    private var kwit1_62: TextView? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateLayout(R.layout.wy_fragment_kwit1, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        // Without a view there is nothing to wire, and every field keeps its previous value.
        val view = view ?: return
        kwit1_4 = view.findViewById(R.id.wy_fragment_kwit1_4)
        view.findViewById<View>(R.id.wy_fragment_kwit1_7).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener reads infoData at tap time, not at bind time. Before bindWineInfo runs,
                // or when the object has no id, the tap does nothing.
                val country_id = infoData?.country_obj?.id
                if (country_id.isNullOrEmpty()) return
                KnowWineCountryActivity.start(
                    view.context,
                    infoData?.country_obj?.id,
                    infoData?.country_obj?.country_name_cn,
                    infoData?.country_obj?.country_name_en
                )
            }
        })
        kwit1_5 = view.findViewById(R.id.wy_fragment_kwit1_5)
        // Winery row: like the country row, it opens the winery page only when the stored chateau
        // object has a non-empty id.
        view.findViewById<View>(R.id.wy_fragment_kwit1_8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val chateau_id = infoData?.chateau_obj?.id
                if (chateau_id.isNullOrEmpty()) return
                KnowWineChateauActivity.start(
                    view.context,
                    infoData?.chateau_obj?.id,
                    infoData?.chateau_obj?.winery_name_cn,
                    infoData?.chateau_obj?.winery_name_en
                )
            }
        })
        kwit1_10 = view.findViewById(R.id.wy_fragment_kwit1_10)
        // Region row: it opens the region page only when the stored region object has a non-empty
        // id.
        view.findViewById<View>(R.id.wy_fragment_kwit1_12).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val region_id = infoData?.regions_obj?.id
                if (region_id.isNullOrEmpty()) return
                KnowWineAreaActivity.launch(
                    view.context,
                    infoData?.regions_obj?.id,
                    infoData?.regions_obj?.regions_name_cn,
                    infoData?.regions_obj?.regions_name_en
                )
            }
        })
        kwit1_14 = view.findViewById(R.id.wy_fragment_kwit1_14)
        kwit1_22 = view.findViewById(R.id.wy_fragment_kwit1_22)
        kwit1_24 = view.findViewById(R.id.wy_fragment_kwit1_24)
        kwit1_25 = view.findViewById(R.id.wy_fragment_kwit1_25)
        kwit1_36 = view.findViewById(R.id.wy_fragment_kwit1_36)
        kwit1_39 = view.findViewById(R.id.wy_fragment_kwit1_39)
        kwit1_40 = view.findViewById(R.id.wy_fragment_kwit1_40)
        kwit1_41 = view.findViewById(R.id.wy_fragment_kwit1_41)
        kwit1_42 = view.findViewById(R.id.wy_fragment_kwit1_42)
        kwit1_43 = view.findViewById(R.id.wy_fragment_kwit1_43)
        kwit1_62 = view.findViewById(R.id.wy_fragment_kwit1_62)
        kwit1_45 = view.findViewById(R.id.wy_fragment_kwit1_45)
        kwit1_46 = view.findViewById(R.id.wy_fragment_kwit1_46)
        kwit1_48 = view.findViewById(R.id.wy_fragment_kwit1_48)
        kwit1_49 = view.findViewById(R.id.wy_fragment_kwit1_49)
        kwit1_51 = view.findViewById(R.id.wy_fragment_kwit1_51)
        kwit1_52 = view.findViewById(R.id.wy_fragment_kwit1_52)
        kwit1_54 = view.findViewById(R.id.wy_fragment_kwit1_54)
        kwit1_55 = view.findViewById(R.id.wy_fragment_kwit1_55)
        kwit1_57 = view.findViewById(R.id.wy_fragment_kwit1_57)
        kwit1_58 = view.findViewById(R.id.wy_fragment_kwit1_58)
        kwit1_59 = view.findViewById(R.id.wy_fragment_kwit1_59)
        kwit1_61Adapter = WineInfoPeriodAdapter()
        // A tap on a related-goods row opens the goods detail for that item's id. A null item is
        // ignored.
        kwit1_61Adapter?.setOnItemClickListener { adapter, itemView, position ->
            val item = adapter.getItem(position) as WineInfoPeriodBean?
            if (item != null) {
                SchemeRouter.openGoodsDetail(view.context, item.id)
            }
        }
        val kwit1_61: RecyclerView = view.findViewById(R.id.wy_fragment_kwit1_61)
        kwit1_61.setAdapter(kwit1_61Adapter)
        kwit1_61.setLayoutManager(LinearLayoutManager(kwit1_61.context))
        ViewHelper.addLastView(view.context, kwit1_61Adapter, true)
        //  ------------- 网友评论 -------------
        kwit1_34Adapter = WineCommentAdapter()
        // Only these two child views raise item-child clicks: the user avatar area and the
        // show-more control.
        kwit1_34Adapter?.addChildClickViewIds(
            R.id.wy_adapter_f_kwt1_comment_1,
            R.id.wy_adapter_f_kwt1_comment_11
        )
        kwit1_34Adapter?.setOnItemChildClickListener { adapter, childView, position ->
            val item = adapter.getItem(position) as WineInfoCommentBean?
            if (item != null) {
                when (childView.id) {
                    R.id.wy_adapter_f_kwt1_comment_1 -> {
                        //  --------------------------------- 跳转用户中心 ---------------------------------
                        UserHomeActivity.launch(view.context, item.uid)
                    }
                    R.id.wy_adapter_f_kwt1_comment_11 -> {
                        val activity: FragmentActivity? = activity
                        if (activity is KnowWineInfoActivity) {
                            // The first tap only expands the stored first page without a request.
                            // Later taps ask the host for the next page, whose result comes back
                            // through appendComments.
                            if (commentPage == -1) {//            展开第一页全部评论
                                // Setting commentPage to 1 marks the list as expanded, and the
                                // stored first page is set again with isMore false so all its rows
                                // show. The host is then asked for page 2.
                                commentPage = 1
                                setComments(commentInfo, false)
                                activity.resizeInfoPager()
                                activity.loadComments(commentPage + 1)
                            } else {//    获取下一页
                                // After expansion, each tap asks for the page after the last one
                                // appended. For example, once page 2 has arrived, commentPage is 2
                                // and this asks for page 3.
                                activity.fetchWithProgress(commentPage + 1)
                            }
                        }
                    }
                }
            }
        }
        val kwit1_34: RecyclerView = view.findViewById(R.id.wy_fragment_kwit1_34)
        kwit1_34.setAdapter(kwit1_34Adapter)
        kwit1_34.setLayoutManager(LinearLayoutManager(kwit1_34.context))
        // The comment list is wired before the grape and score sections, and all adapters exist
        // before the stored wine is bound at the end.
        ViewHelper.addLastView(view.context, kwit1_34Adapter, true)
        //  ------------- 葡萄品种 -------------
        kwit1_19 = view.findViewById(R.id.wy_fragment_kwit1_19)
        // A tap on a grape opens the grape page with that grape's id and both names.
        kwit1_21Adapter = GrapeAdapter()
        kwit1_21Adapter?.setOnItemClickListener { adapter, itemView, position ->
            val item = adapter.getItem(position) as WineInfoGrapeM?
            if (item != null) {
                KnowWineGrapeActivity.launch(
                    view.context,
                    item.id,
                    item.gname_cn,
                    item.gname_en
                )
            }
        }
        val kwit1_21: RecyclerView = view.findViewById(R.id.wy_fragment_kwit1_21)
        kwit1_21.setAdapter(kwit1_21Adapter)
        kwit1_21.setLayoutManager(LinearLayoutManager(kwit1_21.context))
        //  ------------- 评分 -------------
        kwit1_28 = view.findViewById(R.id.wy_fragment_kwit1_28)
        kwit1_30Adapter = KnowWineScoresAdapter()
        val kwit1_30: RecyclerView = view.findViewById(R.id.wy_fragment_kwit1_30)
        kwit1_30.setAdapter(kwit1_30Adapter)
        kwit1_30.setLayoutManager(LinearLayoutManager(kwit1_30.context))
        // a wine that the page handed on before this view was made
        infoData?.let { bindWineInfo(it) }
    }

    /**
     * -1 means the first comment page is shown collapsed to two rows. After expansion it holds the
     * number of the last page loaded.
     */
    var commentPage = -1

    /**
     * The getter and setter let the host read and restore the comment paging state.
     */
    fun getPosition(): Int = commentPage

    fun setPosition(page: Int) {
        commentPage = page
    }
    /**
     * Clears the show-more flag on the current last comment and redraws that row. This moves the
     * control to the new last row when more rows are set or appended. An empty or unset adapter is
     * left alone.
     */
    fun showNoMoreComments() {
        if (kwit1_34Adapter != null && kwit1_34Adapter!!.data.isNotEmpty()) {
            val item = kwit1_34Adapter!!.data.last()
            if (item != null) {
                item.isShowMore = false
            }
            kwit1_34Adapter!!.notifyItemChanged(kwit1_34Adapter!!.data.size - 1)
        }
    }

    /**
     * Rebinds every row of the comment and goods lists after the host resizes the pager.
     */
    fun onLayoutResized() {
        kwit1_34Adapter?.notifyDataSetChanged()
        kwit1_61Adapter?.notifyDataSetChanged()
    }

    /**
     * commentPage rises even when the page is empty. A non-empty page moves the show-more flag to
     * its last item. An empty page leaves no row flagged, so the control disappears. For example,
     * commentPage 1 plus three new comments gives page 2, with the third comment flagged.
     */
    fun appendComments(info: WineInfoCommentM?) {
        showNoMoreComments()
        commentPage++
        val list = info?.list
        if (!list.isNullOrEmpty()) {
            list.last()?.isShowMore = true
            kwit1_34Adapter?.addData(list)
        }
    }

    private var commentInfo: WineInfoCommentM? = null
    /**
     * With isMore true, the full page is kept in commentInfo and only the first two rows are
     * shown, the second one flagged. With isMore false, the list is shown whole, and its last row
     * is flagged only when it has more than two rows. For example, five comments show two rows,
     * then five rows with the fifth flagged after expansion.
     */
    fun setComments(info: WineInfoCommentM?, isMore: Boolean) {
        // Runs first so the row flagged under the old list loses its flag before the new list is
        // set.
        showNoMoreComments()
        var list = info?.list
        if (isMore) {
            commentInfo = info
            if (!list.isNullOrEmpty()) {
                if (list.size > 2) {
                    list = list.subList(0, 2)
                    list.last()?.isShowMore = true
                }
            }
        }
        // For isMore true the list was already cut to two, so this only applies to an uncut list,
        // such as an expanded first page.
        if (!list.isNullOrEmpty()) {
            if (list.size > 2) {
                list.last()?.isShowMore = true
            }
        }
        kwit1_34Adapter?.setList(list)
    }

    fun bindPeriods(info: WineInfoPeriodM?) {
        // The goods section is hidden for a null or empty list, but the adapter still gets the
        // list.
        if (info?.list.isNullOrEmpty()) {
            kwit1_59?.visibility = View.GONE
        } else {
            kwit1_59?.visibility = View.VISIBLE
        }
        kwit1_61Adapter?.setList(info?.list)
    }

    fun bindCount(info: WineInfoCountM?) {
        // All five stars are reset to wy_star_2, then the first N are set to wy_star according to
        // avg. Only the exact strings "1" to "5" fill stars. A value such as "3.5", an empty
        // string or null leaves all five reset, while the text still shows avg as given.
        kwit1_36?.text = info?.avg
        kwit1_39?.setBackgroundResource(R.drawable.wy_star_2)
        kwit1_40?.setBackgroundResource(R.drawable.wy_star_2)
        kwit1_41?.setBackgroundResource(R.drawable.wy_star_2)
        kwit1_42?.setBackgroundResource(R.drawable.wy_star_2)
        kwit1_43?.setBackgroundResource(R.drawable.wy_star_2)
        when (info?.avg) {
            "1" -> {
                kwit1_39?.setBackgroundResource(R.drawable.wy_star)
            }
            "2" -> {
                kwit1_39?.setBackgroundResource(R.drawable.wy_star)
                kwit1_40?.setBackgroundResource(R.drawable.wy_star)
            }
            "3" -> {
                kwit1_39?.setBackgroundResource(R.drawable.wy_star)
                kwit1_40?.setBackgroundResource(R.drawable.wy_star)
                kwit1_41?.setBackgroundResource(R.drawable.wy_star)
            }
            "4" -> {
                kwit1_39?.setBackgroundResource(R.drawable.wy_star)
                kwit1_40?.setBackgroundResource(R.drawable.wy_star)
                kwit1_41?.setBackgroundResource(R.drawable.wy_star)
                kwit1_42?.setBackgroundResource(R.drawable.wy_star)
            }
            "5" -> {
                kwit1_39?.setBackgroundResource(R.drawable.wy_star)
                kwit1_40?.setBackgroundResource(R.drawable.wy_star)
                kwit1_41?.setBackgroundResource(R.drawable.wy_star)
                kwit1_42?.setBackgroundResource(R.drawable.wy_star)
                kwit1_43?.setBackgroundResource(R.drawable.wy_star)
            }
        }
        // The count label is the formatted rating count followed by 人评.
        kwit1_62?.text = "${FormatUtils.formatNumber(info?.count)}人评"

        //  ------------- 评分数据更新 -------------
        var size = Utils.parseInt(info?.count)
        if (size > 0) {
            val scorecount = info?.scorecount
            if (!scorecount.isNullOrEmpty()) {
                if (scorecount.size == 5) {
                    val entry1 = scorecount[0]
                    kwit1_46?.text = FormatUtils.formatNumber(entry1).toString()
                    // Each bar's max is the total count capped at 100, and its progress is that
                    // entry's count capped at 100. For example, a total of 250 with an entry of 40
                    // gives max 100 and progress 40. A total of 30 with an entry of 12 gives max
                    // 30 and progress 12.
                    if (size > 100) {
                        kwit1_45?.max = 100
                    } else {
                        kwit1_45?.max = size
                    }
                    val entryValue1 = Utils.parseInt(entry1)
                    if (entryValue1 >= 100) {
                        kwit1_45?.progress = 100
                    } else {
                        kwit1_45?.progress = entryValue1
                    }

                    val entry2 = scorecount[1]
                    // The second to fifth bars repeat the first bar's rule with scorecount entries
                    // 1 to 4.
                    kwit1_49?.text = FormatUtils.formatNumber(entry2).toString()
                    if (size > 100) {
                        kwit1_48?.max = 100
                    } else {
                        kwit1_48?.max = size
                    }
                    val entryValue2 = Utils.parseInt(entry2)
                    if (entryValue2 >= 100) {
                        kwit1_48?.progress = 100
                    } else {
                        kwit1_48?.progress = entryValue2
                    }

                    val entry3 = scorecount[2]
                    kwit1_52?.text = FormatUtils.formatNumber(entry3).toString()
                    if (size > 100) {
                        kwit1_51?.max = 100
                    } else {
                        kwit1_51?.max = size
                    }
                    val entryValue3 = Utils.parseInt(entry3)
                    if (entryValue3 >= 100) {
                        kwit1_51?.progress = 100
                    } else {
                        kwit1_51?.progress = entryValue3
                    }

                    val entry4 = scorecount[3]
                    kwit1_55?.text = FormatUtils.formatNumber(entry4).toString()
                    if (size > 100) {
                        kwit1_54?.max = 100
                    } else {
                        kwit1_54?.max = size
                    }
                    val entryValue4 = Utils.parseInt(entry4)
                    if (entryValue4 >= 100) {
                        kwit1_54?.progress = 100
                    } else {
                        kwit1_54?.progress = entryValue4
                    }

                    val entry5 = scorecount[4]
                    kwit1_58?.text = FormatUtils.formatNumber(entry5).toString()
                    if (size > 100) {
                        kwit1_57?.max = 100
                    } else {
                        kwit1_57?.max = size
                    }
                    val entryValue5 = Utils.parseInt(entry5)
                    if (entryValue5 >= 100) {
                        kwit1_57?.progress = 100
                    } else {
                        kwit1_57?.progress = entryValue5
                    }
                }
            }
        }
    }

    private var infoData: WineInfoM? = null
    /**
     * Each name line follows one rule. It shows "cn,en" when both names are present, the one
     * present name otherwise, and an empty text when neither is. For example, names "A" and "B"
     * show "A,B", and only an English "B" shows "B".
     */
    fun bindWineInfo(info: WineInfoM?) {
        infoData = info
        // The flag image falls back to wy_default_grey_1 when the country has no flag.
        ImageLoader.loadImage(context, kwit1_4, info?.country_obj?.flag, R.drawable.wy_default_grey_1)
        val country_name_cn = info?.country_obj?.country_name_cn
        val country_name_en = info?.country_obj?.country_name_en
        if (country_name_cn.isNullOrEmpty() && country_name_en.isNullOrEmpty()) {
            kwit1_5?.text = ""
        } else if (!country_name_cn.isNullOrEmpty() && !country_name_en.isNullOrEmpty()) {
            kwit1_5?.text = "${country_name_cn},${country_name_en}"
        } else {
            if (!country_name_cn.isNullOrEmpty()) {
                kwit1_5?.text = country_name_cn
            } else {
                kwit1_5?.text = country_name_en
            }
        }
        val regions_name_cn = info?.regions_obj?.regions_name_cn
        val regions_name_en = info?.regions_obj?.regions_name_en
        if (regions_name_cn.isNullOrEmpty() && regions_name_en.isNullOrEmpty()) {
            kwit1_14?.text = ""
        } else if (!regions_name_cn.isNullOrEmpty() && !regions_name_en.isNullOrEmpty()) {
            kwit1_14?.text = "${regions_name_cn},${regions_name_en}"
        } else {
            if (!regions_name_cn.isNullOrEmpty()) {
                kwit1_14?.text = regions_name_cn
            } else {
                kwit1_14?.text = regions_name_en
            }
        }
        val winery_name_cn = info?.chateau_obj?.winery_name_cn
        val winery_name_en = info?.chateau_obj?.winery_name_en
        if (winery_name_cn.isNullOrEmpty() && winery_name_en.isNullOrEmpty()) {
            kwit1_10?.text = ""
        } else if (!winery_name_cn.isNullOrEmpty() && !winery_name_en.isNullOrEmpty()) {
            kwit1_10?.text = "${winery_name_cn},${winery_name_en}"
        } else {
            if (!winery_name_cn.isNullOrEmpty()) {
                kwit1_10?.text = winery_name_cn
            } else {
                kwit1_10?.text = winery_name_en
            }
        }
        //  ------------- 葡萄品种 -------------
        if (info?.grape.isNullOrEmpty()) {
            kwit1_19?.visibility = View.GONE
        } else {
            kwit1_19?.visibility = View.VISIBLE
        }
        kwit1_21Adapter?.setList(info?.grape)
        // The brewing section shows only when breway is non-empty. Its text is set to breway in
        // either case.
        if (info?.breway.isNullOrEmpty()) {
            kwit1_22?.visibility = View.GONE
        } else {
            kwit1_22?.visibility = View.VISIBLE
        }
        kwit1_24?.text = info?.breway
        // This block is hidden on every bindWineInfo call, whatever the data.
        kwit1_25?.visibility = View.GONE
        //  ------------- 评分 -------------
        if (info?.scores.isNullOrEmpty()) {
            kwit1_28?.visibility = View.GONE
        } else {
            kwit1_28?.visibility = View.VISIBLE
        }
        kwit1_30Adapter?.setList(info?.scores)
    }
}
