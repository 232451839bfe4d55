/*
 * Runs a two-level filtered product screen: a left list of top groups, a category list with a
 * label cloud beside it, and a paged goods list, plus a cart bar and a filter dialog. Picking a
 * left group asks SeckillViewModel for category options. The sift2List result rebuilds the left
 * and category lists through refreshLists, which then reloads the goods. Category and label picks
 * set selectedKey and selectedTitle, which each goods request sends along with selectedGoodsId.
 * The goods button loads package periods, shows a package dialog, adds the choice to the cart,
 * then refreshes the badge and the cart bar.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.MiaoFaGoodBean
import com.pelsalix.rouge.model.MiaoFaGoodM
import com.pelsalix.rouge.model.MiaoFaSift2Bean
import com.pelsalix.rouge.model.MiaoFaSift2RightBean
import com.pelsalix.rouge.model.MiaoFaSiftActivityM
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.model.MiaoFaSiftM
import app.adapter.MiaoFaGoodAdapter
import app.adapter.MiaoFaSift2Adapter
import app.adapter.MiaoFaSiftLabelAdapter
import app.adapter.MiaoFaSiftTypeAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.MiaoFaSiftDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SeckillViewModel

class MiaoFaSiftActivity : BaseActivity() {
    /**
     * Launch arguments from the "data" extra. It is lateinit and only assigned in getLayoutId, so
     * any use before that call throws.
     */
    private lateinit var miaoFaData: MiaoFaSiftActivityM
    private var viewModel: SeckillViewModel? = null
    private var loader: LoadingDialog? = null
    private var cartTextView: TextView? = null
    private var shopBarView: View? = null
    private var shopCountView: TextView? = null
    private var shopMoneyView: TextView? = null
    private var siftHelper: MiaoFaSiftDialog? = null
    private var siftData: MiaoFaSiftM? = null
    /**
     * Last category list from sift2List, kept so refreshLists can rebuild the category adapter
     * from it.
     */
    private var sift2Items: List<MiaoFaSift2Bean>? = null
    private var leftAdapter: MiaoFaSiftTypeAdapter? = null
    private var categoryAdapter: MiaoFaSift2Adapter? = null
    private var goodsAdapter: MiaoFaGoodAdapter? = null

    private var rightAdapter: MiaoFaSiftLabelAdapter? = null
    /**
     * Full label list for the picked category, with a default entry at index 0; the adapter may
     * show only a prefix of it.
     */
    private var rightItems: MutableList<MiaoFaSift2RightBean>? = null
    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        // Bad or missing JSON falls back to a default MiaoFaSiftActivityM, so miaoFaData is never
        // null after this.
        miaoFaData = FormatUtils.fromJson2(
            Utils.getIntentString(intent, "data"),
            MiaoFaSiftActivityM::class.java
        ) ?: MiaoFaSiftActivityM()
        // 传递参数
        selectedGoodsId = miaoFaData.topId
        return R.layout.wy_activity_miao_fa_sift
    }

    /**
     * Next page the goods list will request. loadData and the goodDetail observer both move it.
     */
    private var pageNumber = 1
    override fun initView2() {
        findViewById<View>(R.id.wy_activity_mfs_0)!!.setOnClickListener { v: View? -> finish() }
        // The retry action of the state view asks the view model again, passing the non-null ids
        // of midList (or null if midList is null).
        loadingHelper = StateView(
            findViewById<View>(R.id.wy_activity_mfs_12),
            object : ResultCallback { override fun onResult(type: Int, msg: String?, data: Any?) { viewModel?.loadSecondLevelSift(miaoFaData.midList?.filterNotNull()) } })
        findViewById<View>(R.id.wy_activity_mfs_1)!!.setOnClickListener { v: View? ->
            SearchActivity.start(
                this,
                "12"
            )
        }
        findViewById<View>(R.id.wy_activity_mfs_2)!!.setOnClickListener { v: View? ->
            ShopCarActivity.start(
                this
            )
        }
        //购物车
        cartTextView = findViewById(R.id.wy_activity_mfs_3)
        // 购物车提示View
        shopBarView = findViewById(R.id.wy_activity_mfs_shop_ui)
        shopCountView = findViewById(R.id.wy_activity_mfs_shop_ui_count)
        shopMoneyView = findViewById(R.id.wy_activity_mfs_shop_ui_money)
        findViewById<View>(R.id.wy_activity_mfs_shop_ui_go)!!.setOnClickListener { v: View? ->
            ShopCarActivity.start(
                this
            )
        }
        findViewById<View>(R.id.wy_activity_mfs_shop_ui_shop)!!.setOnClickListener { v: View? ->
            ShopCarActivity.start(
                this
            )
        }
        initLeftList()
        // 筛选
        findViewById<View>(R.id.wy_activity_mfs_6)!!.setOnClickListener { v: View? ->
            siftHelper = MiaoFaSiftDialog.getInstance(
                siftHelper,
                siftData?.list?.filterNotNull(),
                this,
                findViewById<View>(R.id.wy_activity_mfs_11)!!,
            object : ResultCallback { override fun onResult(type: Int, data: String?, object1: Any?) {
                // Only type 0 carries a picked left-group id. Other callback types are ignored.
                if (type != 0) return
                val items = leftAdapter?.data
                if (!items.isNullOrEmpty()) {
                    for (i in 0 until items.size) {
                        if (items[i]?.id == data) {
                            miaoFaData.topId = data ?: ""
                            // select is false because the pick came from the dialog itself, so
                            // there is no need to push it back with selectById; req is true, so
                            // new options are requested.
                            selectLeftItem(i, true, false)
                            break
                        }
                    }
                }
            } })
        }
        initCategoryList()
        initRightList()
        initGoodsList()

        // 初始化
        observeViewModel()
        loadingHelper?.showContent()
    }

    override fun onResume() {
        super.onResume()
        ViewHelper.setBadgeCount(cartTextView, UserPrefs.cartCount)
        // Rechecked on every resume, since the cart may have changed on other screens.
        initCartBarView()
    }

    private fun initCartBarView() {
        val cartCount = UserPrefs.cartCount
        // The bar shows only when Utils.findIndex gives a value above zero for the stored count.
        // Only then is a money total requested, and it arrives through moneyInfo.
        if (Utils.findIndex(cartCount) > 0) {
            shopBarView?.visibility = View.VISIBLE
            ViewHelper.setBadgeCount(shopCountView, cartCount)
            viewModel?.calculateCartMoney()
        } else {
            shopBarView?.visibility = View.GONE
        }
    }

    private fun initLeftList() {
        val tval: RecyclerView = findViewById(R.id.wy_activity_mfs_5)!!
        val mAdapter = MiaoFaSiftTypeAdapter(tval)
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position)
            if (data !is MiaoFaSiftBean) return@OnItemClickListener
            // topId is stored before selecting so a later refreshLists picks this same group
            // again.
            miaoFaData.topId = data.id ?: ""
            selectLeftItem(
                position,
                true,
                true
            )
        })
        leftAdapter = mAdapter
    }

    private var selectedLeftIndex = -1
    private var selectedGoodsId: String? = null
    private fun selectLeftItem(position: Int, req: Boolean, select: Boolean) {
        // Cleared first so an out-of-range position, or an item left unselected, sends null as the
        // group id.
        selectedGoodsId = null
        if (leftAdapter != null) {
            // These early returns also skip the request below. An empty left list with position 0
            // sends nothing.
            if (position < 0) return
            if (position > leftAdapter!!.data.size - 1) return
            // Clicking the current item again never deselects it; it only turns the flag back on
            // if something cleared it.
            if (selectedLeftIndex == position) {
                if (leftAdapter!!.getItem(selectedLeftIndex)?.isSelect == false) {
                    leftAdapter!!.getItem(selectedLeftIndex)?.isSelect = true
                    leftAdapter!!.notifyItemChanged(selectedLeftIndex)
                }
            } else {
                // 清除上一次该字段的选择
                if (selectedLeftIndex >= 0 && selectedLeftIndex < leftAdapter!!.data.size) {
                    leftAdapter!!.getItem(selectedLeftIndex)?.isSelect = false
                    leftAdapter!!.notifyItemChanged(selectedLeftIndex)
                }
                selectedLeftIndex = position
                leftAdapter!!.getItem(selectedLeftIndex)?.isSelect = true
                leftAdapter!!.notifyItemChanged(selectedLeftIndex)
            }
            val b = leftAdapter!!.getItem(selectedLeftIndex)
            // Example: selectedLeftIndex 2 is clicked again while already selected, so
            // selectedGoodsId goes back to item 2's id, which was cleared above.
            if (b != null && b.isSelect) {
                selectedGoodsId = leftAdapter!!.getItem(selectedLeftIndex)?.id
                // 设置筛选项
                if (select) siftHelper?.selectById(leftAdapter!!.getItem(selectedLeftIndex)?.id)
            }
        }
        // When the adapter is null, this still runs and requests options with a null id.
        if (req) {
            loader = LoadingDialog.show(loader, this)
            // The answer arrives in sift2List, which calls refreshLists and so reloads the goods.
            viewModel?.loadSeckillSiftOptions(loader, true, selectedGoodsId)
        }
    }

    private var selectedKey: String? = null
    private var selectedTitle: String? = null
    private fun initRightList() {
        val tvar: RecyclerView = findViewById(R.id.wy_activity_mfs_9)!!
        val flexboxLayoutManager = FlexboxLayoutManager(tvar.context)
        tvar.layoutManager = flexboxLayoutManager
        rightAdapter = MiaoFaSiftLabelAdapter()
        tvar.adapter = rightAdapter

        rightAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position)
            if (data !is MiaoFaSift2RightBean) return@OnItemClickListener
            val item: MiaoFaSift2RightBean = data
            // Entries with isAdd toggle the label cloud. "更多" shows every entry plus "收起", and
            // "收起" shows the first 6 plus "更多". Selection flags live on the beans, so they survive
            // the swap.
            if (item.isAdd) {
                if (item.title == "更多") {
                    rightAdapter?.setList(rightItems)
                    rightAdapter?.addData(MiaoFaSift2RightBean("收起", isAdd = true))
                } else {
                    // subList(0, 6) needs at least 6 entries. A "收起" entry only exists after
                    // expanding a list longer than 6, so this holds here.
                    rightAdapter?.setList(rightItems?.subList(0, 6))
                    rightAdapter?.addData(MiaoFaSift2RightBean("更多", isAdd = true))
                }
            } else selectRightItem(position, true)
        })
    }

    private fun selectRightItem(position: Int, req: Boolean) {
        // Reset so a label left unselected sends no title.
        selectedTitle = null
        if (rightAdapter != null) {
            if (position < 0) return
            if (position > rightAdapter!!.data.size - 1) return
            // Like the left list, clicking the current label keeps it selected and never toggles
            // it off.
            if (selectedRightIndex == position) {
                if (!rightAdapter!!.getItem(selectedRightIndex)!!.isSelect) {
                    rightAdapter!!.getItem(selectedRightIndex)!!.isSelect =
                        !rightAdapter!!.getItem(selectedRightIndex)!!.isSelect
                    rightAdapter!!.notifyItemChanged(selectedRightIndex)
                }
            } else {
                // 清除上一次该字段的选择
                if (selectedRightIndex >= 0 && selectedRightIndex < rightAdapter!!.data.size) {
                    rightAdapter!!.getItem(selectedRightIndex)!!.isSelect = false
                    rightAdapter!!.notifyItemChanged(selectedRightIndex)
                }
                selectedRightIndex = position
                rightAdapter!!.getItem(selectedRightIndex)!!.isSelect = true
                rightAdapter!!.notifyItemChanged(selectedRightIndex)
            }
            if (rightAdapter!!.getItem(selectedRightIndex)!!.isSelect) selectedTitle =
                rightAdapter!!.getItem(selectedRightIndex)!!.title
        }
        // A label change reloads goods from page 1 and clears the list.
        if (req) loadData(false, true)
    }

    /**
     * Kept across category changes. selectCategory re-selects index 0 on the new list, and the old
     * index is cleared on the new beans.
     */
    private var selectedRightIndex = -1
    private fun initCategoryList() {
        val tval: RecyclerView = findViewById(R.id.wy_activity_mfs_8)!!
        val mAdapter = MiaoFaSift2Adapter()
        tval.layoutManager = LinearLayoutManager(tval.context)
        tval.adapter = mAdapter
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position)
            if (data !is MiaoFaSift2Bean) return@OnItemClickListener
            // 判断多余不点击
            if (data.nullData) return@OnItemClickListener
            selectCategory(position, true)
        })
        categoryAdapter = mAdapter
    }

    private fun selectCategory(position: Int, req: Boolean) {
        categoryAdapter?.selectedPosition = position
        // A full refresh, because the adapter draws the highlight from selectedPosition and not
        // from per-item flags.
        categoryAdapter?.notifyDataSetChanged()
        // Stays null if the position has no item, and then goods requests send no category key.
        selectedKey = (categoryAdapter?.getItem(position) as MiaoFaSift2Bean?)?.key
        val item = categoryAdapter?.getItem(position) as MiaoFaSift2Bean?
        val labels = item?.list
        rightItems = ArrayList()
        // Index 0 is always a default bean ahead of the labels, so every category has at least one
        // entry and selectRightItem(0, ...) below always finds it.
        rightItems!!.add(MiaoFaSift2RightBean())
        if (!labels.isNullOrEmpty()) {
            for (str in labels) {
                rightItems?.add(MiaoFaSift2RightBean(str))
            }
            // The size counts the default entry. Example: 8 labels give 9 entries, so 6 are shown
            // (default plus 5 labels) followed by "更多".
            if ((rightItems?.size ?: 0) > 6) {
                rightAdapter?.setList(rightItems?.subList(0, 6))
                rightAdapter?.addData(MiaoFaSift2RightBean("更多", isAdd = true))
            } else rightAdapter?.setList(rightItems)
        } else rightAdapter?.setList(rightItems)
        // req is false so picking the label does not start a second load; the single load happens
        // below when req is true.
        selectRightItem(0, false)
        if (req) loadData(false, true)
    }

    private fun initGoodsList() {
        goodsAdapter = MiaoFaGoodAdapter()
        goodsAdapter!!.loadMoreModule.loadMoreView = LoadMoreFooter(60f)
        goodsAdapter!!.loadMoreModule
            .setOnLoadMoreListener { loadData(true, true) }
        goodsAdapter!!.addChildClickViewIds(R.id.wy_adapter_mfg_5)
        goodsAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val oBean = adapter.getItem(position)
            if (oBean !is MiaoFaGoodBean) return@OnItemChildClickListener
            // Stored so the goodPackage observer knows which goods the package dialog is for.
            clickedGoodsPosition = position
            if (view.id == R.id.wy_adapter_mfg_5) {
                // Dropping the old dialog makes showGoodPackage build a new one for this goods
                // instead of reusing the last one.
                dialog = null
                loader = LoadingDialog.show(loader, this)
                viewModel?.loadGoodPeriods(loader, oBean.id, oBean.periods_type)
            }
        })
        goodsAdapter!!.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val oBean = adapter.getItem(position)
            if (oBean !is MiaoFaGoodBean) return@OnItemClickListener
            NavigationHelper.openGoodDetailActivity(this, oBean.id)
        })
        val tval: RecyclerView = findViewById(R.id.wy_activity_mfs_10)!!
        tval.layoutManager = LinearLayoutManager(tval.context)
        tval.adapter = goodsAdapter
        ViewHelper.setEmptyView(
            goodsAdapter,
            R.drawable.wy_empty_11,
            "亲，暂无商品哦～"
        )
    }

    /**
     * Position of the last goods whose button was tapped. It is read when the package data
     * arrives.
     */
    private var clickedGoodsPosition = 0
    private var dialog: Dialog? = null
    /**
     * Quantity chosen in the package dialog, kept until cartResult comes back to add it to the
     * stored count.
     */
    private var cartQuantity: String? = null
    private fun observeViewModel() {
        viewModel = ViewModelProvider(this)[SeckillViewModel::class.java]
        viewModel!!.siftResult.observe(this, Observer<BaseModel<MiaoFaSiftM>> { model ->
            if (model.error_code != 0) {
                loadingHelper?.showRequestError(false)
                return@Observer
            }
            // The left list data is only stored here. refreshLists uses it once the category
            // result arrives.
            siftData = model.data
            // 请求商品分类
            viewModel?.loadSeckillSiftOptions(null, false, selectedGoodsId)
        })
        viewModel!!.sift2List.observe(this, Observer<BaseModel<List<MiaoFaSift2Bean>>> { model ->
            if (model.error_code != 0) {
                loader?.dismissLoading()
                loadingHelper?.showRequestError(false)
                return@Observer
            }
            sift2Items = model.data
            refreshLists()
        })
        viewModel!!.goodDetail.observe(this, Observer<BaseModel<MiaoFaGoodM>> { model ->
            if (goodsAdapter != null && goodsAdapter!!.loadMoreModule?.isLoading == true) {
                // 数据是第几页，也就是把结果添加到第几页
                if (model.error_code != 0) {
                    goodsAdapter?.loadMoreModule?.loadMoreFail()
                    return@Observer
                }
                val newData = model.data?.list
                if (newData.isNullOrEmpty()) {
                    goodsAdapter?.loadMoreModule?.loadMoreEnd()
                    return@Observer
                }
                // Moved only when a page is appended. Example: a first load leaves pageNumber at
                // 2, load-more asks for page 2, and success moves it to 3.
                pageNumber++
                goodsAdapter?.addData(newData)
                goodsAdapter?.loadMoreModule?.loadMoreComplete()
                return@Observer
            }
            loader?.dismissLoading()
            if (model.error_code != 0) {
                loadingHelper?.showRequestError(false)
                return@Observer
            }
            // A null list from the server gives an empty list, which shows the empty view set up
            // in initGoodsList.
            goodsAdapter?.setList(model.data?.list)
            loadingHelper?.showSuccess()
        })
        viewModel!!.goodPackage
            .observe(this, Observer<BaseModel<GoodPackageM>> { model ->
                loader?.dismissLoading()
                if (model.error_code != 0) {
                    return@Observer
                }
                // This read relies on the list not having been reloaded since the tap. If no item
                // is found, it gives null, and then the image is empty and the title null.
                val bean = goodsAdapter?.getItem(clickedGoodsPosition) as MiaoFaGoodBean?
                val imgUrl =
                    if (bean != null && !bean.product_img.isNullOrEmpty()) bean.product_img!![0] else ""
                dialog = DialogFactory.showGoodPackage(
                    dialog,
                    this,
                    imgUrl,
                    bean?.title,
                    model.data,
                    object : ResultCallback { override fun onResult(type: Int, data: String?, object1: Any?) {
                        if (type == 0) {
                            // The dialog hands back the picked package as object1 and the quantity
                            // text as data.
                            val packageBean = object1 as GoodPackageBean?
                            loader = LoadingDialog.show(loader, this@MiaoFaSiftActivity)
                            cartQuantity = data
                            viewModel?.addToCart(
                                loader,
                                packageBean?.period_id,
                                packageBean?.id,
                                bean?.periods_type,
                                data
                            )
                        }
                    } })
            })
        viewModel!!.cartResult.observe(this, Observer<BaseModel<Any>> { model ->
            loader?.dismissLoading()
            if (model.error_code != 0) {
                return@Observer
            }
            // The local count goes up by whatever Utils.findIndex gives for the quantity text; it
            // is not read back from the server.
            UserPrefs.addCartCount(Utils.findIndex(cartQuantity))
            ViewHelper.setBadgeCount(cartTextView, UserPrefs.cartCount)
            initCartBarView()
            ToastUtil.getLazyInstance().showLiked("加入购物车")
            dialog?.dismiss()
            // Cleared so the next goods tap builds a new package dialog.
            dialog = null
        })

        viewModel!!.moneyInfo.observe(this, Observer<BaseModel<CalculateGoodsMoneyItemsInfoM>> { model ->
            showTotalMoney(
                model
            )
        })
    }

    private fun showTotalMoney(model: BaseModel<CalculateGoodsMoneyItemsInfoM>) {
        // Failed totals leave the previous money text in place.
        if (model.error_code != 0) {
            return
        }
        if (shopMoneyView != null) shopMoneyView!!.text =
            FormatUtils.formatDecimal(model.data?.total_money)
    }

    private fun refreshLists() {
        // A null list clears the left adapter, and then no left item is selected below.
        leftAdapter?.setList(siftData?.list)
        val siftList = siftData?.list
        if (!siftList.isNullOrEmpty()) {
            if (!miaoFaData.topId.isNullOrEmpty()) {
                var position = -1
                // Finds the position of topId. If it is not found, the first group is used.
                for (i in 0 until siftList.size) {
                    if (siftList[i]?.id == miaoFaData.topId) {
                        position = i
                        break
                    }
                }
                // req false: this is already the response to an options request, so asking again
                // would loop. select true syncs the filter dialog.
                if (position >= 0) selectLeftItem(position, false, true)
                else selectLeftItem(0, false, true)
            } else {
                selectLeftItem(0, false, true)
            }
        }

        if (!sift2Items.isNullOrEmpty()) {
            // 记住点击的位置
            val index = categoryAdapter?.selectedPosition ?: 0

            // 刷新数据
            categoryAdapter?.setList(sift2Items)
            // A trailing placeholder entry. Its click is ignored in initCategoryList.
            categoryAdapter?.addData(MiaoFaSift2Bean(nullData = true))
            if (index > 0) {
                val size = categoryAdapter?.data?.size ?: 0
                // size - 1 leaves out the placeholder. Example: 4 categories make size 5, so index
                // 3 is kept but index 4 falls back to 0.
                if (index < size - 1) {
                    selectCategory(index, false)
                } else selectCategory(0, false)
            } else {
                selectCategory(0, false)
            }
        }
        // clear is false here, unlike the clicks on a category or label, which pass true.
        loadData(false, false)
    }

    private fun loadData(loadMore: Boolean, clear: Boolean) {
        // Load-more sends the existing loader and clear=false, and shows no new loading dialog.
        if (loadMore) {
            viewModel?.loadSeckillList(
                loader,
                false,
                pageNumber,
                selectedKey,
                selectedTitle,
                selectedGoodsId
            )
        } else {
            // A fresh load always starts at page 1.
            pageNumber = 1
            loader = LoadingDialog.show(loader, this)
            viewModel?.loadSeckillList(
                loader,
                clear,
                pageNumber,
                selectedKey,
                selectedTitle,
                selectedGoodsId
            )
            // Moved right after the request, without waiting for the result, so the next load-more
            // asks for page 2.
            pageNumber++
        }
    }

    companion object Launcher {
        /**
         * Packs topId and list into MiaoFaSiftActivityM JSON under the "data" key that getLayoutId
         * reads, then opens this screen by its class name string.
         */
        fun start(context: Context?, topId: String?, list: List<Int>?) {
            val datas: MutableList<ClientParamBean> = ArrayList()
            datas.add(
                ClientParamBean(
                    "data",
                    FormatUtils.toJson2(MiaoFaSiftActivityM(topId, list))
                )
            )
            NavigationHelper.openScheme(
                context,
                "com.pelsalix.rouge.activity.MiaoFaSiftActivity",
                datas
            )
        }
    }
}
