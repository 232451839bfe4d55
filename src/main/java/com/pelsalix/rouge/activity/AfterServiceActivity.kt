/*
 * Collects an after-sales request for one order and submits it. The companion `start` packs a
 * reduced copy of the order and the service type into scheme parameters, and `getLayoutId` reads
 * them back before any view is built. `initView2` wires the widgets and subscribes to the
 * `AfterSalesViewModel` LiveData, whose observers drive the rest. Submission runs as a chain: the
 * button starts `uploadNextPicture`, which uploads one pending file at a time. Each upload result
 * stores the server path in `pictureMap` and calls it again, until `submitAfterService` sends
 * everything. For service type "3" a delivery address must be chosen; other types load refund
 * amounts instead.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AfterServiceActivityM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.model.SendPostImgM
import app.adapter.OrderInfoAdapter
import app.adapter.PostImageAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.LoadingDialog2
import app.ui.widget.StateView
import app.util.SupportChat
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.AfterSalesViewModel
import java.util.ArrayList

/**
 * 发起售后申请
 */
class AfterServiceActivity : BaseActivity() {
    companion object {
        /**
         * Serializes a new MyOrderFragmentBean holding only status, order_no, order_type,
         * goodsInfo and auction_type, so no other field of `bean` reaches the screen; a null
         * `bean` yields a bean whose five fields are all null.
         */
        fun start(
            context: Context?,
            bean: MyOrderFragmentBean?,
            serviceType: String
        ) {
            val clientParams = mutableListOf<ClientParamBean>()
            clientParams.add(ClientParamBean("login"))
            clientParams.add(ClientParamBean("serviceType", serviceType))
            clientParams.add(
                ClientParamBean(
                    "goodInfo",
                    FormatUtils.toJson(
                        MyOrderFragmentBean(
                            status = bean?.status,
                            order_no = bean?.order_no,
                            order_type = bean?.order_type,
                            goodsInfo = bean?.goodsInfo,
                            auction_type = bean?.auction_type
                        )
                    )
                )
            )
            // The activity is opened by class name through SchemeRouter. `getLayoutId` reads the
            // same "goodInfo" and "serviceType" keys back from the intent.
            SchemeRouter.instance.openScheme(
                context,
                "com.pelsalix.rouge.activity.AfterServiceActivity",
                clientParams
            )
        }
    }

    private var freeFeeText: TextView? = null//暂存费
    private var descriptionInput: EditText? = null//补充说明输入框

    private var imageAdapter: PostImageAdapter? = null
    /**
     * Passed to the picture chooser as its limit; the placeholder caption in createAddImageItem
     * spells out its own count separately.
     */
    private var imageLimit = 3//最多选择多少张
    private var pictureSelectMode = 1//图片选择模式
    /**
     * Computed once when the field is initialised, from imageLimit 3, giving 4. The deletion
     * handler and onPicturesChosen compare list sizes against it to decide whether the add
     * placeholder is shown.
     */
    private var maxImageSlots = imageLimit + 1//加上占位图片，需要多少个ui
    /**
     * Keyed by local file path. An entry whose uploadPath is empty is still to be uploaded.
     * onPicturesChosen sets this to null, and uploadNextPicture rebuilds it from pictureBean.
     */
    private var pictureMap: MutableMap<String, ChoosePictureInfoBean>? = null
    /**
     * Set just before each upload request. The upload observers write the returned server path
     * into the pictureMap entry under this key.
     */
    private var uploadKey: String? = null//当前要上传的图片key
    private var pictureBean: ChoosePictureBean? = null//选择图片回传值
    private var imageDialog: Dialog? = null
    private var loadingDialog: LoadingDialog2? = null
    /**
     * Records which background was last applied, so refreshSubmitButtonState swaps drawables only
     * when validity changes. The click handler checks isSubmitValid itself rather than this flag.
     */
    private var submitReady = false//true 可点按钮 false 不可点按钮
    private var uploadDialog: LoadingDialog? = null

