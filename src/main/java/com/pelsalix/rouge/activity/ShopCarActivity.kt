/*
 * Shows the logged-in user's shopping cart as grouped rows: activity groups, local goods, normal
 * goods and invalid goods. Users can select, change quantities, delete and check out, and the
 * bottom totals track the server's money calculation. Every action goes through ShopCarActivityVM
 * and comes back through a LiveData observer registered in initView2. Selection changes are staged
 * in mActionType, changeBean, parentShopCarM and mItemPosition, and only applied to the rows when
 * the calculation succeeds. A cart load rebuilds the rows in arrayData, then fetches
 * recommendations and merchant delivery types and recalculates; edit mode (mActionStatus) decides
 * whether invalid goods count for select-all, selection checks and deletion.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ShopCarAdapter
import app.adapter.ShopActivityAdapter
import app.adapter.ShopCarAdapter2
import app.adapter.YourLoveAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.RxBus
import app.util.Toast2
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ShopCarActivityVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyFullgiftM
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.ConfirmOrderM
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.RxRefreshModel
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.ShopCarBean
import com.pelsalix.rouge.model.ShopCarChangeBean
import com.pelsalix.rouge.model.ShopCarM
import com.pelsalix.rouge.model.ShopCarNomalBean
import com.pelsalix.rouge.webview.WebActivity
import rx.Subscription
import rx.functions.Action1

class ShopCarActivity : BaseActivity() {

    companion object {
        /**
         * Opens the cart only for a logged-in user and sends anyone else to LoginActivity instead;
         * a null context does nothing.
         */
        fun start(context: Context?) {
            if (context != null) {
                if (UserPrefs.instance.isLogin()) {
                    context.startActivity(Intent(context, ShopCarActivity::class.java))
                } else {
                    LoginActivity.start(context)
                }
            }
        }
    }


    /**
     * Kind of selection change waiting on the money calculation: 0 toggles one goods row
     * (changeBean), 1 toggles a whole group (mItemPosition), 2 selects all, 3 only refreshes
     * totals. The calculate-result observer reads it to decide what to apply.
     */
    private var mActionType: Int? = null
    /**
     * Last goods row reported by a group's child adapter, carrying that adapter, the row position
     * and parentPosition; used by both the checkbox path and the quantity path.
     */
    private var changeBean: ShopCarChangeBean? = null
    /**
     * Group whose checkbox was last tapped; handed to calculateGoodsMoney together with
     * changeBean.
     */
    private var parentShopCarM: ShopCarM? = null
    /**
     * Adapter position of that group, read when the calculation result flips its selection under
     * action 1.
     */
    private var mItemPosition: Int = 0
    /**
     * Quantity requested by the last stepper change, kept as a string and read again when the
     * count change succeeds to work out the cart-count delta.
     */
    private var needChangeNums: String? = null

    /**
     * Shared progress dialog, created before most view-model calls and dismissed in the matching
     * result observers.
     */
    private var loader: LoadingDialog? = null
    /**
     * Records the pending action, then asks the view model to recalculate totals for the current
     * selection and edit state. With need=false the loader already on screen is kept, so a
     * quantity change and its follow-up calculation share one dialog, which the calculation
     * observer dismisses.
     */
    private fun requestCar(actionType: Int, need: Boolean = true) {
        mActionType = actionType
        loader = if (need) {
            LoadingDialog.create(loader, this)
        } else {
            loader
        }
        viewModel?.calculateGoodsMoney(
            need,
            loader,
            mActionStatus,
            mAdapter,
            actionType,
            changeBean,
            parentShopCarM
        )
    }

    override fun getLayoutId(): Int {
        // Sets the status bar colour as a side effect before the layout id is returned.
        Utils.setStatusBar(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_shop
    }

    /**
     * RxBus subscription for refresh events, released in onDestroy.
     */
    private var mDisposable: Subscription? = null

    /**
     * Last cart payload, kept so showDefaultFullData can fall back to its full_discount list.
     */
    private var currentShopCarBean: ShopCarBean? = null

    /**
     * Top-level adapter. Each item is a ShopCarM group whose type arrayData sets to 1 for local, 2
     * for normal, 3 for invalid, or 101 upward for activity groups.
     */
    private var mAdapter: ShopCarAdapter? = null
    var mActionStatus: Boolean = false//false 非编辑状态  true 编辑状态
    /**
     * True when every counted group is selected; set by checkAllSelectStatus and flipped by
     * allSelect.
     */
    private var mSelectAllStatus = false

    private var mTvDiscount: TextView? = null
    private var mTvTotal: TextView? = null
    /**
     * Placeholder shown whenever the full-discount list is hidden; showDefaultFullData and
     * arrayFullData keep exactly one of the two visible.
     */
    private var mTvNomalNomal: View? = null
    private var mRvFull: RecyclerView? = null
    private var mFullAdapter: ShopActivityAdapter? = null
    private var mLlBottomEdit: View? = null
    private var mTvBuy: TextView? = null
    private var mTvDelte: View? = null
    private var mIvSelect: View? = null
    private var mSmartRefreshLayout: SmartRefreshLayout? = null

    /** The cart's rows follow the edit mode of the title's 编辑/完成 button. */
    fun isEditMode(): Boolean = mActionStatus

    override fun initView2() {
        // Registered with the application here and unregistered in onDestroy.
        WyApplication.getInstance().registerActivity(this)
        val llBottomEdit = findViewById<View>(R.id.wy_activity_shop_18)
        val llBottomNormal = findViewById<View>(R.id.wy_activity_shop_19)
        setupTitleBar(
            R.id.wy_activity_shop_0,
            title = "购物车",
            rightText = "编辑",
            rightTextClick = {
                if (mActionStatus) {
                    // Leaving edit mode restores the normal bottom bar and recalculates with
                    // action 3, which changes no selection.
                    setRightText("编辑")
                    mActionStatus = false
                    llBottomEdit.visibility = View.GONE
                    llBottomNormal.visibility = View.VISIBLE

                    requestCar(3)
                    //清除某些item选中状态
                    mAdapter?.data?.let {
                        // Outside edit mode invalid goods are not counted, so any selection made
                        // on the invalid group while editing is cleared on the group and on every
                        // child.
                        it.forEach { m ->
                            if (m.isSelect && m.type == 3) {
                                m.isSelect = false
                                m.list.forEach { bean ->
                                    bean?.isSelect = false
                                }
                            }
                        }
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    // Entering edit mode only swaps the bottom bar and redraws the rows so they
                    // pick up the new mode; no request is sent.
                    setRightText("完成")
                    mActionStatus = true
                    llBottomEdit.visibility = View.VISIBLE
                    llBottomNormal.visibility = View.GONE
                    mAdapter?.notifyDataSetChanged()
                }


            }
        )
        loadingHelper = StateView(findViewById(R.id.wy_activity_shop_20), object : ResultCallback {
            override fun onResult(type: Int, error: String?, data: Any?) {
                // Retry from the state view reloads the cart through refreshList.
                refreshList()
            }
        })
        findViewById<View>(R.id.wy_activity_shop_22).setOnClickListener {
            // When everything is already selected, deselection happens locally with no
            // calculation. allSelect flips the state to false and zeroes the totals, the buttons
            // are refreshed, and the discount panel falls back to the cart's own list.
            if (mSelectAllStatus) {
                //取消全选
                allSelect()
                checkGoodsSelectStatus()
                showDefaultFullData()
                return@setOnClickListener
            }

            // Selecting all goes through the calculation first; the rows are marked only when the
            // result arrives under action 2.
            requestCar(2)
        }
        mIvSelect = findViewById<View?>(R.id.wy_activity_shop_6)


        val tvClear = findViewById<View>(R.id.wy_activity_shop_17)
        tvClear.setOnClickListener {
            DialogFactory.showTwoButtonDialog(
                null,
                this,
                "是否清空失效商品",
                "取消",
                "确认",
                object : ResultCallback {
                    override fun onResult(type: Int, error: String?, data: Any?) {
                        // Only a callback type of 1 from the dialog goes on to clear the invalid
                        // goods.
                        if (type == 1) {
                            //请求接口
                            deleteExpired()
                        }
                    }
                },
            )
        }


        mLlBottomEdit = findViewById<View?>(R.id.wy_activity_shop_16)
        mTvDelte = findViewById<View?>(R.id.wy_activity_shop_15)
        mTvDelte?.setOnClickListener {
            // Delete and checkout do nothing until hasSeletePackage finds at least one counted
            // goods row selected.
            if (hasSeletePackage()) {
                deleteSelect()

            }
        }

        mTvBuy = findViewById<TextView?>(R.id.wy_activity_shop_14)
        mTvBuy?.setOnClickListener {
            //点击结算
            if (hasSeletePackage()) {
                // The checkout result lands in the confirm-order observer, which opens
                // ConfirmOrderActivity on success.
                jiesuan()
            }
        }

        val tvManjian = findViewById<RecyclerView>(R.id.wy_activity_shop_4)
        mFullAdapter = ShopActivityAdapter()
        mFullAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as? CalculateGoodsMoneyFullgiftM
                    ?: return
                // Maps activity_range to a push dispatch type: "2" gives 1, "3" gives 3, and
                // anything else, including null, gives 0.
                when (item.activity_range) {
                    "2" -> {
                        WyApplication.getInstance().dispatchPush(
                            this@ShopCarActivity,
                            type = 1
                        )
                    }

                    "3" -> {
                        WyApplication.getInstance().dispatchPush(
                            this@ShopCarActivity,
                            type = 3
                        )
                    }

                    else -> {
                        WyApplication.getInstance().dispatchPush(
                            this@ShopCarActivity,
                            type = 0
                        )
                    }
                }
            }
        })


        mTvNomalNomal = findViewById<View?>(R.id.wy_activity_shop_21)
        tvManjian?.apply {
            layoutManager = LinearLayoutManager(this@ShopCarActivity)
            adapter = mFullAdapter
        }
        mRvFull = tvManjian
        // currentShopCarBean is still null here, so this shows the placeholder until a cart or
        // calculation supplies a discount list.
        showDefaultFullData()

        /**************************/
        //底部计算

        mTvTotal = findViewById<View?>(R.id.wy_activity_shop_11) as TextView?
        mTvDiscount = findViewById<View?>(R.id.wy_activity_shop_12) as TextView?

        mSmartRefreshLayout = findViewById<SmartRefreshLayout?>(R.id.wy_activity_shop_2)
        mSmartRefreshLayout?.apply {
            ViewHelper.initRefreshLayout(this, 1)
            setOnRefreshListener {
                // Pull-to-refresh reloads the cart, and the cart observer stops the refresh
                // animation whatever the result.
                refreshList()
            }
        }

        val rv2 = findViewById<RecyclerView>(R.id.wy_activity_shop_3)
        mAdapter = ShopCarAdapter(object : ResultCallback {
            override fun onResult(type: Int, error: String?, data: Any?) {
                // Callback types from the group adapter: 1 is a quantity change, 2 a goods
                // checkbox, 3 opening goods detail, and 4 deleting an invalid goods row.
                when (type) {
                    1 -> {
                        val changeBean = data as ShopCarChangeBean
                        needChangeNums = changeBean.nums

                        // A positive quantity is sent to the server, with changeBean and
                        // needChangeNums kept so the count-change observer can update the row
                        // afterwards. Zero or less asks whether to delete the goods instead.
                        if (Utils.parseInt(this@ShopCarActivity.needChangeNums) > 0) {
                            this@ShopCarActivity.changeBean = changeBean
                            loader = LoadingDialog.create(loader, this@ShopCarActivity)
                            viewModel?.changeGoodCount(loader, changeBean.id, needChangeNums)
                        } else {
                            //数量为0时，询问是否删除
                            loadingDialog = DialogFactory.showTwoButtonDialog(
                                loadingDialog, this@ShopCarActivity, "是否删除该商品",
                                "取消", "确认", object : ResultCallback {
                                    override fun onResult(type: Int, error: String?, data: Any?) {
                                        when (type) {
                                            1 -> {
                                                deleteGoods(changeBean.id)
                                            }
                                        }
                                        loadingDialog = null
                                    }
                                }
                            )
                        }
                    }

                    2 -> {
                        val changeBean = data as ShopCarChangeBean
                        // The toggle is applied by the calculate observer under action 0, only
                        // after the recalculation succeeds.
                        this@ShopCarActivity.changeBean = changeBean
                        requestCar(0)
                    }

                    3 -> {
                        val bean = data as ShopCarNomalBean?
                        val time = bean?.period
                        // Both location names are the literal "未知"; only the coordinates come from
                        // the view model's address.
                        val location = LocationM(
                            "未知",
                            "未知",
                            viewModel?.getAddress()?.longitude,
                            viewModel?.getAddress()?.latitude
                        )
                        NavigationHelper.toGoodsDetail(
                            this@ShopCarActivity,
                            time,
                            shanGoLocationM = ShanGoLocationM(locationM = location)
                        )
                    }

                    4 -> {
                        val shopCarNomalBean = data as ShopCarNomalBean?
                        loadingDialog = DialogFactory.showTwoButtonDialog(
                            loadingDialog, this@ShopCarActivity, "是否删除该失效商品",
                            "取消", "确认", object : ResultCallback {
                                override fun onResult(type: Int, error: String?, data: Any?) {
                                    when (type) {
                                        1 -> {
                                            deleteGoods(shopCarNomalBean?.id)
                                        }
                                    }
                                    loadingDialog = null
                                }
                            },
                        )
                    }
                }
            }
        })
        // Only these three child views report clicks: the group checkbox and the two activity
        // links handled below.
        mAdapter?.addChildClickViewIds(
            R.id.wy_adapter_shop_car_0,
            R.id.wy_adapter_shop_car_4,
            R.id.wy_adapter_shop_car_5
        )
        mAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val shopCarM = adapter.getItem(position) as? ShopCarM
                    ?: return
                // Outside edit mode the invalid group ignores child clicks.
                if (shopCarM.type == 3 && !mActionStatus) {
                    return
                }
                when (view.id) {
                    R.id.wy_adapter_shop_car_0 -> {
                        // Group checkbox: remember the group and its position, then let action 1
                        // flip it and its children when the calculation returns.
                        parentShopCarM = shopCarM
                        mItemPosition = position
                        requestCar(1)
                    }

                    R.id.wy_adapter_shop_car_4 -> {
                        val bean = shopCarM.activityInfo
                        // Opens the activity page, then closes the cart; the other link below does
                        // the same.
                        WebActivity.launchWeb(
                            this@ShopCarActivity,
                            url = bean?.activity_url
                        )
                        finish()
                    }

                    R.id.wy_adapter_shop_car_5 -> {
                        val bean = shopCarM.activityInfo
                        WebActivity.launchWeb(
                            this@ShopCarActivity,
                            url = bean?.activity_url
                        )
                        finish()
                    }
                }
            }
        })
        rv2?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }


        // The empty view is added as a hidden adapter footer, and arrayData shows it only when the
        // cart has no goods.
        val emptyView = ViewHelper.createEmptyView(
            this,
            R.drawable.wy_empty_8,
            "您的购物车空空如也",
        )
        emptyView?.let { view ->
            mAdapter?.let {
                it.addFooterView(view)
            }
            view.isVisible = false
            mEmptyView = view
        }

        mRecomendAdapter = YourLoveAdapter()
        mRecomendAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as? GoodRecommendListM
                    ?: return
                NavigationHelper.toGoodsDetail(
                    this@ShopCarActivity,
                    item.id
                )
                // Leaves the cart after opening a recommended goods page.
                finish()
            }
        })
        // Recommendations live in a second footer below the empty view and stay hidden until a
        // non-empty recommendation result arrives.
        val footerView = View.inflate(this, R.layout.wy_footer_your_hot, null)
        mFooterView = footerView.findViewById<RecyclerView?>(R.id.wy_footer_yh_1)?.apply {
            isGone = true
            layoutManager = LinearLayoutManager(this.context)
            adapter = mRecomendAdapter
        }
        mAdapter?.let { it.addFooterView(footerView) }


        // Every observer below is registered before loadingHelper.reload at the end of this
        // method.
        viewModel = ViewModelProvider(this).get(ShopCarActivityVM::class.java)
        viewModel?.getCartResult()
            ?.observe(this, Observer<BaseModel<ShopCarBean>> {

                // Stops pull-to-refresh and dismisses any loader, whatever the result.
                mSmartRefreshLayout?.finishRefresh()
                loader?.dismiss()
                when (it.error_code) {
                    0 -> {
                        loadingHelper?.dismiss()
                        // On success the rows are rebuilt, recommendations and merchant delivery
                        // types are fetched, and totals are recalculated with action 3, which
                        // leaves selection untouched.
                        arrayData(it.data)

                        viewModel?.loadRecommendList()
                        viewModel?.loadMerchants(this, mAdapter)
                        requestCar(3)
                    }

                    else -> loadingHelper?.showError()
                }

            })

        viewModel?.getRecommendListResult()
            ?.observe(this, Observer<Any> {
                val baseModel = it as BaseModel<List<GoodRecommendListM>>
                when (baseModel.error_code) {
                    0 -> {
                        // Footer visibility follows whether any recommendations came back.
                        if (baseModel.data.isNullOrEmpty()) {
                            mFooterView?.isGone = true
                        } else {
                            mFooterView?.isGone = false
                        }
                        mRecomendAdapter?.setList(baseModel.data)

                    }
                }
            })



        viewModel?.getClearInvalidResult()
            ?.observe(this, Observer<BaseModel<Any>> {
                // 清除失效商品
                loader?.dismiss()

                when (it.error_code) {
                    0 -> {
                        // needRefresh makes onDestroy post 1 on RxBus.
                        needRefresh = true
                        Toast2.getInstance().show("清除失效商品")
                        loadingHelper?.reload(false)
                    }

                    else -> {

                    }
                }

            })

        viewModel?.getDeleteGoodResult()
            ?.observe(this, Observer<BaseModel<Any>> {
                // 删除商品
                loader?.dismiss()
                when (it.error_code) {
                    0 -> {
                        // 更新列表
                        needRefresh = true

                        Toast2.getInstance().show("删除")
                        loadingHelper?.reload(false)
                    }

                    else -> {

                    }
                }
            })

        viewModel?.getChangeCountResult()
            ?.observe(this, Observer<BaseModel<Any>> {
                // 更新商品数量
                when (it.error_code) {
                    0 -> {
                        needRefresh = true

                        // The cart-count delta is the requested quantity minus the previous one:
                        // going from 2 to 5 adds 3, and going from 5 to 2 adds -3. The row's nums
                        // is overwritten only after the delta is taken.
                        changeBean?.let { change ->
                            // 更新数据
                            val oldValue = Utils.parseInt(needChangeNums)

                            val bean =
                                change.adapter.getItem(change.position)

                            val newValue = oldValue - Utils.parseInt(bean?.nums)
                            bean?.nums = needChangeNums

                            UserPrefs.instance.addCartCount(newValue)

                            mAdapter?.notifyItemChanged(change.parentPosition)
                        }

                        // Recalculates reusing the loader opened for the count change, which the
                        // calculate observer then dismisses; on failure it is dismissed here
                        // instead.
                        requestCar(3, false)
                    }

                    else -> {
                        loader?.dismiss()
                    }
                }
            })

        viewModel?.getConfirmOrderResult()
            ?.observe(this, Observer<BaseModel<ConfirmOrderM>> {
                loader?.dismiss()
                when (it.error_code) {
                    0 -> {
                        ConfirmOrderActivity.launch(
                            this,
                            ConfirmOrderIntentM(it.data)
                        )
                    }

                    else -> {

                    }
                }
            })
        viewModel?.getCalculateMoneyResult()
            ?.observe(this, Observer<BaseModel<CalculateGoodsMoneyItemsInfoM>> {
                //计算商品
                loader?.dismiss()
                when (it.error_code) {
                    0 -> {
                        val data = it.data
                        // A null or empty full_discount list falls back to the cart's own list.
                        arrayFullData(data?.full_discount)

                        mTvTotal?.text = FormatUtils.formatMoney(data?.total_money)
                        mTvDiscount?.text =
                            "优惠减:¥" + FormatUtils.formatMoney(data?.money_off_value)

                        // Applies the staged selection change only now that pricing succeeded;
                        // action 3, or any other value, only updates the totals above.
                        when (mActionType) {
                            0 -> {
                                // Action 0 flips one goods row, marks its group selected only if
                                // every goods row in it is selected, then rechecks select-all.
                                changeBean?.let { changeBean ->
                                    val bean =
                                        changeBean.adapter.getItem(changeBean.position)
                                    val oldStatus = bean?.isSelect ?: false
                                    bean?.isSelect = !oldStatus
                                    changeBean.adapter.notifyItemChanged(changeBean.position)
                                    //更改 父级勾选状态
                                    setSelectStatus(
                                        changeBean.parentPosition,
                                        changeBean.adapter
                                    )
                                    checkAllSelectStatus()
                                }
                            }

                            // Action 1 flips the group flag and sets every child to the group's
                            // new value, so a partly selected group whose flag was false becomes
                            // fully selected.
                            1 -> {
                                //点击勾选
                                mAdapter?.let { adapter ->
                                    val item =
                                        adapter.getItem(mItemPosition) as ShopCarM
                                    val oldValue = item.isSelect
                                    item.isSelect = !oldValue

                                    item.list.forEach {
                                        it?.isSelect = !oldValue
                                    }
                                    mAdapter?.notifyItemChanged(mItemPosition)
                                    checkAllSelectStatus()
                                }
                            }

                            // requestCar(2) is only issued when mSelectAllStatus was false, so
                            // allSelect normally turns it true and selects every counted group.
                            2 -> {
                                //全选

                                allSelect()
                            }
                        }

                        // Refreshes the buy and delete buttons and the checkout count after every
                        // successful calculation.
                        checkGoodsSelectStatus()
                    }

                    else -> {

                    }
                }

            })

        viewModel?.getMerchantsResult()
            ?.observe(
                this,
                Observer<BaseModel<List<OrderMerchantsBean>>> {
                    when (it.error_code) {
                        0 -> {
                            val bean = it.data
                            // Only the first group of type 1 is matched. Each of its goods takes
                            // delivery_type from the first merchant with the same period, and then
                            // the loop over groups stops.
                            if (!bean.isNullOrEmpty()) {
                                //遍历数据 判断数据 赋值
                                val data = mAdapter?.data
                                if (!data.isNullOrEmpty()) {
                                    for (item in data) {
                                        if (item.type == 1) {
                                            val bean2 = item.list
                                            if (!bean2.isNullOrEmpty()) {
                                                bean2.forEach inner1@{ bean2 ->
                                                    bean.forEach { orderShop ->
                                                        if (orderShop != null && orderShop.period == bean2?.period) {
                                                            bean2?.deliveryType =
                                                                orderShop.delivery_type
                                                            // Moves on to the next goods row once a match is
                                                            // found.
                                                            return@inner1
                                                        }
                                                    }
                                                }
                                            }
                                            break
                                        }
                                    }
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            )

        // A type 1 refresh event only marks the cart stale; the reload happens on the next
        // onResume.
        mDisposable = RxBus.getLazyInstance()
            .subscribe(RxRefreshModel::class.java, object : Action1<RxRefreshModel> {
                override fun call(model: RxRefreshModel?) {
                    model?.let {
                        when (it.type) {
                            1 -> {
                                resumeRefresh = true
                            }

                            else -> {}
                        }
                    }
                }
            })

        // Runs last, after every observer is registered.
        loadingHelper?.reload()
    }

    private var loadingDialog: Dialog? = null

    private var deleteDialog: Dialog? = null
    /**
     * Shows the calculated discount list when present, and otherwise falls back to the cart's own
     * list or the placeholder through showDefaultFullData.
     */
    private fun arrayFullData(list: List<CalculateGoodsMoneyFullgiftM?>?) {
        if (list.isNullOrEmpty()) {
            showDefaultFullData()
        } else {
            mFullAdapter?.setList(list)
            mRvFull?.isGone = false
            mTvNomalNomal?.isGone = true
        }
    }

    //展示购物车数据中的满减活动
    private fun showDefaultFullData() {
        if (currentShopCarBean?.full_discount.isNullOrEmpty()) {
            mRvFull?.isGone = true
            mTvNomalNomal?.isGone = false
        } else {
            mFullAdapter?.setList(currentShopCarBean?.full_discount)
            mRvFull?.isGone = false
            mTvNomalNomal?.isGone = true
        }
    }

    private fun deleteSelect() {
        // On confirm, the adapter is passed to deleteSelectedGoods behind a fresh loader.
        deleteDialog = DialogFactory.showTwoButtonDialog(
            deleteDialog, this, "是否删除选中商品",
            "取消", "确认", object : ResultCallback {
                override fun onResult(type: Int, error: String?, data: Any?) {
                    when (type) {
                        1 -> {
                            loader = LoadingDialog.create(loader, this@ShopCarActivity)
                            viewModel?.deleteSelectedGoods(mAdapter, loader)
                        }
                    }
                }
            },
        )


    }

    private fun deleteExpired() {
        loader = LoadingDialog.create(loader, this)
        viewModel?.deleteInvalid(mAdapter, loader)
    }

    private fun jiesuan() {
        loader = LoadingDialog.create(loader, this)
        viewModel?.submit(mAdapter, loader)
    }

    /**
     * Sums nums over every selected goods row, stopping at the first invalid group, which
     * arrayData adds last, so invalid goods never count, even in edit mode. For example, selected
     * rows with nums "2" and "3" plus one unselected row give 5.
     */
    private fun getChooseTotal(): Long {
        val list = mAdapter?.data ?: return 0L
        if (list.isNullOrEmpty()) {
            return 0L
        }
        var total = 0L
        list.forEach {

            if (it.type == 3) {
                //失效商品直接跳出
                return total
            }

            it.list.forEach { item ->
                if (item?.isSelect == true) {
                    //选中的计算才计数
                    total += Utils.parseLong(item.nums)
                }
            }
        }

        return total
    }

    /**
     * Used for an empty cart: hides the title view, the placeholder and the edit bar.
     */
    private fun hideBottom() {
        titleView?.visibility = View.GONE
        mTvNomalNomal?.visibility = View.GONE
        mLlBottomEdit?.visibility = View.GONE
    }

    //校验是否勾选 商品
    private fun checkGoodsSelectStatus() {
        // Buy and delete get the red background when something counts as selected and the pale one
        // otherwise; the buy label also shows the selected quantity from getChooseTotal.
        val enable = hasSeletePackage()
        mTvBuy?.background =
            if (enable) Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b) else Utils.getDrawable(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        mTvDelte?.background = if (enable) Utils.getDrawable(R.drawable.wy_ripple_bg_e80404_sr_cr_b) else Utils.getDrawable(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        mTvBuy?.text = "  结算（${getChooseTotal()}）"
    }

    //校验是否全选
    private fun checkAllSelectStatus() {
        val list = mAdapter?.data
        if (list.isNullOrEmpty()) {
            mIvSelect?.setBackgroundResource(R.drawable.wy_unchecked)
            return
        }
        // isAllSelect drops to false on any unselected counted group. hasItem also requires at
        // least one selected counted group, so a cart with only invalid goods outside edit mode
        // never shows as all selected.
        var isAllSelect = true
        //是否有参与判断的商品
        var hasItem = false
        list.forEach {

            if (it.type == 3 && mActionStatus == false) {
                //不是编辑状态 失效商品直接跳出、
                return@forEach
            }

            //不是编辑状态 需要排除失效商品
            if (!it.isSelect) {
                isAllSelect = false
                return@forEach
            }
            hasItem = true
        }
        mSelectAllStatus = isAllSelect && hasItem
        if (mSelectAllStatus) {
            mIvSelect?.setBackgroundResource(R.drawable.wy_checked)
        } else {
            mIvSelect?.setBackgroundResource(R.drawable.wy_unchecked)
        }
    }

    /**
     * Marks the group at position selected only when every non-null goods row in its child adapter
     * is selected. Null rows are ignored, and an empty child list leaves the group unchanged.
     */
    private fun setSelectStatus(position: Int, adapter: ShopCarAdapter2) {
        val list = adapter.data
        if (list.isNullOrEmpty()) {
            return
        }
        var allSelect = true

        list.forEach {
            if (it != null && !it.isSelect) {
                allSelect = false
                return@forEach
            }
        }


        val item: ShopCarM? = mAdapter?.getItem(position) as? ShopCarM?
        item?.isSelect = allSelect

        mAdapter?.notifyItemChanged(position)
    }


    /**
     * Toggles select-all and pushes the new state onto each group and its goods rows, skipping the
     * invalid group outside edit mode. Deselecting also resets the total and discount texts to
     * zero locally, since no calculation runs on that path.
     */
    private fun allSelect() {
        //全选
        if (mSelectAllStatus) {
            mSelectAllStatus = false
            mIvSelect?.setBackgroundResource(R.drawable.wy_unchecked)
            mTvTotal?.text = "0"
            mTvDiscount?.text = "优惠减:¥0"
        } else {
            mSelectAllStatus = true
            mIvSelect?.setBackgroundResource(R.drawable.wy_checked)
        }

        mAdapter?.data?.let {
            it.forEach { m ->
                if (m.type == 3 && mActionStatus == false) {
                    //不是编辑状态 失效商品直接跳出、
                    return@forEach
                }

                //不是编辑状态 需要排除失效商品
                m.isSelect = mSelectAllStatus
                m.list.forEach { item ->
                    item ?: return@forEach
                    item.isSelect = mSelectAllStatus
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns true at the first selected goods row. Reaching the invalid group outside edit mode
     * ends the search with false, and since that group is last this only excludes invalid goods;
     * in edit mode invalid rows count, so they can be deleted.
     */
    private fun hasSeletePackage(): Boolean {
        val list = mAdapter?.data
        if (list.isNullOrEmpty()) {
            return false
        }
        list.forEach {
            if (it.type == 3 && mActionStatus == false) {
                //不是编辑状态 失效商品直接跳出、
                return false
            }

            it.list.forEach { item ->
                if (item?.isSelect == true) {
                    return true
                }
            }
        }
        return false

    }


    //更新列表数据
    private fun refreshList() {
        // The result arrives through the cart observer, which rebuilds the rows.
        viewModel?.loadCart()
    }

    private var mRecomendAdapter: YourLoveAdapter? = null

    private var mFooterView: View? = null

    private var mEmptyView: View? = null
    private var viewModel: ShopCarActivityVM? = null


    /**
     * Set true after a successful delete, clear-invalid or count change; onDestroy then posts 1 on
     * RxBus.
     */
    private var needRefresh: Boolean? = null

    private fun deleteGoods(goodsId: String?) {
        loader = LoadingDialog.create(loader, this)
        viewModel?.deleteGood(loader, goodsId)
    }

    override fun onDestroy() {
        if (needRefresh == true) {
            RxBus.getLazyInstance().post(1)
        }

        super.onDestroy()
        // Unsubscribes after super.onDestroy and drops the application registration made in
        // initView2.
        RxBus.getLazyInstance().unsubscribe(mDisposable)
        WyApplication.getInstance().unregisterActivity(this)
    }

    /**
     * Set by the RxBus listener, then consumed and cleared once in onResume.
     */
    private var resumeRefresh: Boolean? = null

    override fun onResume() {
        super.onResume()
        if (resumeRefresh == true) {
            resumeRefresh = null
            loadingHelper?.reload(false)
        }
    }

    /**
     * Caches the payload and cart count, then either shows the empty state or rebuilds the groups
     * in a fixed order: activity groups, local, normal, invalid.
     */
    private fun arrayData(data: ShopCarBean?) {
        this@ShopCarActivity.currentShopCarBean = data

        UserPrefs.instance.setCartCount(data?.count)
        // The empty state needs all four lists to be empty or null.
        if (data?.activity.isNullOrEmpty()
            && data?.invalid.isNullOrEmpty()
            && data?.nomal.isNullOrEmpty()
            && data?.local.isNullOrEmpty()
        ) {
            //没有数据
            mAdapter?.setList(null)
            mEmptyView?.visibility = View.VISIBLE
            hideBottom()
            checkGoodsSelectStatus()
            checkAllSelectStatus()

        } else {
            mEmptyView?.visibility = View.GONE
            showBottom()
            mAdapter?.let {
                val dataMul: MutableList<ShopCarM> = mutableListOf()
                //处理优惠活动中的商品
                var ic = 101
                data?.activity?.let { activity ->
                    if (activity.isNotEmpty()) {
                        activity.forEach {
                            it ?: return@forEach
                            it.goods_info?.let { listGoods ->
                                if (listGoods.isEmpty()) {
                                    return@forEach
                                }

                                //根据 库存 重新计算 购买数量
                                val mutaGoods = mutableListOf<ShopCarNomalBean?>()
                                listGoods.forEach { goods ->
                                    goods ?: return@forEach
                                    //数量比库存大
                                    if (Utils.parseInt(goods.nums) > Utils.parseInt(goods.available_stock)) {
                                        goods.nums = goods.available_stock
                                    }

                                    if (Utils.parseInt(goods.nums) < 1) {
                                        //更新后 商品数量小于1时直接跳过不显示
                                        return@forEach
                                    }
                                    // goodHasOneIsSupportReduction becomes true once any kept
                                    // goods has is_support_reduction "1", and is never set back to
                                    // false here.
                                    if (it.goodHasOneIsSupportReduction != true) {
                                        //上方还没比较过 正常可以减数量
                                        if (goods.is_support_reduction == "1") {
                                            it.goodHasOneIsSupportReduction = true
                                        }
                                    }
                                    mutaGoods.add(goods)
                                }
                                // The group carries its activity so the link handlers in
                                // onItemChildClick can read activity_url.
                                dataMul.add(ShopCarM(ic, mutaGoods, activityInfo = it))
                                ic++
                            }
                        }
                    }
                }

                //处理本地商品
                data?.local?.let { activity ->
                    if (activity.isNotEmpty()) {
                        //根据 库存 重新计算 购买数量
                        val mutaGoods = mutableListOf<ShopCarNomalBean?>()

                        // Local goods, and normal goods below, each form a single group under the
                        // same clamp and drop rules.
                        activity.forEach { goods ->
                            goods ?: return@forEach
                            //数量比库存大
                            if (Utils.parseInt(goods.nums) > Utils.parseInt(goods.available_stock)) {
                                goods.nums = goods.available_stock
                            }

                            if (Utils.parseInt(goods.nums) < 1) {
                                //更新后 商品数量小于1时直接跳过不显示
                                return@forEach
                            }
                            mutaGoods.add(goods)
                        }

                        dataMul.add(ShopCarM(1, mutaGoods))
                    }
                }

                //处理普通商品
                data?.nomal?.let { activity ->
                    if (activity.isNotEmpty()) {
                        //根据 库存 重新计算 购买数量
                        val mutaGoods = mutableListOf<ShopCarNomalBean?>()

                        activity.forEach { goods ->
                            goods ?: return@forEach
                            //数量比库存大
                            if (Utils.parseInt(goods.nums) > Utils.parseInt(goods.available_stock)) {
                                goods.nums = goods.available_stock
                            }

                            if (Utils.parseInt(goods.nums) < 1) {
                                //更新后 商品数量小于1时直接跳过不显示
                                return@forEach
                            }
                            mutaGoods.add(goods)
                        }

                        dataMul.add(ShopCarM(2, mutaGoods))
                    }
                }
                //处理失效商品
                data?.invalid?.let { activity ->
                    if (activity.isNotEmpty()) {
                        // Invalid goods are neither clamped nor filtered.
                        dataMul.add(ShopCarM(3, activity.toMutableList()))
                    }
                }

                it.setList(dataMul)
            }
            // Recomputes the buttons and the select-all icon for the new rows.
            checkGoodsSelectStatus()
            checkAllSelectStatus()
        }

        // Resets the discount panel to the cart's own full_discount list until the recalculation
        // started by the cart observer replaces it.
        arrayFullData(null)
    }

    /**
     * Restores the title view; the placeholder and edit bar are shown again only when edit mode is
     * on.
     */
    private fun showBottom() {
        titleView?.visibility = View.VISIBLE
        if (mActionStatus) {
            mTvNomalNomal?.visibility = View.VISIBLE
            mLlBottomEdit?.visibility = View.VISIBLE
        }
    }
}
