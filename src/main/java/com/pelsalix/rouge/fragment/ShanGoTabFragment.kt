/*
 * Shows one tab of a product list in a RecyclerView, with paging, row clicks and ad rows placed by
 * position. initData wires the adapter and two ViewModel streams. The ad stream (data3) stores the
 * sorted ads and then requests page one. The product stream (data) passes each page to
 * insertShanGoItemAdLoadData, which decides whether to mix ads in and then calls loadData or
 * addData. Filter, sort and column settings are read from the parent pf on each request and layout
 * decision, while page, currentTotalDataSize and the two ad lists carry state between responses.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.ShanGoFragmentAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.ShanGoTabFragmentBean
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.view.MyBaseLoadMoreView
import com.pelsalix.rouge.vm.ShanGoTabFragmentVM

import java.util.ArrayList
import java.util.Collections

class ShanGoTabFragment : BaseFragment() {

    companion object {
        /**
         * Packs the arguments that getLayoutView reads back; id is always put, even when null,
         * while a null or empty channel or activity id is left out of the bundle.
         */
        fun newInstance(
            id: String?,
            channel_id: String?,
            activity_id: String?,
        ): ShanGoTabFragment {
            val args = Bundle()
            args.putString("id", id)
            if (!channel_id.isNullOrEmpty()) {
                args.putString("channel_id", channel_id)
            }
            if (!activity_id.isNullOrEmpty()) {
                args.putString("activity_id", activity_id)
            }
            val fragment = ShanGoTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var id: String
    /**
     * Compared with "0" in insertShanGoItemAdLoadData; only channel "0" can receive inserted ads.
     */
    private lateinit var channelId: String
    private lateinit var activityId: String
    private var stg1: RecyclerView? = null
    private var vm: ShanGoTabFragmentVM? = null
    /**
     * Next page number to request: getData(false) sends 1 and then raises it to 2, and each
     * non-empty successful load-more response adds one more.
     */
    private var page: Int = 1
    private var sgtfAdapter: ShanGoFragmentAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Sorted ascending by sort in the data3 observer and never reduced; it is copied into
     * shanGoItemAdListBean whenever that list is null.
     */
    private var shanGoOldeItemAdListBean: List<ShanGoAdListBean>? = null// 记录接口返回的广告数据
    /**
     * Working list of ads not yet placed: placed ads are removed page by page, and setting it to
     * null makes the next insertion rebuild it from the sorted list above.
     */
    private var shanGoItemAdListBean: MutableList<ShanGoAdListBean>? =
        null// 记录接口返回的广告数据,用于在使用瀑布流每次切换数据的时候插入数据
    /**
     * Parent fragment assigned from outside; when it is null, every isOne() and typeSelect check
     * takes its false path, so no ads are inserted.
     */
    var pf: ShanGoFragment? = null
    /**
     * Count of product rows loaded so far, without inserted ads; each ad's sort value is measured
     * against it to decide which page the ad lands in.
     */
    private var currentTotalDataSize = 0

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        id = Utils.getArgumentStringExtra(arguments, "id")
        channelId = Utils.getArgumentStringExtra(arguments, "channel_id")
        activityId = Utils.getArgumentStringExtra(arguments, "activity_id")
        return inflaterView(R.layout.wy_fragment_shan_go_tab_new, inflater, container, savedInstanceState)
    }

    override fun initData() {
        // Retry from the first-load view clears both ad lists, so a failed or empty ad response on
        // the retry leaves no stale ads behind.
        firstLoadView = FirstLoadView(view?.findViewById(R.id.wy_fragment_sgt_2), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                shanGoOldeItemAdListBean = null
                shanGoItemAdListBean = null
                vm?.getItemListAdList()
            }
        })
        sgtfAdapter = ShanGoFragmentAdapter()
        sgtfAdapter?.loadMoreModule?.loadMoreView = MyBaseLoadMoreView()
        //加载更多
        sgtfAdapter?.loadMoreModule?.setOnLoadMoreListener {
            getData(true)
        }
        sgtfAdapter?.addChildClickViewIds(
            R.id.wy_adapter_sgtf1_1,
            R.id.wy_adapter_sgtf2_1,
            R.id.wy_adapter_sgtf4_1,
            R.id.wy_adapter_sgtf5_1,
            R.id.wy_adapter_sgtf6_3
        )
        // Taps on the listed child views go to the same handler as a tap on the whole row.
        sgtfAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is ShanGoTabFragmentBean) {
                when (view.id) {
                    R.id.wy_adapter_sgtf1_1,
                    R.id.wy_adapter_sgtf2_1,
                    R.id.wy_adapter_sgtf4_1,
                    R.id.wy_adapter_sgtf5_1,
                    R.id.wy_adapter_sgtf6_3 -> {
                        itemClick(item)
                    }
                }
            }
        }
        sgtfAdapter?.addChildLongClickViewIds(
            R.id.wy_adapter_sgtf1_1,
            R.id.wy_adapter_sgtf2_1,
            R.id.wy_adapter_sgtf4_1,
            R.id.wy_adapter_sgtf5_1,
            R.id.wy_adapter_sgtf6_3
        )
        // Long press copies a title: ad rows (types 4 and 5) use the ad's title and other rows use
        // their own; returning true marks the long press as handled.
        sgtfAdapter?.setOnItemChildLongClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as ShanGoTabFragmentBean?
            bean?.let {
                when (view.id) {
                    R.id.wy_adapter_sgtf1_1,
                    R.id.wy_adapter_sgtf2_1,
                    R.id.wy_adapter_sgtf4_1,
                    R.id.wy_adapter_sgtf5_1,
                    R.id.wy_adapter_sgtf6_3 -> {
                        if (bean.itemType == 4 || bean.itemType == 5) {
                            Utils.copyToClipboard(bean.shanGoItemAdBean?.title)
                        } else {
                            Utils.copyToClipboard(bean.title)
                        }
                    }
                }
            }
            true
        }
        sgtfAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is ShanGoTabFragmentBean) {
                itemClick(item)
            }
        }
        stg1 = view?.findViewById<RecyclerView>(R.id.wy_fragment_sgt_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sgtfAdapter!!
        }
        ViewUtil.setEmptyView(sgtfAdapter, R.drawable.wy_empty_11, "亲，暂无商品哦～")
        val vm =
            ViewModelProvider(this)[ShanGoTabFragmentVM::class.java]
        // Each product response lands here; isLoading separates a load-more page from a first
        // load, retry or search.
        vm.data.observe(viewLifecycleOwner) { response ->
            val model = response.data
            val dataList = Utils.getNotNullList(model?.list, ShanGoTabFragmentBean())
            val loadMoreModule = sgtfAdapter?.loadMoreModule
            if (loadMoreModule?.isLoading == true) {// 触底分页加载的情况
                if (response.error_code != 0) {
                    loadMoreModule.loadMoreFail()
                } else {
                    // An empty page still goes through insertion, so any ads whose positions were
                    // never reached are appended at the end before paging stops.
                    if (dataList.isNullOrEmpty()) {
                        insertShanGoItemAdLoadData(true, null)
                        loadMoreModule.loadMoreEnd()// 没有数据了
                    } else {
                        // page advances only on a successful non-empty page, so a failed load-more
                        // asks for the same page number again.
                        page++
                        insertShanGoItemAdLoadData(true, dataList)
                        loadMoreModule.loadMoreComplete()// 加载完成
                    }
                }
            } else {// 第一次加载数据的情况
                loadingDialog?.dismiss()
                if (response.error_code != 0) {
                    firstLoadView?.loadFail()
                } else {
                    // A first load or search replaces the whole list, so the view jumps back to
                    // the top before the new rows are set.
                    stg1?.scrollToPosition(0)
                    firstLoadView?.loadSuccess()
                    insertShanGoItemAdLoadData(false, dataList)
                }
            }
        }
        // On success, a non-empty ad list is sorted and stored; products are requested whatever
        // the outcome, so on this path the ads are stored before the first page is requested.
        vm.data3.observe(viewLifecycleOwner) {// 广告数据
            if (it.error_code == 0) {
                it?.data?.list?.also {
                    if (it.isNotEmpty()) {
                        Collections.sort(
                            it,
                            object : Comparable<ShanGoAdListBean>, Comparator<ShanGoAdListBean> {
                                override fun compareTo(other: ShanGoAdListBean?): Int {
                                    return 1
                                }

                                // Orders ads ascending by their numeric sort, so insertion meets
                                // them in list order; for example, sorts 5 and 2 come out as 2,
                                // then 5.
                                override fun compare(o1: ShanGoAdListBean?, o2: ShanGoAdListBean?): Int {
                                    val i =
                                        Utils.parseInt(o1?.sort) - Utils.parseInt(o2?.sort)
                                    return if (i > 0) {
                                        1
                                    } else if (i < 0) {
                                        -1
                                    } else {
                                        0
                                    }
                                }
                            })
                        shanGoOldeItemAdListBean = it
                    }
                }
            }
            getData(false)
        }
        this.vm = vm
        firstLoadView?.firstLoad()
    }

    /**
     * Restarts from page one with the loading dialog; clearing the working ad list makes insertion
     * rebuild it from the sorted list, so ads are placed again from the top.
     */
    fun search() {
        shanGoItemAdListBean = null
        getData(false, true)
    }

    /**
     * Both branches pass the parent's filter, sort type and order; only the non-paging branch can
     * show the dialog.
     */
    private fun getData(isLoadMore: Boolean, showLoading: Boolean = false) {
        if (isLoadMore) {
            vm?.openapiCommodityList(
                null,
                false,
                channelId,
                activityId,
                page,
                pf?.shanGoSiftData?.shanGoSiftDialog?.selectDialogSiftM,
                pf?.shanGoSiftData?.sort_type,
                pf?.shanGoSiftData?.order
            )
        } else {
            if (showLoading) {
                loadingDialog = LoadingDialog.getLoading(loadingDialog, context)
            }
            // page is sent as 1 and then raised to 2 right after the call, so the next load-more
            // asks for page 2.
            page = 1
            vm?.openapiCommodityList(
                loadingDialog,
                showLoading,
                channelId,
                activityId,
                page,
                pf?.shanGoSiftData?.shanGoSiftDialog?.selectDialogSiftM,
                pf?.shanGoSiftData?.sort_type,
                pf?.shanGoSiftData?.order
            )
            page++
        }
    }

    /**
     * Switches existing rows between paired type codes (1/2, 4/5, 6/7) after the column setting
     * changes, replaces the layout manager and redraws every row; returns false when nothing is
     * listed or the RecyclerView is missing.
     */
    fun clickChangeOne(): Boolean {// true表示有数据
        if (sgtfAdapter?.data.isNullOrEmpty()) {
            return false
        }
        stg1?.let {
            sgtfAdapter?.data?.forEach {
                when (it.itemType) {
                    1 -> if (pf?.shanGoSiftData?.isOne() == true) {// 条目类型1:一列显示
                        it.itemType = 2
                    }
                    2 -> if (pf?.shanGoSiftData?.isOne() != true) {
                        it.itemType = 1
                    }
                    4 -> if (pf?.shanGoSiftData?.isOne() == true) {// 广告类型4:一列显示
                        it.itemType = 5
                    }
                    5 -> if (pf?.shanGoSiftData?.isOne() != true) {
                        it.itemType = 4
                    }
                    6 -> if (pf?.shanGoSiftData?.isOne() == true) {// 条目类型6:一列显示
                        it.itemType = 7
                    }
                    7 -> if (pf?.shanGoSiftData?.isOne() != true) {
                        it.itemType = 6
                    }
                }
            }
            stg1?.layoutManager = if (pf?.shanGoSiftData?.isOne() == true) {// 是否一列展示(true:一列展示，false:双列展示)
                ViewUtil.getStaggeredGridLayoutManager()
            } else {
                LinearLayoutManager(it.context)
            }
            sgtfAdapter?.notifyDataSetChanged()
            return true
        }
        return false
    }

    /**
     * A null or empty list clears the adapter with a linear layout; otherwise row types are set
     * before setList, with a linear layout for one column and a staggered grid for two.
     */
    private fun loadData(dataList: List<ShanGoTabFragmentBean>?) {
        if (dataList.isNullOrEmpty()) {
            stg1?.layoutManager = LinearLayoutManager(context)
            sgtfAdapter?.setList(null)
        } else {
            setDataItemType(dataList)
            stg1?.layoutManager =
                if (pf?.shanGoSiftData?.isOne() == true) {// 是否一列展示(true:一列展示，false:双列展示)
                    LinearLayoutManager(context)
                } else {
                    ViewUtil.getStaggeredGridLayoutManager()
                }
            sgtfAdapter?.setList(dataList)
        }
    }

    /**
     * Appends a page after setting its row types the same way; an empty page changes nothing.
     */
    private fun addData(dataList: List<ShanGoTabFragmentBean>?) {
        if (!dataList.isNullOrEmpty()) {
            setDataItemType(dataList)
            sgtfAdapter?.addData(dataList)
        }
    }

    fun toTop() {
        stg1?.scrollToPosition(0)
    }

    /**
     * 动态设置数据的条目类型
     */
    private fun setDataItemType(dataList: List<ShanGoTabFragmentBean>?) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        // Only rows arriving as type 1 change: in one column they stay 1 unless activityId is a
        // wine-choice activity (then 6), and in two columns they become 7 for that activity and 2
        // otherwise.
        dataList.forEach {
            when (it.itemType) {
                1 -> if (pf?.shanGoSiftData?.isOne() == true) {// 条目类型1:一列显示
                    if (ShanGoFragment.isChooseWineActivity(activityId)) {// 条目类型6:一列显示
                        it.itemType = 6
                    }
                } else {// 条目类型2:双列显示
                    if (ShanGoFragment.isChooseWineActivity(activityId)) {// 条目类型7:双列显示
                        it.itemType = 7
                    } else {// 条目类型2:双列显示
                        it.itemType = 2
                    }
                }
            }
        }
    }

    /**
     * 按广告的排序位置插入广告数据并加载列表
     */
    private fun insertShanGoItemAdLoadData(isLoadMore: Boolean, dataList: MutableList<ShanGoTabFragmentBean>?) {
        // A first load restarts the product count, so ad positions are measured from the start of
        // the list.
        if (!isLoadMore) {// 1,设置当前的数据大小为0
            currentTotalDataSize = 0
        }
        // Taken before any ads are added to dataList, so only product rows are counted.
        val currDataSize = dataList?.size ?: 0// 记录当前加载的数据大小
        val b = channelId != "0"
        // Ads are mixed in only for channel "0" with typeSelect 1 and no dialog filter; in every
        // other case the page is shown as it came.
        if (b || pf?.shanGoSiftData?.typeSelect != 1 || pf?.shanGoSiftData?.shanGoSiftDialog?.selectDialogSiftM != null) {
            if (isLoadMore) {
                addData(dataList)
            } else {
                loadData(dataList)
            }
        } else {
            // After a reset, the working list is rebuilt as a copy, so removing placed ads never
            // changes the sorted master list.
            if (shanGoItemAdListBean == null) {
                val tempList: MutableList<ShanGoAdListBean> = ArrayList()
                val shanGoOldeItemAdListBean = shanGoOldeItemAdListBean
                if (!shanGoOldeItemAdListBean.isNullOrEmpty()) {
                    tempList.addAll(shanGoOldeItemAdListBean)
                }
                shanGoItemAdListBean = tempList
            }
            // On an empty page, every waiting ad becomes an ad row. The rows are appended on
            // load-more or shown alone on a first load, and then the working list is emptied so
            // they are not added twice.
            if (dataList.isNullOrEmpty()) {
                val list =
                    shanGoItemAdListBean// 广告数据
                val tempData: MutableList<ShanGoTabFragmentBean> = ArrayList()
                // With no ads either, a first load clears the list and a load-more adds nothing.
                if (list.isNullOrEmpty()) {
                    if (!isLoadMore) {
                        loadData(null)
                    }
                } else {
                    list.forEach {
                        var bean: ShanGoTabFragmentBean
                        if (pf?.shanGoSiftData?.isOne() == true) {// 是否一列展示(true:一列展示，false:双列展示)
                            bean = ShanGoTabFragmentBean()
                            bean.itemType = 4// 单列展示
                            bean.shanGoItemAdBean = it
                        } else {
                            bean = ShanGoTabFragmentBean()
                            bean.itemType = 5// 双列展示
                            bean.shanGoItemAdBean = it
                        }
                        tempData.add(bean)
                    }
                    if (isLoadMore) {
                        sgtfAdapter?.addData(tempData)
                    } else {
                        sgtfAdapter?.setList(tempData)
                    }
                }
                shanGoItemAdListBean?.clear()
            } else {// 有数据的情况
                // j counts the ads inserted in this page and tempSort holds the sort of the last
                // one; together they shift each index past the ads already placed.
                var j = 0
                var tempSort = -1
                val list =
                    shanGoItemAdListBean// 广告数据
                if (!list.isNullOrEmpty()) {
                    val tempList: MutableList<ShanGoAdListBean> = ArrayList()
                    tempList.addAll(list)
                    // Example: with 20 products already loaded, 10 in this page and ads with sorts
                    // 22, 22 and 25, the first ad goes to index 2. The second also goes to 2,
                    // ahead of the first, because an equal sort reuses the bare offset. The third
                    // goes to 25 - 20 + 2 = 7.
                    list.forEach {
                        if (it == null) {
                            tempList.remove(it)
                        } else {
                            val sort = Utils.parseInt(it.sort)
                            // 只插入排序位置落在本次加载数据范围内的广告
                            if (!(currentTotalDataSize > sort || currentTotalDataSize + currDataSize <= sort)) {
                                val bean: ShanGoTabFragmentBean
                                if (pf?.shanGoSiftData?.isOne() == true) {// 是否一列展示(true:一列展示，false:双列展示)
                                    bean = ShanGoTabFragmentBean()
                                    bean.itemType = 4// 单列展示
                                    bean.shanGoItemAdBean = it
                                } else {
                                    bean = ShanGoTabFragmentBean()
                                    bean.itemType = 5// 双列展示
                                    bean.shanGoItemAdBean = it
                                }
                                if (tempSort == -1) {
                                    tempSort = sort
                                }
                                if (sort == tempSort) {
                                    dataList?.add(
                                        sort - currentTotalDataSize,
                                        bean
                                    )
                                } else {
                                    dataList?.add(
                                        sort - currentTotalDataSize + j,
                                        bean
                                    )
                                }
                                j++
                                tempList.remove(it)
                                tempSort = sort
                            }
                        }
                    }
                    // Ads placed on this page are dropped from the working list, along with any
                    // null entries.
                    shanGoItemAdListBean = tempList
                }
                if (isLoadMore) {
                    addData(dataList)
                } else {
                    loadData(dataList)
                }
            }
        }
        // Only first loads restyle the list: an empty adapter gets a white background and a filled
        // one the grey.
        if (!isLoadMore) {
            if (sgtfAdapter?.data.isNullOrEmpty()) {
                stg1?.setBackgroundColor(Utils.parseColor("#FFFFFF"))
            } else {
                stg1?.setBackgroundColor(Utils.parseColor("#F7F7F7"))
            }
        }
        // Grows by this page's products only, so the next page's ad window starts right after
        // them.
        currentTotalDataSize += currDataSize
    }

    /**
     * 条目点击事件
     */
    private fun itemClick(item: ShanGoTabFragmentBean) {
        // Product rows (1, 2, 6, 7) open a web page by item id; ad rows (3, 4, 5) first report the
        // ad id through RxBusUtil and then open the ad's Android path with its parameters.
        when (item.itemType) {
            1, 2, 6, 7 -> IntentToUtil.intentWeb12(context, item.id)
            3, 4, 5 -> {
                RxBusUtil.getInstance().sendMainBuriedPoint(3, 3, 203000, Utils.parseInt(item.shanGoItemAdBean?.id))
                IntentToUtil.intentTo(context, item.shanGoItemAdBean?.client_path?.android_path, item.shanGoItemAdBean?.ad_path_param)
            }
        }
    }

    /**
     * Runs the first-load view's loading step again when called from outside the fragment.
     */
    fun firstLoadData() {
        firstLoadView?.firstLoad()
    }

    /**
     * Dismisses a loading dialog that a search may have left open.
     */
    fun clearFragment() {
        loadingDialog?.dismiss()
    }
}