    private var goodsStatus: Int? = null//物品状态 1-4（未发货，暂存，未收到货，已收到货）
    private var serviceType: String = ""//售后类型，3为换货
    private var reasonView: TextView? = null//原因选择框
    private var reasonDialog: Dialog? = null//原因选择对话框
    /**
     * Cached reason options. Null makes the next tap on the reason view fetch a fresh list; it is
     * cleared whenever the goods status changes, because the list requested depends on that
     * status.
     */
    private var reasonList: CommonDialogM? = null
    private var selectedValue: String? = null//已选择的原因
    private var afterServiceInfo: AfterServiceActivityM? = null//售后信息 暂存天数和金额
    private var submitButton: View? = null//提交按钮
    /**
     * Consulted by isSubmitValid only when serviceType is "3", but always passed to
     * applyAfterSales.
     */
    private var address: AddressManageBean? = null//收件地址
    /**
     * initView2 and the submit path read this, so getLayoutId must have run first. When fromJson
     * returns null it falls back to an empty bean, whose null order_no keeps submission disabled.
     */
    private lateinit var goodInfo: MyOrderFragmentBean//物品信息
    private var goodsAdapter: OrderInfoAdapter? = null
    private var viewModel: AfterSalesViewModel? = null
    private var addressEmptyView: View? = null
    private var addressAddView: View? = null
    private var addressInfoView: View? = null
    private var consigneeName: TextView? = null
    private var consigneePhone: TextView? = null
    private var consigneeAddress: TextView? = null
    private var statusView: TextView? = null
    private var goodsStatusDialog: Dialog? = null
    private var goodsStatusList: CommonDialogM? = null
    private var goodsStatusText: TextView? = null
    private var refundInfoText: TextView? = null
    private var tsDayText: TextView? = null

    /**
     * Besides returning the layout, this parses the intent extras into goodInfo and serviceType
     * and sets the status bar colour.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        goodInfo =
            FormatUtils.fromJson(Utils.getIntentString(intent, "goodInfo"), MyOrderFragmentBean::class.java)
                ?: MyOrderFragmentBean()
        serviceType = Utils.getIntentString(intent, "serviceType")
        return R.layout.wy_activity_after_service
    }

    /**
     * 是否可以提交
     */
    private fun isSubmitValid(): Boolean {
        // Example: serviceType "1", goodsStatus 3, a chosen reason and an order_no give true. With
        // serviceType "3" the same state also needs an address with a non-empty id. goodsStatus is
        // preset to 1, 2 or 4 in initView2 for fixed cases; otherwise it is chosen by the user.
        return if (serviceType == "3") {
            goodsStatus != null && !selectedValue.isNullOrEmpty() && !goodInfo.order_no.isNullOrEmpty() && !address?.id.isNullOrEmpty()
        } else {
            goodsStatus != null && !selectedValue.isNullOrEmpty() && !goodInfo.order_no.isNullOrEmpty()
        }
    }

