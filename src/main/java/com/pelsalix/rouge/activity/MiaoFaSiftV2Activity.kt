/*
 * Runs a two-pane screen where a category list and a grouped goods list stay in step: tapping a
 * category scrolls the goods list to its header, and scrolling the goods list changes the selected
 * category. getLayoutId parses the launch data into miaoFaData first, and initView2 then binds
 * views, registers the view model observers and installs the page state controller whose callback
 * loads the list. The list response is flattened into header and goods SectionItems while
 * itemPositions and positionMap are filled. Tapping a goods row's add button requests its
 * packages, shows a package dialog, and adds the chosen package to the cart, after which the cart
 * count, shop bar and total money are refreshed.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.model.MiaoFaSiftActivityM
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.MiaoFaSiftV2Item

import app.adapter.SectionItem
import app.adapter.MiaoFaSiftItemAdapter
import app.adapter.MiaoFaSiftGoodsAdapter
import app.cache.UserSession
import app.dialog.DialogFactory
import app.util.LoadingHelper
import app.util.ToastHelper
import app.util.CommonUtils
import app.util.EmptyViewHelper
import app.util.JsonUtils
import app.util.ActivityLauncher
import app.util.OrderHelper
import app.util.ActionCallback
import app.ui.widget.StateView as PageStateController
import app.viewmodel.SeckillViewModel as MiaoFaSiftViewModel

/**
 * 筛选列表页：分类列表与分组商品列表联动，可选择套餐加入购物车，并展示购物车数量与金额。
 */
class MiaoFaSiftV2Activity : BaseActivity() {
    /**
     * Set in getLayoutId and read by the click handlers and the load callback, so reading it
     * before getLayoutId throws UninitializedPropertyAccessException.
     */
    private lateinit var miaoFaData: MiaoFaSiftActivityM
    private var viewModel: MiaoFaSiftViewModel? = null
    private var loader: LoadingHelper? = null
    private var itemAdapter: MiaoFaSiftItemAdapter? = null
    private var goodsAdapter: MiaoFaSiftGoodsAdapter? = null
    /**
     * Time of the last category tap; the scroll listener ignores events within 200 ms of it so the
     * jump it causes does not reselect a category.
     */
    private var lastClickTime = 0L

    /**
     * Goods whose add button was tapped last; it supplies the dialog's image and title and the id
     * and periods_type for the cart request.
     */
    private var selectedGoods: CardExtendDetailM? = null
    /**
     * Value returned by the package dialog; it is sent with addShopCar and, converted with toInt,
     * added to the cached cart count on success.
     */
    private var selectedId: String? = null
    private var balanceView: TextView? = null
    /**
     * Cleared before each package request and after a successful add; it is passed into
     * showGoodPackageDialog and replaced by that call's result.
     */
    private var dialog: Dialog? = null
    private var shopBar: View? = null
    private var shopCountView: TextView? = null
    private var shopMoneyView: TextView? = null
    // 每个分类标题在商品列表中的位置
    private val itemPositions = mutableListOf<Int>()
    // 商品在商品列表中的位置 -> 所属分类标题的位置
    private val positionMap = mutableMapOf<Int, Int>()

