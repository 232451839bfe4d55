/*
 * Lets a seller compose a wine auction listing (title, description, five image slots, one chosen
 * good) and keeps it as a local draft in SendAuctionDraftCache. initView2 wires the views, creates
 * the view model, then builds the draft from the intent. For a resubmission, the detail response
 * fills the draft before the good list is requested. The good-list response goes through
 * selectGood(…, true), which copies the draft into the views and stores an MD5 snapshot of its
 * JSON. saveDraft copies the views back and writes only when the hash differs from that snapshot.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.adapter.SendAuctionImgAdapter
import app.cache.SendAuctionDraftCache
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.OrderPopups
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SendAuctionViewModel2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.SendAuctionDetailM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendAuctionImgM
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import com.pelsalix.rouge.model.SendWineAuctionGoodM
import com.pelsalix.rouge.view.MyEditText

import java.util.ArrayList

class SendWineAuctionActivity : BaseActivity() {


    /**
     * Key for both draft parts in SendAuctionDraftCache: the intent's draftId, or the current time
     * in milliseconds when none was passed.
     */
    private var draftId: String? = null
    /**
     * When this is "1", saveDraft writes only when forced, and onDetailLoadedResult skips caching
     * the first draft part.
     */
    private var notSaveDraft: String? = null
    var draft: SendAuctionDraft1M? = null
    /**
     * MD5 of the draft's JSON, taken once the good list has loaded. While it is null, saveDraft
     * stores nothing unless notSaveDraft is "1".
     */
    private var lastDraftSnapshot: String? = null
    /**
     * True until the first changed draft is saved, then null, so deleteDraft is called at most
     * once per activity instance.
     */
    private var shouldSaveDraft: Boolean? = true
    private var adapter: SendAuctionImgAdapter? = null

    var viewModel: SendAuctionViewModel2? = null
    private var progressDialog: LoadingDialog? = null
    var goodListData: SendWineAuctionGoodM? = null
    var selectedGood: SendWineAuctionGoodBean? = null
    private var viewGuqing: View? = null
    private var viewGuqingMargin: View? = null
    private var tvGuqing: TextView? = null
    private var dlgGoodList: Dialog? = null
    private var etTitle: MyEditText? = null
    private var etDes: MyEditText? = null
    private var nextView: TextView? = null
    private var errorLayout: View? = null
    private var tv_error: TextView? = null
    private var tvDataType1: TextView? = null
    private var tvDataType3: TextView? = null
    private var tvDataType4: TextView? = null
    private var tvDataType5: TextView? = null
    private var tvDataType6: TextView? = null
    private var tvDataType7: TextView? = null


    companion object {
        /**
         * Same as openDraft; kept as a shorter entry point with the same defaults.
         */
        fun start(context: Context?, draftId: String?, period: String?, periodsType: String?, mainOrderNo: String?, packageId: String?,
                  paymentAmount: String?, auctionId: String? = null, notSaveDraft: String? = null) =
            openDraft(context, draftId, period, periodsType, mainOrderNo, packageId, paymentAmount, auctionId, notSaveDraft)

        /**
         * Opens the screen only for a logged-in seller, passing each argument as a named parameter
         * through SchemeRouter. auction_id and notSaveDraft are added only when non-empty, which
         * is how initView2 later tells a resubmission from a new listing. A logged-out user is
         * sent to login, and a logged-in non-seller gets a dialog instead.
         */
        fun openDraft(
            context: Context?,
            draftId: String?,
            period: String?,
            periodsType: String?,
            mainOrderNo: String?,
            packageId: String?,
            paymentAmount: String?,
            auctionId: String? = null,
            notSaveDraft: String? = null
        ) {
            if (UserPrefs.isLogin()) {
                if (UserPrefs.isAuctionSeller()) {
                    val params = ArrayList<ClientParamBean>()
                    params.add(ClientParamBean("login"))
                    params.add(ClientParamBean("draftId", draftId))
                    params.add(ClientParamBean("period", period))
                    params.add(ClientParamBean("periods_type", periodsType))
                    params.add(ClientParamBean("main_order_no", mainOrderNo))
                    params.add(ClientParamBean("package_id", packageId))
                    params.add(ClientParamBean("payment_amount", paymentAmount))
                    if (auctionId.isNullOrEmpty().not()) {
                        params.add(ClientParamBean("auction_id", auctionId))
                    }
                    if (notSaveDraft.isNullOrEmpty().not()) {
                        params.add(ClientParamBean("notSaveDraft", notSaveDraft))
                    }
                    SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.SendWineAuctionActivity", params)
                } else {
                    DialogFactory.showSendAuctionRnDialog(context)
                }
            } else {
                LoginActivity.start(context)
            }
        }
    }

    /**
     * Also sets the status bar colour as a side effect before the layout id is returned.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_wine_auction
    }

    override fun initView2() {
        notSaveDraft = Utils.getIntentString(intent, "notSaveDraft")
        val auctionId = Utils.getIntentString(intent, "auction_id")
        WyApplication.getInstance().addSendAuctionActivity(this)
        // The title bar's back action saves the draft before finishing, so leaving this way keeps
        // edits just like the system back key.
        setupTitleBar(R.id.wy_activity_swa_title, "发布拍品", null, View.OnClickListener {
            saveDraft()
            finish()
        }, null, null, null, null, null, null)
        // On the state view's callback, a resubmission reloads the auction detail, and any other
        // case reloads the good list for the current draft. Both go through viewModel, which is
        // null until observeViewModel runs.
        setLoadingHelper(StateView(findViewById(R.id.wy_activity_swa_load), object : ResultCallback {
            override fun onResult(resultCode: Int, message: String?, data: Any?) {
                if (auctionId.isNotEmpty()) {
                    viewModel?.resubmitDetail(auctionId)
                } else {
                    viewModel?.loadGoodByDraft(draft)
                }
            }
        }))


        viewGuqing = findViewById(R.id.wy_activity_swa_good_ui)
        viewGuqing?.setOnClickListener {
            showGoodChooserDialog()
        }
        viewGuqingMargin = findViewById(R.id.wy_activity_swa_good_ui_margin)
        tvGuqing = findViewById(R.id.wy_activity_swa_good_ui_title)

        errorLayout = findViewById(R.id.wy_activity_swa_error_ui)
        tv_error = findViewById(R.id.wy_activity_swa_error_ui_title)



        initTitleInput()
        initDescInput()
        initImgList()
        initDataTypeViews()



        // The button's colour is only a hint, so validity is checked again on click.
        // saveDraft(true) writes the draft even when notSaveDraft is "1", because the next screen
        // is given draftId to find it.
        nextView = findViewById<View>(R.id.wy_activity_swa_btn)!!.findViewById<TextView>(R.id.wy_include_bb)!!.apply {
            text = "下一步"
            setOnClickListener {
                if (isInputValidNow()) {
                    saveDraft(true)
                    SendAuctionActivity.launch(this@SendWineAuctionActivity, draftId, selectedGood, notSaveDraft)
                }
            }
        }

        // Creates viewModel; earlier safe calls on it do nothing. startPolling needs it, so it
        // must come after this line.
        observeViewModel()
        initDraft(auctionId)
        // Each polling result saves the draft and calls startPolling again, so polling repeats
        // until the activity is destroyed.
        viewModel?.startPolling()

        loadingHelper?.showContent()
    }







    /**
     * Sets up the title field, limited to 80 characters with newlines filtered out. Its counter
     * shows the trimmed length, and every edit rechecks the next button. The button beside it
     * opens the Chinese/English title menu.
     */
    fun initTitleInput() {
        val tvTitleCount = findViewById<TextView>(R.id.wy_activity_swa_title_count)!!
        etTitle = findViewById(R.id.wy_activity_swa_title_edit)
        val hint = "请输入拍品的标题"
        val hintSpan = "（必填）"
        val hint2 = "$hint$hintSpan"
        val hintText = SpannableString(hint2)
        // 8 is the length of hint, where the "required" suffix starts in hint2; the span is meant
        // to grey only that suffix.
        ViewHelper.setColorSpans(hintText, hint2, arrayOf(hintSpan), arrayOf(8), "#BBBBBB")
        etTitle?.hint = hintText
        etTitle?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(80), ViewHelper.NewlineInputFilter())
        etTitle?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter uses the trimmed length, while the length filter limits the raw
                // text, so "  ab " shows 2/80.
                val length = ViewHelper.getTrimmedLength(etTitle)
                if (length > 0) {
                    // For 12 characters the text is "12/80", and the "12" at offset 0 is drawn
                    // red; zero is shown without colour.
                    ViewHelper.setColorSpanText(tvTitleCount, "$length/80", arrayOf(length.toString()), arrayOf(0), "#E80404")
                } else {
                    tvTitleCount.text = "$length/80"
                }
                refreshNextButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        val titleGet = findViewById<View>(R.id.wy_activity_swa_title_get)!!
        titleGet.setOnClickListener(TitleMenuClickListener(titleGet, this))
    }

    /**
     * Shows a two-entry menu and matches the tapped entry by its text: "英文标题" puts the selected
     * good's English name in the title, "中文标题" its Chinese name. With no good selected the value
     * passed is null.
     */
    fun showTitleMenuPopup(anchor: View) {
        val contentList = ArrayList<String>()
        contentList.add("中文标题")
        contentList.add("英文标题")
        OrderPopups.showContentMenu(this, anchor, contentList, object : ResultCallback {
            override fun onResult(resultCode: Int, message: String?, data: Any?) {
                if (message != null) {
                    when (message) {
                        "英文标题" -> {
                            ViewHelper.setEditTextValue(etTitle, selectedGood?.en_product_name)
                        }

                        "中文标题" -> {
                            ViewHelper.setEditTextValue(etTitle, selectedGood?.cn_product_name)
                        }
                    }
                }

            }
        }, -Utils.dpToPx(44f), -Utils.dpToPx(4f), R.drawable.wy_menu_top1)
    }


    /**
     * Same pattern as the title input, but with a 1000-character limit and no newline filter; 18
     * is the length of hint.
     */
    private fun initDescInput() {
        val tvDescCount = findViewById<TextView>(R.id.wy_activity_swa_des_count)!!
        etDes = findViewById(R.id.wy_activity_swa_des_edit)
        val hint = "请简单描述拍品，包括特点、瑕疵说明等"
        val hintSpan = "（必填）"
        val h = "$hint$hintSpan"
        val hintText = SpannableString(h)
        ViewHelper.setColorSpans(hintText, h, arrayOf(hintSpan), arrayOf(18), "#BBBBBB")
        etDes?.hint = hintText
        etDes?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
        etDes?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = ViewHelper.getTrimmedLength(etDes)
                if (length > 0) {
                    ViewHelper.setColorSpanText(tvDescCount, "$length/1000", arrayOf(length.toString()), arrayOf(0), "#E80404")
                } else {
                    tvDescCount.text = "$length/1000"
                }
                refreshNextButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * Tapping an empty slot other than the cover records its position and opens the picture
     * chooser with request code 1. That result reaches onActivityResult, and the upload observer
     * writes the URL into the recorded slot. Tapping a filled slot previews its image instead.
     */
    private fun initImgList() {
        findViewById<View>(R.id.wy_activity_swa_img_hint)!!.setOnClickListener {
            DialogFactory.showSendAuctionImgHintDialog(this)
        }

        adapter = SendAuctionImgAdapter(findViewById<RecyclerView>(R.id.wy_activity_swa_img_rv)).apply {
            addChildClickViewIds(R.id.wy_adapter_sai_delete)
            // Child clicks on each slot's delete view go to DeleteImageClickListener, which clears
            // the slot and rechecks the button.
            setOnItemChildClickListener(DeleteImageClickListener(this, this@SendWineAuctionActivity))
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(_adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    (_adapter.getItem(position) as? SendAuctionImgM)?.let { itemData ->
                        if (itemData.uploadImg.isNullOrEmpty()) {
                            if (itemData.type != 1) {
                                // Must be set before the chooser opens, because the upload
                                // observer reads it later. Tapping another empty slot before the
                                // upload finishes redirects the result to that slot.
                                currentImgPosition = position
                                DialogFactory.showChoosePictureDialog(null, this@SendWineAuctionActivity, 1)
                            }
                        } else {
                            // The preview gets a single-image list built from the slot's URL via
                            // Utils.toPreviewUrl.
                            val image = ChoosePictureInfoBean(path = "", isVideo = false)
                            image.path = Utils.toPreviewUrl(itemData.uploadImg)
                            val images = ArrayList<ChoosePictureInfoBean>()
                            images.add(image)
                            PicturePreviewActivity.launcher.start(this@SendWineAuctionActivity, images)
                        }
                    }
                }
            })
        }
    }

    /**
     * The slot index the next uploaded picture is written into; shared between the item click
     * handler and the upload observer.
     */
    private var currentImgPosition = 0
    /**
     * Finds the good's type label and five included rows (name, country, capacity, region, grape).
     * It sets each row's title and keeps its content view for selectGood to fill.
     */
    fun initDataTypeViews() {

        tvDataType1 = findViewById<TextView>(R.id.wy_activity_swa_data_type1)
        findViewById<View>(R.id.wy_activity_swa_data_type_item_1).apply {
            findViewById<TextView>(R.id.wy_include_activity_swa_ti_title)!!.apply {
                text = "名称"
            }
            tvDataType3 = findViewById<TextView>(R.id.wy_include_activity_swa_ti_content)
        }
        findViewById<View>(R.id.wy_activity_swa_data_type_item_2).apply {
            findViewById<TextView>(R.id.wy_include_activity_swa_ti_title)!!.apply {
                text = "产国"
            }
            tvDataType4 = findViewById<TextView>(R.id.wy_include_activity_swa_ti_content)
        }
        findViewById<View>(R.id.wy_activity_swa_data_type_item_3).apply {
            findViewById<TextView>(R.id.wy_include_activity_swa_ti_title)!!.apply {
                text = "容量"
            }
            tvDataType5 = findViewById<TextView>(R.id.wy_include_activity_swa_ti_content)
        }
        findViewById<View>(R.id.wy_activity_swa_data_type_item_4).apply {
            findViewById<TextView>(R.id.wy_include_activity_swa_ti_title)!!.apply {
                text = "产区"
            }
            tvDataType6 = findViewById<TextView>(R.id.wy_include_activity_swa_ti_content)
        }
        findViewById<View>(R.id.wy_activity_swa_data_type_item_5).apply {
            findViewById<TextView>(R.id.wy_include_activity_swa_ti_title)!!.apply {
                text = "品种"
            }
            tvDataType7 = findViewById<TextView>(R.id.wy_include_activity_swa_ti_content)
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(SendAuctionViewModel2::class.java)
        viewModel?.run {
            // On success the uploaded image's address is read from error_msg and stored in the
            // recorded slot. On any other code only the progress dialog is hidden and the slot
            // stays as it was.
            getPictureUpload().observe(this@SendWineAuctionActivity, Observer { response: BaseModel<Any> ->
                progressDialog?.hide()
                if (response.error_code == 0) {
                    adapter?.getItem(currentImgPosition)?.let {
                        it.uploadImg = response.error_msg.toString()
                    }
                    adapter?.notifyItemChanged(currentImgPosition)
                    refreshNextButton()
                }
            })
            getPollingResult().observe(this@SendWineAuctionActivity, Observer { response: BaseModel<Any> ->
                if (isDestroyed) {
                    return@Observer
                }
                saveDraft()
                viewModel?.startPolling()
            })
            getGoodInfo().observe(this@SendWineAuctionActivity, Observer { response: BaseModel<SendWineAuctionGoodM> -> this@SendWineAuctionActivity.onGoodListLoadedResult(response) })
            getAuctionDetail().observe(this@SendWineAuctionActivity, Observer { response: BaseModel<SendAuctionDetailM> -> this@SendWineAuctionActivity.onDetailLoadedResult(response) })
        }
    }


    /**
     * Valid only when the trimmed title and description are non-empty, every slot has an uploaded
     * image, and a good is selected. A null adapter or an empty slot list skips the image check.
     */
    fun isInputValidNow(): Boolean {
        if (ViewHelper.getTrimmedLength(etTitle) == 0) {
            return false
        }
        if (ViewHelper.getTrimmedLength(etDes) == 0) {
            return false
        }
        adapter?.data?.let {
            for (item in it) {
                if (item.uploadImg.isNullOrEmpty()) {
                    return false
                }
            }
        }
        if (selectedGood == null) {
            return false
        }
        return true
    }

    /**
     * Only swaps the button's background between the active and faded drawables; the click handler
     * repeats the check.
     */
    fun refreshNextButton() {
        if (isInputValidNow()) {
            nextView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            nextView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }

    /**
     * With no draftId in the intent, a fresh time-based id and an empty draft are used. With an
     * id, the cached draft is loaded, or a new one is made with that id when the cache has none.
     * In every case the order fields and resubmission id from the intent are then written over it.
     */
    private fun initDraft(auctionId: String?) {
        val id = Utils.getIntentString(intent, "draftId")
        if (id.isEmpty()) {
            draftId = System.currentTimeMillis().toString()
        } else {
            draftId = id
            draft = SendAuctionDraftCache.getDraft1(id)
        }
        if (draft == null) {
            draft = SendAuctionDraft1M(1, draftId ?: "")
        }
        draft?.apply {
            this.period = Utils.getIntentString(this@SendWineAuctionActivity.intent, "period")
            this.order_type = Utils.getIntentString(this@SendWineAuctionActivity.intent, "periods_type")
            this.order_no = Utils.getIntentString(this@SendWineAuctionActivity.intent, "main_order_no")
            this.package_id = Utils.getIntentString(this@SendWineAuctionActivity.intent, "package_id")
            this.payment_amount = Utils.getIntentString(this@SendWineAuctionActivity.intent, "payment_amount")
            this.reSendAuctionId = auctionId
        }
    }

    /**
     * Shows the draft's reject remark, or hides the error area when there is none. It then fills
     * both text fields and replaces the adapter list with exactly five slots, types 1 to 5, taken
     * from the draft's image fields.
     */
    private fun fillFromDraft() {
        draft?.run {
            if (this.reject_remark.isNullOrEmpty()) {
                errorLayout?.visibility = View.GONE
            } else {
                tv_error?.text = this.reject_remark
            }
            ViewHelper.setEditTextValue(etTitle, this.title)
            ViewHelper.setEditTextValue(etDes, this.des)
            adapter?.setList(ArrayList<SendAuctionImgM>().apply {
                add(SendAuctionImgM(1, this@run.cover))
                add(SendAuctionImgM(2, this@run.zbCover))
                add(SendAuctionImgM(3, this@run.bbCover))
                add(SendAuctionImgM(4, this@run.pkCover))
                add(SendAuctionImgM(5, this@run.jywzCover))
            })
        }
    }


    /**
     * Picks a good by index and copies its details into the draft and the info rows. Its product
     * image becomes the cover. An index out of range, such as -1, leaves selectedGood unchanged.
     * With needRefreshAll, the views are rebuilt from the draft and the snapshot is retaken.
     */
    fun selectGood(index: Int, needRefreshAll: Boolean = false) {
        goodListData?.list?.let {
            if (it.isNotEmpty() && it.size > index && index >= 0) {
                selectedGood = it.get(index)
                selectedGood?.run {
                    draft?.selectGoodId = this.id
                    draft?.cover = Utils.toCoverUrl(this.product_img)
                    // Before fillFromDraft first runs the slot list is empty, so only draft.cover
                    // changes, and fillFromDraft later places it in slot 1.
                    if (!adapter?.data.isNullOrEmpty()) {
                        adapter?.getItem(0)?.uploadImg = draft?.cover
                        adapter?.notifyItemChanged(0)
                    }
                    tvGuqing?.text = this.cn_product_name
                    tvDataType1?.text = this.product_type_name
                    // The Chinese and English names are joined without a separator.
                    tvDataType3?.text = "${this.cn_product_name}${this.en_product_name}"
                    tvDataType4?.text = this.country_name
                    tvDataType5?.text = this.capacity
                    tvDataType6?.text = this.producing_area_name
                    tvDataType7?.text = this.grape
                }
            }
        }
        if (needRefreshAll) {
            //加载列表成功之前会显示loading,列表加载完让loading消失
            val hideDiaog = loadingHelper
            hideDiaog?.dismiss()
            // draft.cover was updated above, so the rebuilt cover slot shows the good's image.
            // Reading the views back before hashing makes the snapshot match what saveDraft will
            // compute when nothing has changed.
            fillFromDraft()
            saveDraftFromView()
            //加载列表后记录草稿快照，用于之后判断草稿变没变
            lastDraftSnapshot = Utils.md5(FormatUtils.toJson2(draft))
        }
        refreshNextButton()
    }

    /**
     * Copies the trimmed text and each slot's image into the matching draft field by slot type.
     * Empty slots write their null or empty value over the draft.
     */
    fun saveDraftFromView() {
        draft?.run {
            this.title = ViewHelper.getTrimmedText(etTitle)
            this.des = ViewHelper.getTrimmedText(etDes)
            adapter?.data?.let {
                if (it.isNotEmpty()) {
                    for (sendAuctionImgM in it) {
                        when (sendAuctionImgM.type) {
                            1 -> {
                                draft?.cover = sendAuctionImgM.uploadImg
                            }

                            2 -> {
                                draft?.zbCover = sendAuctionImgM.uploadImg
                            }

                            3 -> {
                                draft?.bbCover = sendAuctionImgM.uploadImg
                            }

                            4 -> {
                                draft?.pkCover = sendAuctionImgM.uploadImg
                            }

                            5 -> {
                                draft?.jywzCover = sendAuctionImgM.uploadImg
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles a resubmission's detail. Pricing goes into the second draft part, keeping the
     * reserve price only when is_reserve_price is "1". Order, text, image and good fields are then
     * written over the first part. The good list is requested last, so selectGood sees the
     * detail's product_id.
     */
    private fun onDetailLoadedResult(response: BaseModel<SendAuctionDetailM>) {
        if (response.error_code != 0) {
            loadingHelper?.showRequestError()
        } else {
            val draft2 = SendAuctionDraftCache.getDraft2(draftId ?: "") ?: SendAuctionDraft2M()
            val data = response.data
            draft2.quote = data?.quote
            draft2.price = data?.price
            draft2.markup = data?.markup
            if (data?.is_reserve_price == "1") {//必须为1才保留信息
                draft2.reserve_price = data?.reserve_price
                draft2.is_reserve_price = "1"
            } else {
                draft2.is_reserve_price = "0"
            }
            // Unlike the first part, the pricing part is cached even when notSaveDraft is "1".
            SendAuctionDraftCache.saveDraft2(draftId, draft2)

            this@SendWineAuctionActivity.draft?.apply {
                val otherParameter = response.data?.other_parameter
                this.period = otherParameter?.period
                this.order_type = otherParameter?.periods_type
                this.order_no = otherParameter?.main_order_no
                this.package_id = otherParameter?.package_id
                this.payment_amount = otherParameter?.payment_amount
                this.title = data?.title
                this.des = data?.brief
                this.cover = data?.product_img
                this.zbCover = data?.front_mark_img
                this.bbCover = data?.back_mark_img
                this.pkCover = data?.bottleneck_img
                this.jywzCover = data?.wine_location_img
                this.selectGoodId = data?.product_id
                this.reject_remark = data?.reject_remark
            }
            // The first part is saved before deleteDraft is called with the same id, in this
            // order.
            if (this.notSaveDraft != "1") {
                SendAuctionDraftCache.saveDraft1(this.draftId, this.draft)
                SendAuctionDraftCache.deleteDraft(this.draftId)
            }
            viewModel?.loadGoodByDraft(draft)
        }


    }

    /**
     * An error code or an empty list shows the request-error state. With one good the chooser row
     * is hidden and that good is used. With several, the good whose id equals the draft's
     * selectGoodId is chosen, or -1 when none matches, which selects nothing but still fills the
     * views.
     */
    private fun onGoodListLoadedResult(response: BaseModel<SendWineAuctionGoodM>) {
        if (response.error_code != 0) {
            loadingHelper?.showRequestError()
        } else {
            goodListData = response.data
            val goodList = goodListData?.list
            if (goodList.isNullOrEmpty()) {
                loadingHelper?.showRequestError()
            } else {
                if (goodList.size == 1) {
                    viewGuqing?.visibility = View.GONE
                    viewGuqingMargin?.visibility = View.GONE
                    selectGood(0, true)
                } else {
                    viewGuqing?.visibility = View.VISIBLE
                    viewGuqingMargin?.visibility = View.VISIBLE
                    var goodIdPosition = -1
                    if (draft?.selectGoodId.isNullOrEmpty().not()) {
                        for (i in goodList.indices) {
                            val item = goodList.get(i)
                            if (item?.id == draft?.selectGoodId) {
                                goodIdPosition = i
                                break

                            }
                        }
                    }
                    selectGood(goodIdPosition, true)
                }
            }
        }
    }


    /**
     * Lists every good as "Chinese English" and marks the one matching the draft's selectGoodId.
     * position stays -1 when none matches. A result code of 1 carries the picked index as text,
     * and selectGood ignores indexes out of range.
     */
    private fun showGoodChooserDialog() {
        goodListData?.list?.let { list ->
            if (list.isNotEmpty()) {
                val title = "选择商品"
                val content = ArrayList<CommonDialogBean>()
                var position = -1
                for (i in list.indices) {
                    val item = list.get(i)
                    if (draft?.selectGoodId.isNullOrEmpty().not() && draft?.selectGoodId == item?.id) {
                        val commonDialogBean = CommonDialogBean("${item?.cn_product_name} " +
                                "${item?.en_product_name}", isChoose = true)
                        content.add(commonDialogBean)
                        position = i
                    } else {
                        val commonDialogBean = CommonDialogBean("${item?.cn_product_name} " +
                                "${item?.en_product_name}")
                        content.add(commonDialogBean)
                    }
                }
                dlgGoodList = DialogFactory.showCommentListDialog(dlgGoodList, this, title, CommonDialogM(content), object : ResultCallback {
                    override fun onResult(resultCode: Int, message: String?, data: Any?) {
                        if (resultCode == 1) {
                            // No full refresh here, so the snapshot is kept and this change makes
                            // the next saveDraft write.
                            selectGood(Utils.parseIntOrDefault(message))
                        }
                    }
                }, position)
            }
        }
    }

    /**
     * Always copies the views into the draft first. Normally the draft is written only when its
     * hash differs from the snapshot; with notSaveDraft "1" it is written only when force is true.
     */
    fun saveDraft(force: Boolean = false) {
        saveDraftFromView()
        if (notSaveDraft != "1") {
            // Returns without saving until the good list has loaded and a snapshot exists.
            val a = lastDraftSnapshot ?: return
            val b = Utils.md5(FormatUtils.toJson2(draft))
            // 草稿与快照不同才保存
            if (a != b) {
                SendAuctionDraftCache.saveDraft1(draftId, draft)
                // Only the first write in this activity instance also calls deleteDraft for the
                // same id.
                if (shouldSaveDraft == true) {
                    this.shouldSaveDraft = null
                    SendAuctionDraftCache.deleteDraft(draftId)
                }
            }
        } else if (force) {
            SendAuctionDraftCache.saveDraft1(draftId, draft)
        }
    }

    override fun onBackPressed() {
        // The base call finishes the activity first, but its fields and views are still readable,
        // so the save after it still sees the last edits.
        super.onBackPressed()
        saveDraft()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView2.
        WyApplication.getInstance().removeSendAuctionActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the chooser opened from an empty slot. Only the first chosen
        // image is uploaded, and the progress dialog is reused across uploads.
        if (resultCode == RESULT_OK && requestCode == 1 && adapter != null) {
            val result = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
            if (result != null) {
                if (result.images.isNotEmpty()) {
                    progressDialog = LoadingDialog.prepareHide(progressDialog, this)
                    viewModel?.uploadAuctionPicture(progressDialog, result.images[0] as ChoosePictureInfoBean)
                }
            }
        }
    }

}