    /**
     * 刷新提交按钮状态
     */
    private fun refreshSubmitButtonState() {
        // Called after each change that feeds isSubmitValid: the goods status, the reason and the
        // address.
        if (isSubmitValid()) {
            if (!submitReady) {
                submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            submitReady = true
        } else {
            if (submitReady) {
                submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            submitReady = false
        }
    }

    /**
     * Each call uploads at most one file and returns. The upload observers call back in once the
     * server answers. Example with images A and B: call 1 uploads A, its result sets A's path,
     * call 2 uploads B, and call 3 finds nothing pending and submits.
     */
    private fun uploadNextPicture() {
        // Remaining slots equal maxImageSlots only when pictureBean holds no images (4 − 0 = 4),
        // so a request without pictures goes straight to submission.
        if (getRemainingImageSlots() == maxImageSlots) {
            submitAfterService()
        } else {
            val choosePictureBean = pictureBean
            if (choosePictureBean == null || choosePictureBean.images.isNullOrEmpty()) {
                return
            }
            if (pictureMap == null) {
                pictureMap = mutableMapOf()
            }
            // Entries already in the map with a non-empty uploadPath are kept. Any other selected
            // file gets a fresh copy built from only the listed fields, so its uploadPath is left
            // at the constructor default.
            choosePictureBean.images?.forEach { choosePictureInfoBean ->
                if (pictureMap?.get(choosePictureInfoBean.path)?.uploadPath.isNullOrEmpty()) {
                    pictureMap?.put(
                        choosePictureInfoBean.path, ChoosePictureInfoBean(
                            isChoose = choosePictureInfoBean.isChoose,
                            isAll = choosePictureInfoBean.isAll,
                            folderName = choosePictureInfoBean.folderName,
                            path = choosePictureInfoBean.path,
                            width = choosePictureInfoBean.width,
                            height = choosePictureInfoBean.height,
                            isVideo = choosePictureInfoBean.isVideo,
                            duration = choosePictureInfoBean.duration
                        )
                    )
                }
            }
            if (!pictureMap.isNullOrEmpty()) {
                // mutableMapOf keeps insertion order, so files upload in selection order. The
                // return inside this inline forEach leaves uploadNextPicture itself, which stops
                // the loop after the first pending file.
                pictureMap?.forEach { (k, v) ->
                    if (v.uploadPath.isEmpty()) {
                        uploadKey = k
                        viewModel?.uploadPicture(v)
                        return
                    }
                }
            }
            // Reached when every entry in pictureMap has a server path.
            submitAfterService()
        }
    }

    /**
     * 创建添加图片的View
     */
    private fun createAddImageItem(): SendPostImgM {
        return SendPostImgM(
            4,
            "上传凭证\n（最多3张）",
            R.drawable.wy_bk_bg
        )
    }

    override fun initView2() {
        // The right-hand icon opens a customer consultation through SupportChat.
        setupTitleBar(R.id.wy_activity_after_service_0,
            "申请售后",
            rightIconId = R.drawable.wy_title_kefu_1,
            rightIconClick = View.OnClickListener {
                SupportChat.instance.startConsult(this)
            })

        if (serviceType == "3") {
            findViewById<TextView>(R.id.wy_activity_after_service_35).text =
                "换货商品"
            findViewById<TextView>(R.id.wy_activity_after_service_3).text =
                "换货信息"
        }

        // The submit button is the TextView inside an included layout. A tap starts the upload
        // chain only when the form is valid and LoadingDialog2.show() returns true. That dialog is
        // dismissed by the apply result, or by an upload result with error code −1.
        submitButton = findViewById<View>(R.id.wy_activity_after_service_18).findViewById<TextView>(R.id.wy_include_bb)
            .apply {
                text = "提交"
                setOnClickListener {
                    if (isSubmitValid()) {
                        loadingDialog = LoadingDialog2.obtain(loadingDialog, this@AfterServiceActivity)
                        if (loadingDialog?.show() == true) {
                            uploadNextPicture()
                        }
                    }
                }
            }
        val stateView = findViewById<View>(R.id.wy_activity_after_service_20)
        // These two requests are made only here, apart from the address reload in
        // onActivityResult. The refundAmountResult and addressList observers end the loading state
        // with dismiss or showError.
        setLoadingHelper(StateView(stateView, object : ResultCallback {
            override fun onResult(isOk: Int, value: String?, data: Any?) {
                if (serviceType == "3") {
                    viewModel?.loadAddressList()
                } else {
                    viewModel?.loadRefundAmount(
                        goodInfo.order_no,
                        goodInfo.order_type
                    )
                }
            }
        }))
        // The add-address entry exists only for exchange type "3". It opens the address manager
        // with request code 3, which onActivityResult handles.
        val add = findViewById<View>(R.id.wy_activity_after_service_34)
        if (serviceType != "3") {
            add.visibility = View.GONE
        } else {
            add.setOnClickListener {
                AddressManageActivity.startForResult(this, 3)
            }
        }
        addressEmptyView = findViewById(R.id.wy_activity_after_service_31)
        addressAddView = findViewById(R.id.wy_activity_after_service_32)
        addressInfoView = findViewById(R.id.wy_activity_after_service_33)
        consigneeName = findViewById(R.id.wy_activity_after_service_27)
        consigneePhone = findViewById(R.id.wy_activity_after_service_28)
        consigneeAddress = findViewById(R.id.wy_activity_after_service_29)

        goodsAdapter = OrderInfoAdapter(goodInfo.auction_type)
        findViewById<RecyclerView>(R.id.wy_activity_after_service_2).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goodsAdapter
        }
        goodsAdapter?.setList(Utils.toList(goodInfo.goodsInfo, OrderInfoGoodBean()))
        val freerView = findViewById<View>(R.id.wy_activity_after_service_21)//暂存区域
        freeFeeText = findViewById(R.id.wy_activity_after_service_23)
        tsDayText = findViewById(R.id.wy_activity_after_service_22)
        //以下是选择状态
        val selectStatusContainer = findViewById<View>(R.id.wy_activity_after_service_4)
        val statusDownArrow = findViewById<View>(R.id.wy_activity_after_service_24)
        statusDownArrow.setOnClickListener {
            statusView?.performClick()
        }
        val statusDownPaddingView = findViewById<View>(R.id.wy_activity_after_service_19)
        statusDownPaddingView.setOnClickListener {
            statusView?.performClick()
        }
        val goodsStatusView = findViewById<TextView>(R.id.wy_activity_after_service_5)
        // Order status "6" fixes goodsStatus to 2 and shows the storage-fee area, and "1" fixes it
        // to 1; both hide the chevrons so the user cannot change it. Other statuses depend on
        // serviceType. Only "1" offers a choice; "2" and "3" fix 4, and any other type leaves
        // goodsStatus null, so submit stays disabled.
        if (goodInfo.status == "6") {
            goodsStatus = 2
            goodsStatusView.text = "暂存"
            statusDownArrow.visibility = View.GONE
            statusDownPaddingView.visibility = View.GONE
            freerView.visibility = View.VISIBLE
        } else if (goodInfo.status == "1") {
            goodsStatus = 1
            goodsStatusView.text = "未发货"
            statusDownArrow.visibility = View.GONE
            statusDownPaddingView.visibility = View.GONE
            freerView.visibility = View.GONE
        } else {
            freerView.visibility = View.GONE
            when (serviceType) {
                "1" -> {
                    goodsStatusView.setOnClickListener {
                        // The two options are built once and reused on later taps.
                        if (goodsStatusList == null) {
                            val goodsStatusList = mutableListOf<CommonDialogBean>()
                            goodsStatusList.add(CommonDialogBean("未收到货"))
                            goodsStatusList.add(CommonDialogBean("已收到货"))
                            this.goodsStatusList = CommonDialogM(goodsStatusList)
                        }
                        goodsStatusDialog = DialogFactory.showListDialog(
                            goodsStatusDialog,
                            this,
                            "货物状态",
                            goodsStatusList,
                            object : ResultCallback {
                                override fun onResult(isOk: Int, value: String?, data: Any?) {
                                    // Picking a goods status drops the cached reasons and the
                                    // chosen reason, because the reason list requested depends on
                                    // goodsStatus (8 for 1–3, 7 for 4).
                                    if (isOk == 1) {
                                        statusView?.text = value
                                        if (value == "未收到货") {
                                            goodsStatus = 3
                                            reasonList = null
                                            reasonView?.text = null
                                            selectedValue = null
                                        } else if (value == "已收到货") {
                                            goodsStatus = 4
                                            reasonList = null
                                            reasonView?.text = null
                                            selectedValue = null
                                        }
                                        refreshSubmitButtonState()
                                    }
                                }
                            }
                        )
                    }
                }
                "2", "3"//换货
                -> {
                    goodsStatus = 4
                    selectStatusContainer.visibility = View.GONE
                    goodsStatusView.visibility = View.GONE
                    statusDownArrow.visibility = View.GONE
                    statusDownPaddingView.visibility = View.GONE
                }
            }
        }
        //以上是选择状态
        statusView = goodsStatusView

        //以下是选择退款、换货原因
        val reasonTitle = findViewById<TextView>(R.id.wy_activity_after_service_7)
        if (serviceType == "3") {
            reasonTitle.text = "换货原因"
        }
        // This local shadows the field of the same name, and the field is assigned from it below.
        // When no list is cached, a tap clears the current reason and asks the view model for a
        // list; the reasonList observer then builds the options and opens the dialog itself.
        val reasonView = findViewById<TextView>(R.id.wy_activity_after_service_8)
        reasonView.setOnClickListener {
            if (reasonList == null) {
                reasonDialog = null
                reasonView.text = null
                selectedValue = null
                when (serviceType) {
                    "1" -> {
                        // The loading dialog is obtained before the goodsStatus check and is
                        // handed to loadReasons. The reasonList observer hides it.
                        uploadDialog = LoadingDialog.obtain(uploadDialog, this)
                        when (goodsStatus) {
                            1, 2, 3 -> {//未发货，暂存，未收到货
                                viewModel?.loadReasons(
                                    uploadDialog,
                                    8
                                )//获取原因列表
                            }

                            4 -> {//已收到货
                                viewModel?.loadReasons(
                                    uploadDialog,
                                    7
                                )//获取原因列表
                            }

                            else -> {
                                ToastUtil.getInstance().show("请先选择货物状态")
                            }
                        }
                    }

                    "2" -> {
                        uploadDialog = LoadingDialog.obtain(uploadDialog, this)
                        viewModel?.loadReasons(
                            uploadDialog,
                            9
                        )//获取原因列表
                    }

                    "3"//换货
                    -> {
                        uploadDialog = LoadingDialog.obtain(uploadDialog, this)
                        viewModel?.loadReasons(
                            uploadDialog,
                            10
                        )//获取换货原因列表
                    }

                    else -> {

                    }
                }
            } else {
                // A cached list is shown directly without another request. A pick stores the
                // reason and re-evaluates the submit button.
                reasonDialog = DialogFactory.showListDialog(
                    reasonDialog,
                    this,
                    ViewHelper.getStringS(reasonTitle),
                    reasonList,
                    object : ResultCallback {
                        override fun onResult(isOk: Int, value: String?, data: Any?) {
                            if (isOk == 1) {
                                reasonView.text = value
                                selectedValue = value
                                refreshSubmitButtonState()
                            }
                        }
                    }
                )
            }
        }
        this.reasonView = reasonView
        // The whole row forwards its taps to the reason view.
        findViewById<View>(R.id.wy_activity_after_service_9).setOnClickListener {
            reasonView.performClick()
        }
        //以上是选择退款、换货原因
        val saveCostContainer = findViewById<View>(R.id.wy_activity_after_service_11)
        val saveCostTipView =
            findViewById<View>(R.id.wy_activity_after_service_25)
        // Exchange requests have no refund amount, so the cost rows are hidden.
        if (serviceType == "3") {
            saveCostContainer.visibility = View.GONE
            saveCostTipView.visibility = View.GONE
        }
        goodsStatusText = findViewById(R.id.wy_activity_after_service_12)
        refundInfoText = findViewById(R.id.wy_activity_after_service_13)

        //补充说明输入框
        descriptionInput = findViewById<EditText>(R.id.wy_activity_after_service_15).apply {
            // Input is capped at the length from resources, and the newline filter from ViewHelper
            // is applied.
            filters = arrayOf(
                InputFilter.LengthFilter(Utils.getInteger(R.integer.wy_max_text_length)),
                ViewHelper.NewlineInputFilter()
            )
        }
        // The grid starts with only the add placeholder.
        imageAdapter = PostImageAdapter().apply {
            val list = mutableListOf<SendPostImgM>()
            list.add(createAddImageItem())
            setList(list)
            addChildClickViewIds(R.id.wy_adapter_spi_3)//删除图标
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val bean = adapter.getItem(position) as SendPostImgM
                    // Adapter positions match pictureBean.images indexes because onPicturesChosen
                    // builds the adapter list in the same order and puts the placeholder last.
                    // This lets one position remove the file from both.
                    if (view.id == R.id.wy_adapter_spi_3) {// 删除按钮
                        if (bean.type == 0 || bean.type == 3) {//图片或者视频
                            // The cached chooser dialog is dropped, so the next
                            // showChoosePictureDialog call receives null instead of the old
                            // dialog.
                            imageDialog = null
                            pictureMap?.remove(bean.string)
                            imageAdapter?.let { adpt ->
                                pictureBean?.images?.removeAt(position)
                                adpt.removeAt(position)
                                val size = pictureBean?.images?.size ?: 0
                                // With no files left the grid is reset to just the placeholder.
                                // When 3 files remain (maxImageSlots − 1), the placeholder is
                                // appended again, mirroring onPicturesChosen, which leaves it out
                                // only when the list already holds 4 items.
                                if (size == 0) {
                                    val images = mutableListOf<SendPostImgM>()
                                    images.add(createAddImageItem())
                                    adpt.setList(images)
                                } else if (size == maxImageSlots - 1) {
                                    adpt.addData(createAddImageItem())
                                }
                            }
                        }
                    }
                }
            })
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val bean = adapter.getItem(position) as SendPostImgM
                    if (bean.type == 4) {
                        // The chooser receives the current selection and imageLimit. Selections
                        // come back through onActivityResult under request codes 1 or 2.
                        imageDialog = DialogFactory.showChoosePictureDialog(
                            imageDialog,
                            this@AfterServiceActivity,
                            1,
                            pictureBean,
                            imageLimit
                        )
                    } else if (bean.type == 0) {
                        // Builds the preview list from image and video cells, skipping the
                        // placeholder. Because the placeholder is last, the tapped adapter
                        // position is also the index in this list; tapping the second image opens
                        // the preview at index 1.
                        imageAdapter?.data?.let { imageList ->
                            val list = ArrayList<ChoosePictureInfoBean>()
                            imageList.forEach {
                                if (it.type == 0 || it.type == 3) {
                                    val imageInfo =
                                        if (it.choosePictureInfoBean != null) it.choosePictureInfoBean!! else ChoosePictureInfoBean(
                                            path = it.string ?: "",
                                            isVideo = it.type == 3
                                        )
                                    imageInfo.path = it.string ?: ""
                                    imageInfo.isVideo = it.type == 3
                                    list.add(imageInfo)
                                }
                            }
                            PicturePreviewActivity.start(
                                this@AfterServiceActivity,
                                list,
                                position,
                                false
                            )
                        }
                    } else if (bean.type == 3) {
                        VideoPreviewActivity.start(
                            this@AfterServiceActivity,
                            bean.string,
                            false
                        )
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.wy_activity_after_service_16).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = imageAdapter
        }
        // Every observer below is registered before viewModel is set, so no request can be made
        // until they exist.
        val afterSalesViewModel = ViewModelProvider(this).get(AfterSalesViewModel::class.java)
        // On success this fills the refund amount and its explanation. Order status "6" also shows
        // the storage days and the storage fee deducted from the refund.
        afterSalesViewModel.refundAmountResult.observe(this, Observer<BaseModel<AfterServiceActivityM>> { value ->
            if (value.error_code != 0) {
                loadingHelper?.showError()
            } else {
                loadingHelper?.dismiss()
                afterServiceInfo = value.data
                goodsStatusText?.text =
                    "¥${FormatUtils.formatDecimal(afterServiceInfo?.refund_money)}"

                if (goodInfo.status == "6") {
                    refundInfoText?.text = "不可修改，最多¥${
                        FormatUtils.formatDecimal(
                            afterServiceInfo?.refund_money
                        )
                    }，含运费¥${FormatUtils.formatDecimal(afterServiceInfo?.express_fee)}，暂存费-¥${FormatUtils.formatDecimal(afterServiceInfo?.ts_free)}"
                    tsDayText?.text = "${afterServiceInfo?.ts_day ?: 0}天"
                    freeFeeText?.text =
                        "¥${FormatUtils.formatDecimal(afterServiceInfo?.ts_free)}"//暂存费
                } else {
                    refundInfoText?.text =
                        "不可修改，最多¥${FormatUtils.formatDecimal(afterServiceInfo?.refund_money)}，含运费¥${
                            FormatUtils.formatDecimal(
                                afterServiceInfo?.express_fee
                            )
                        }"
                }
            }
        })
        // The loading dialog is dismissed whatever the outcome. On success, refresh events 2 and 7
        // are posted and the after-service flow in WyApplication is finished. The success dialog's
        // callback then opens the request details for this order and closes this screen.
        afterSalesViewModel.applyResult.observe(this, Observer<BaseModel<Any>> { value ->
            loadingDialog?.dismiss()
            if (value.error_code == 0) {
                RxBus.getInstance().postRefresh(2)
                RxBus.getInstance().postRefresh(7)
                WyApplication.getInstance().finishAfterServiceProcess()
                DialogFactory.showSubmitSuccessDialog(this, object : ResultCallback {
                    override fun onResult(isOk: Int, value: String?, data: Any?) {
                        AfterServiceInfoActivity.start(
                            this@AfterServiceActivity,
                            goodInfo
                        )
                        finish()
                    }
                })
            }
        })
        //处理文件上传结果
        afterSalesViewModel.uploadResult.observe(this, Observer<BaseModel<Any>> { value ->
            if (value.error_code == 0) {
                //一张图片上传完毕
                Utils.logDebug("图片上传完成")
                // On success error_msg carries the uploaded file's server path. Error code −1 only
                // dismisses the loading dialog, leaving that entry's uploadPath empty, so a later
                // submit uploads it again.
                val imgPath = value.error_msg.toString()
                uploadKey?.let {
                    pictureMap?.get(it)?.uploadPath = imgPath
                }
                uploadNextPicture()
            } else if (value.error_code == -1) {
                loadingDialog?.dismiss()
            }
        })
        afterSalesViewModel.videoUploadResult.observe(
            this,
            Observer<BaseModel<Any>> { value ->
                if (value.error_code == 0) {
                    //视频上传完毕
                    Utils.logDebug("视频上传完成")
                    // Same handling as image uploads. Error code 1 reports progress: error_msg is
                    // parsed as an integer and passed to the loading dialog.
                    val imgPath = value.error_msg.toString()
                    uploadKey?.let {
                        pictureMap?.get(it)?.uploadPath = imgPath
                    }
                    uploadNextPicture()
                } else if (value.error_code == 1) {
                    loadingDialog?.setProgress(
                        Utils.parseInt(
                            value.error_msg.toString()
                        )
                    )
                } else if (value.error_code == -1) {
                    loadingDialog?.dismiss()
                }
            })
        // Ends the loading state and picks an address to show from the returned list.
        afterSalesViewModel.addressList.observe(this, Observer<BaseModel<AddressManageM>> { value ->
            if (value.error_code != 0) {
                loadingHelper?.showError()
            } else {
                loadingHelper?.dismiss()
                showAddressList(value.data?.list)
            }
        })
        // The loading dialog is hidden on any answer. Entries with empty content are left out of
        // the options. reasonList is assigned before the loop, and the loop fills the same list
        // object. A non-zero error code only hides the dialog.
        afterSalesViewModel.reasonList.observe(this, Observer<BaseModel<List<OderTextM>>> { value ->
            uploadDialog?.hide()
            if (value.error_code == 0) {
                val list = Utils.toArrayList(value.data)
                if (!list.isNullOrEmpty()) {
                    val l = mutableListOf<CommonDialogBean>()
                    reasonList = CommonDialogM(l)
                    for (bean in list) {
                        if (!bean.content.isNullOrEmpty()) {
                            l.add(CommonDialogBean(bean.content))
                        }
                    }
                    reasonDialog = DialogFactory.showListDialog(
                        reasonDialog,
                        this,
                        ViewHelper.getStringS(reasonTitle),
                        reasonList,
                        object : ResultCallback {
                            override fun onResult(isOk: Int, value: String?, data: Any?) {
                                if (isOk == 1) {
                                    reasonView.text = value
                                    selectedValue = value
                                    refreshSubmitButtonState()
                                }
                            }
                        }
                    )
                } else {
                    ToastUtil.getInstance().show("数据不存在")
                }
            }
        })
        viewModel = afterSalesViewModel
        // Puts the state view into its loading state. The refund or address observers later
        // dismiss it or show an error.
        loadingHelper?.showLoading()
    }

    /**
     * 显示收件地址数据
     */
    private fun showAddressList(addressArray: List<AddressManageBean?>?) {
        // Example: with no address chosen yet, the first item marked is_default "1" is shown. If
        // address id "12" was chosen, the item with id "12" is shown. If nothing matches, the
        // first item, which may be null, is used.
        val id = address?.id//如果原来收件地址存在，则显示原来的地址item，否则显示默认地址
        var addressBean: AddressManageBean? = null
        if (!addressArray.isNullOrEmpty()) {
            addressBean = addressArray[0]
            for (bean in addressArray) {
                if (bean != null && (if (id.isNullOrEmpty()) bean.is_default == "1" else bean.id == id)) {
                    addressBean = bean
                    break
                }
            }
        }
        showAddress(addressBean)
    }

    /**
     * Counts the placeholder as a slot: 2 chosen files give 4 − 2 = 2.
     */
    private fun getRemainingImageSlots(): Int {
        val count = pictureBean?.images?.size ?: 0
        return maxImageSlots - count
    }

    /**
     * 处理从相册、拍照或者其他界面回传过来的图片
     */
    private fun onPicturesChosen(data: Intent?) {
        // The new selection replaces pictureBean wholesale. Videos become type 3 cells and images
        // type 0, and the placeholder is added unless the list already has 4 items. The adapter is
        // updated only when the selection holds files.
        imageAdapter?.let { adapter ->
            val bean: ChoosePictureBean? =
                data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
            bean?.let { chooseBean ->
                pictureBean = chooseBean
                val list = mutableListOf<SendPostImgM>()
                if (!pictureBean?.images.isNullOrEmpty()) {
                    pictureBean?.images?.forEach {
                        if (it.isVideo) {
                            list.add(SendPostImgM(3, it.path, choosePictureInfoBean = it))
                        } else {
                            list.add(SendPostImgM(0, it.path, choosePictureInfoBean = it))
                        }
                    }
                    if (list.size != maxImageSlots) {
                        list.add(createAddImageItem())
                    }
                    adapter.setList(list)
                }
                imageDialog = null
                // With pictureMap set to null, the next submit rebuilds it from the new selection,
                // so uploads done before this selection are not reused.
                pictureMap = null
            }
        }
    }

    /**
     * 提交附带图片等数据到服务器
     */
    private fun submitAfterService() {
        // Image paths are joined with commas and the trailing comma is cut: "A,B," becomes "A,B".
        // If several videos were chosen, the last one iterated wins.
        var imageIds = ""
        var videoId = ""
        if (!pictureMap.isNullOrEmpty()) {
            pictureMap?.forEach { (_, v) ->
                if (v.isVideo) {
                    videoId = v.uploadPath
                } else {
                    imageIds = "$imageIds${v.uploadPath},"
                }
            }
            if (imageIds.length > 1) {
                imageIds = imageIds.substring(0, imageIds.length - 1)
            }
        }
        // afterServiceInfo stays null for exchange requests, because refund amounts are loaded
        // only for other service types. Its storage days, storage fee and refund money then go out
        // as null.
        viewModel?.applyAfterSales(
            goodInfo.order_no,
            goodInfo.order_type,
            serviceType,
            goodsStatus,
            selectedValue,
            afterServiceInfo?.ts_day,
            afterServiceInfo?.ts_free,
            afterServiceInfo?.refund_money,
            ViewHelper.getContent(descriptionInput),
            imageIds,
            videoId,
            address
        )
    }

    private fun showAddress(address: AddressManageBean?) {
        // A null address shows the empty and add views. A non-null one shows the consignee, phone
        // and a space-joined province, city, town and street line.
        if (address == null) {
            addressEmptyView?.visibility = View.VISIBLE
            addressAddView?.visibility = View.VISIBLE
            addressInfoView?.visibility = View.GONE
        }
        this.address = address
        if (address != null) {
            addressEmptyView?.visibility = View.GONE
            addressAddView?.visibility = View.GONE
            addressInfoView?.visibility = View.VISIBLE
            consigneeName?.text = address.consignee
            consigneePhone?.text = address.consignee_phone
            consigneeAddress?.text =
                "${address.province_name} ${address.city_name} ${address.town_name} ${address.address}"
        }
        // The address feeds isSubmitValid for type "3", so the button state is refreshed after
        // every change.
        refreshSubmitButtonState()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Codes 1 and 2 both carry a picture selection under the "chooseImg" extra.
                1, 2 -> {
                    onPicturesChosen(data)
                }

                // 3 matches AddressManageActivity.startForResult(this, 3). An item without an id makes the
                // list reload, and showAddressList then picks again.
                3 -> {//获取地址
                    val addressBean: AddressManageBean? =
                        data?.getSerializableExtra("item") as AddressManageBean?
                    val id = addressBean?.id
                    if (id.isNullOrEmpty()) {
                        viewModel?.loadAddressList()
                    } else {
                        showAddress(addressBean)
                    }
                }
            }
        }
    }
}