    /**
     * Three separate views open ShopCarActivity, and the search button passes "12" to
     * SearchActivity.
     */
    private fun bindViews() {
        findViewById<View>(R.id.wy_activity_mfs_0)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.wy_activity_mfs_1)!!.setOnClickListener {
            SearchActivity.start(this, "12")
        }
        balanceView = findViewById(R.id.wy_activity_mfs_3)
        findViewById<View>(R.id.wy_activity_mfs_2)!!.setOnClickListener {
            ShopCarActivity.start(this)
        }
        shopBar = findViewById(R.id.wy_activity_mfs_shop_ui)
        shopCountView = findViewById(R.id.wy_activity_mfs_shop_ui_count)
        shopMoneyView = findViewById(R.id.wy_activity_mfs_shop_ui_money)
        findViewById<View>(R.id.wy_activity_mfs_shop_ui_go)!!.setOnClickListener {
            ShopCarActivity.start(this)
        }
        findViewById<View>(R.id.wy_activity_mfs_shop_ui_shop)!!.setOnClickListener {
            ShopCarActivity.start(this)
        }
        setupItemList()
        setupGoodsList()
    }

    private fun setupItemList() {
        itemAdapter = MiaoFaSiftItemAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (adapter.getItem(position) !is MiaoFaSiftV2Item) return@setOnItemClickListener
                // The row at `position` must be a MiaoFaSiftV2Item; other row types are ignored by
                // the check above.
                itemAdapter?.setSelectedPosition(position)
                itemAdapter?.notifyDataSetChanged()
                lastClickTime = System.currentTimeMillis()
                val layoutManager = goodsAdapter?.recyclerView?.layoutManager as? LinearLayoutManager
                // Category index and header index line up because both lists come from the same
                // response in the same order. For example, with categories of 2 and 3 goods,
                // itemPositions is [0, 3], so tapping the second category puts row 3 at the top.
                layoutManager?.scrollToPositionWithOffset(itemPositions[position], 0)
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_mfs_8)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }
    }

    private fun setupGoodsList() {
        goodsAdapter = MiaoFaSiftGoodsAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? SectionItem ?: return@setOnItemClickListener
                // Header rows do nothing; a goods row opens its detail page, passing "" when the
                // goods or its id is null.
                if (!item.isHeader()) {
                    val source = OrderHelper.getDetailSource(resolveEntrySource(), miaoFaData.entryName)
                    ActivityLauncher.startGoodsDetail(this@MiaoFaSiftV2Activity, item.goods?.id ?: "", source = source)
                }
            }
            addChildClickViewIds(R.id.wy_adapter_mfg_5)
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as? SectionItem ?: return@setOnItemChildClickListener
                // The package response is handled by the getGoodPackageData observer, which
                // dismisses this loader and shows the dialog.
                if (view.id == R.id.wy_adapter_mfg_5) {
                    selectedGoods = item.goods
                    dialog = null
                    loader = LoadingHelper.show(loader, this@MiaoFaSiftV2Activity)
                    viewModel?.requestGoodPackage(loader, item.goods?.id, item.goods?.periods_type)
                }
            }
        }
        findViewById<RecyclerView>(R.id.wy_activity_mfs_10)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goodsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 点击分类后的短时间内不随滚动切换选中分类
                    if (System.currentTimeMillis() - lastClickTime < 200) return
                    super.onScrolled(recyclerView, dx, dy)
                    // The selected category is worked out from the first visible row of the goods
                    // list.
                    val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (goodsAdapter?.data.isNullOrEmpty()) return
                    if (goodsAdapter!!.data.size > firstVisibleItemPosition) {
                        (goodsAdapter?.getItem(firstVisibleItemPosition) as SectionItem?)?.run {
                            // A header looks up its own position in itemPositions, and a goods row
                            // first maps to its header through positionMap. With itemPositions [0,
                            // 3], a first visible row of 4 maps to 3, giving index 1. indexOf
                            // yields -1 when nothing matches.
                            if (isHeader()) {
                                itemAdapter?.setSelectedPosition(itemPositions.indexOf(firstVisibleItemPosition))
                            } else {
                                val position = positionMap[firstVisibleItemPosition]
                                itemAdapter?.setSelectedPosition(itemPositions.indexOf(position))
                            }
                            itemAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
        // Shown when the goods adapter holds no rows.
        EmptyViewHelper.setEmptyView(goodsAdapter, R.drawable.wy_empty_11, "亲，暂无商品哦～")
    }

    private fun observeViewModel() {
        val model = ViewModelProvider(this).get(MiaoFaSiftViewModel::class.java)
        model.getListData().observe(this, Observer { baseModel ->
            when (baseModel.error_code) {
                0 -> {
                    loadingHelper?.showContent()
                    itemAdapter?.setList(baseModel.data?.list)
                    val entries = mutableListOf<SectionItem>()
                    itemPositions.clear()
                    // acc is the row of the current category's header, and each step returns the
                    // row of the next header. For example, category A with 2 goods gets header 0
                    // and goods 1 and 2, so positionMap gets {1: 0, 2: 0} and the step returns 3;
                    // a category B with null goods then gets header 3 and returns 4.
                    baseModel.data?.list?.fold(0) { acc, item ->
                        entries.add(SectionItem(item?.name))
                        itemPositions.add(acc)
                        item?.goods?.fold(acc + 1) { nestedAcc, goods ->
                            entries.add(SectionItem(goods = goods))
                            // Records which header row each goods row belongs to, for the scroll
                            // listener.
                            positionMap[nestedAcc] = acc
                            nestedAcc + 1
                        } ?: acc + 1
                    }
                    goodsAdapter?.setList(entries)
                }
                else -> {
                    loadingHelper?.showError()
                }
            }
        })
        // The loader is dismissed whatever the result, and the dialog opens only when error_code
        // is 0.
        model.getGoodPackageData().observe(this, Observer { baseModel ->
            loader?.dismiss()
            when (baseModel.error_code) {
                0 -> {
                    dialog = DialogFactory.showGoodPackageDialog(dialog, this, selectedGoods?.product_img, selectedGoods?.title, baseModel.data, object : ActionCallback {
                        override fun onResult(code: Int, value: String?, data: Any?) {
                            // Code 0 from the dialog means a package was chosen: value carries the
                            // selected id and data the GoodPackageBean.
                            when (code) {
                                0 -> {
                                    val bean = data as GoodPackageBean?
                                    loader = LoadingHelper.show(loader, this@MiaoFaSiftV2Activity)
                                    selectedId = value
                                    val thisSource = resolveEntrySource()
                                    // The goods id and the chosen value are converted with toInt
                                    // before going into the cart source.
                                    val source = OrderHelper.getCartSource(thisSource, miaoFaData.entryName, CommonUtils.toInt(selectedGoods?.id), CommonUtils.toInt(value))
                                    viewModel?.addShopCar(loader, bean?.period_id, bean?.id, selectedGoods?.periods_type, value, source)
                                }
                            }
                        }
                    })
                }
            }
        })
        // On success the cached cart count grows by selectedId, the badge and shop bar are
        // refreshed, a toast is shown and the package dialog is closed.
        model.getAddShopCarData().observe(this, Observer { baseModel ->
            loader?.dismiss()
            when (baseModel.error_code) {
                0 -> {
                    UserSession.addCartCount(CommonUtils.toInt(selectedId))
                    EmptyViewHelper.setCountText(balanceView, UserSession.getCartCount())
                    refreshShopBar()
                    ToastHelper.getInstance().show("加入购物车")
                    dialog?.dismiss()
                    dialog = null
                }
            }
        })
        model.getMoneyData().observe(this, Observer {
            showMoney(it)
        })
        viewModel = model
    }

    /**
     * Also sets the status bar colour and parses the "data" extra written by start; if parsing
     * returns null, a default MiaoFaSiftActivityM is used.
     */
    override fun getLayoutId(): Int? {
        CommonUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        miaoFaData = JsonUtils.fromJson(CommonUtils.getStringExtra(intent, "data"), MiaoFaSiftActivityM::class.java)
            ?: MiaoFaSiftActivityM()
        return R.layout.wy_activity_miao_fa_sift_v2
    }

    override fun initView2() {
        bindViews()
        observeViewModel()
        setLoadingHelper(PageStateController(
            findViewById<View>(R.id.wy_activity_mfs_12),
            object : ActionCallback {
                override fun onResult(code: Int, value: String?, data: Any?) {
                    // An entry source of 3 loads the quick list; any other value loads the normal
                    // list, both keyed by topId.
                    if (resolveEntrySource() == 3) {
                        viewModel?.requestQuickList(miaoFaData.topId)
                    } else {
                        viewModel?.requestList(miaoFaData.topId)
                    }
                }
            }
        ))
        // Shows the loading state once the state controller is installed.
        loadingHelper?.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the badge and shop bar show the current UserSession count, for
        // example after returning from the cart screen.
        EmptyViewHelper.setCountText(balanceView, UserSession.getCartCount())
        refreshShopBar()
    }

    /**
     * Only error_code 0 updates the money text; on any other code the previous amount stays on
     * screen.
     */
    private fun showMoney(baseModel: BaseModel<CalculateGoodsMoneyItemsInfoM>) {
        when (baseModel.error_code) {
            0 -> {
                shopMoneyView?.let {
                    it.text = JsonUtils.formatMoney(baseModel.data?.total_money)
                }
            }
        }
    }

    private fun resolveEntrySource(): Int {
        return miaoFaData.resolvedEntrySource()
    }

    /**
     * A count above zero shows the bar and requests the total, which reaches showMoney through the
     * getMoneyData observer; otherwise the bar is hidden and no total is requested.
     */
    private fun refreshShopBar() {
        val count = UserSession.getCartCount()
        if (CommonUtils.toInt(count) > 0) {
            shopBar?.visibility = View.VISIBLE
            EmptyViewHelper.setCountText(shopCountView, count)
            viewModel?.requestMoney()
        } else {
            shopBar?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * 启动筛选页。
         */
        fun start(context: Context, id: String?, entrySource: Int = 1, entryName: String? = null) {
            val params = mutableListOf<ClientParamBean>()
            // Wraps id, entrySource and entryName in a MiaoFaSiftActivityM, with the third field
            // true only when entrySource is 3, and stores it as JSON under "data", the key
            // getLayoutId reads back.
            params.add(ClientParamBean("data", JsonUtils.toJson(MiaoFaSiftActivityM(id, null, entrySource == 3, entrySource, entryName))))
            // Starts the activity by its fully qualified class name rather than a class reference.
            ActivityLauncher.startActivity(context, "com.pelsalix.rouge.activity.MiaoFaSiftV2Activity", params)
        }
    }
}
