/*
 * Runs the first step of publishing an "other" auction item: the seller picks one of five
 * categories, enters a title and a description, and fills an image grid. The form starts from a
 * cached draft, from a fresh draft with a timestamp id, or from auction details fetched for
 * re-listing. The draft object is shared by every step: fillFormFromDraft copies it into the views
 * and saveFormToDraft copies the views back. saveDraftWithFlag writes it to SendAuctionDraftCache
 * only when its JSON md5 differs from the baseline that reloadDraftState records. The next button
 * saves with force and hands the same draftId to SendAuctionActivity.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.SendAuctionDetailM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendAuctionImgM
import com.pelsalix.rouge.model.SendOtherAuctionSiftM
import com.pelsalix.rouge.view.MyEditText
import app.adapter.SendAuctionImgAdapter
import app.adapter.SendOtherAuctionSiftAdapter
import app.cache.SendAuctionDraftCache
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.SendAuctionViewModel2

//函数:-------------- 发布拍卖品其它 --------------
class SendOtherAuctionActivity : BaseActivity() {
    //草稿id
    private var draftId: String? = null
    /**
     * Holds "1" when drafts should only be written on a forced save; any other value, including
     * null, allows the automatic saves.
     */
    private var notSaveDraft: String? = null
    /**
     * The draft that all form reads and writes go through. It is null until initDraft runs, and
     * every helper returns early while it is null.
     */
    private var draft: SendAuctionDraft1M? = null
    //草稿json的md5
    private var lastSavedDraftJson: String? = null
    //保存草稿后是否还需调用一次deleteDraft
    private var shouldCommitDraft: Boolean? = true

    private var viewModel: SendAuctionViewModel2? = null
    private var loadingDialog: LoadingDialog? = null

    private var typeAdapter: SendOtherAuctionSiftAdapter? = null
    private var titleEdit: MyEditText? = null
    private var desEdit: MyEditText? = null
    private var imageAdapter: SendAuctionImgAdapter? = null
    /**
     * Adapter position of the image slot last tapped to pick a picture; the upload observer writes
     * the result back into this slot.
     */
    private var deletePosition: Int = 0

    private var nextButton: TextView? = null
    private var errorLayout: View? = null
    private var errorTitleView: TextView? = null

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_other_auction
    }

    override fun initView2() {
        notSaveDraft = Utils.getIntentString(intent, "notSaveDraft")
        //拍卖品可重新上架Id
        val reSendAuctionId = Utils.getIntentString(intent, "auction_id")

        WyApplication.getInstance().registerActivity(this)
        // Leaving through the title bar's back action runs the same change-checked draft save as
        // the back key.
        setupTitleBar(R.id.wy_activity_swa_title, "发布拍品", null, {
            saveDraftWithFlag()
            finish()
        })

        val loadView = findViewById<View>(R.id.wy_activity_swa_load)
        // The StateView callback retries loading: for a re-listed auction it requests the details
        // again, and otherwise it rebuilds the form from the draft already in memory.
        loadingHelper = StateView(loadView, object : ResultCallback {
            override fun onResult(code: Int, message: String?, data: Any?) {
                if (reSendAuctionId.isNotEmpty()) {
                    viewModel?.resubmitDetail(reSendAuctionId)
                } else {
                    reloadDraftState()
                }
            }
        })
        errorLayout = findViewById(R.id.wy_activity_swa_error_ui)
        errorTitleView = findViewById(R.id.wy_activity_swa_error_ui_title)

        initTypeList()
        initTitleEdit()
        initDescription()
        initImageList()

        val floatingLayout = findViewById<View>(R.id.wy_activity_swa_btn)!!
        // This local shadows the field until it is assigned below, so updateNextButtonBackground
        // has no button to style before that point.
        val nextButton = floatingLayout.findViewById<TextView>(R.id.wy_include_bb)
        nextButton.text = "下一步"
        nextButton.setOnClickListener {
            if (isFormValid()) {
                //去下一页时，必须保存草稿
                saveDraftWithFlag(true)
                SendAuctionActivity.launch(this, draftId, null, notSaveDraft)
            }
        }
        this.nextButton = nextButton

        // The observers must exist before initDraft and polling start, so that a detail or refresh
        // result always finds its handler.
        initViewModel()
        initDraft(reSendAuctionId)
        viewModel?.startPolling()
        loadingHelper?.showContent()
    }

    private fun initTypeList() {
        val listView = findViewById<RecyclerView>(R.id.wy_activity_swa_type_content)
        val typeAdapter = SendOtherAuctionSiftAdapter(listView)
        typeAdapter.setOnItemClickListener(TypeSelectListener(typeAdapter, this))
        val typeList = ArrayList<SendOtherAuctionSiftM>()
        // Types 2 to 6 are listed; getCategoryName gives types 2 to 5 their own names, and 6 falls
        // into its else branch.
        typeList.add(SendOtherAuctionSiftM(2, false))
        typeList.add(SendOtherAuctionSiftM(3, false))
        typeList.add(SendOtherAuctionSiftM(4, false))
        typeList.add(SendOtherAuctionSiftM(5, false))
        typeList.add(SendOtherAuctionSiftM(6, false))
        typeAdapter.setNewData(typeList)
        this.typeAdapter = typeAdapter
    }

    private fun initTitleEdit() {
        val countView = findViewById<TextView>(R.id.wy_activity_swa_title_count)!!
        val editView = findViewById<MyEditText>(R.id.wy_activity_swa_title_edit)!!
        val hintText = "请输入拍品的标题（必填）"
        val hintSpan = SpannableString(hintText)
        // The grey span starts at index 8, which is where "（必填）" begins in the hint text.
        ViewHelper.setColorSpans(hintSpan, hintText, arrayOf("（必填）"), arrayOf(8), "#BBBBBB")
        editView.hint = hintSpan
        // The title is capped at 80 characters, and the newline filter keeps it on one line.
        editView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(80), ViewHelper.NewlineInputFilter())
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the trimmed text, so a title made only of spaces shows "0/80" and keeps
                // the form invalid. For 12 characters the counter reads "12/80" with "12" in red.
                val length = ViewHelper.getTrimmedLength(titleEdit)
                if (length > 0) {
                    ViewHelper.setColorSpanText(countView, "$length/80", arrayOf(length.toString()), arrayOf(0), "#E80404")
                } else {
                    countView.text = "$length/80"
                }
                updateNextButtonBackground()
            }
        })
        titleEdit = editView
    }

    private fun initDescription() {
        val countView = findViewById<TextView>(R.id.wy_activity_swa_des_count)!!
        val editView = findViewById<MyEditText>(R.id.wy_activity_swa_des_edit)!!
        val hintText = "请简单描述拍品，包括特点、瑕疵说明等（必填）"
        val hintSpan = SpannableString(hintText)
        // Index 18 is where "（必填）" begins in this longer hint.
        ViewHelper.setColorSpans(hintSpan, hintText, arrayOf("（必填）"), arrayOf(18), "#BBBBBB")
        editView.hint = hintSpan
        editView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
        editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Uses the same trimmed count as the title, here against the 1000-character limit
                // set above.
                val length = ViewHelper.getTrimmedLength(desEdit)
                if (length > 0) {
                    ViewHelper.setColorSpanText(countView, "$length/1000", arrayOf(length.toString()), arrayOf(0), "#E80404")
                } else {
                    countView.text = "$length/1000"
                }
                updateNextButtonBackground()
            }
        })
        desEdit = editView
    }

    private fun initImageList() {
        //样例图片
        findViewById<View>(R.id.wy_activity_swa_img_hint)!!.setOnClickListener {
            DialogFactory.showAuctionImgDemo1Dialog(this)
        }
        val gridView = findViewById<RecyclerView>(R.id.wy_activity_swa_img_rv)
        val imageAdapter = SendAuctionImgAdapter(gridView)
        imageAdapter.addChildClickViewIds(R.id.wy_adapter_sai_delete)
        imageAdapter.setOnItemChildClickListener(ImageDeleteListener(imageAdapter, this))
        imageAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.getItem(position)
            if (item is SendAuctionImgM) {
                val uploadImg = item.uploadImg
                // An empty slot opens the picture chooser with request code 1, which
                // onActivityResult checks. A filled slot opens a full-size preview instead.
                if (uploadImg.isNullOrEmpty()) {
                    deletePosition = position
                    DialogFactory.showChoosePictureDialog(null, this@SendOtherAuctionActivity, 1)
                } else {
                    //如果已经有图片了，就需要预览
                    val previewList = ArrayList<ChoosePictureInfoBean>()
                    previewList.add(ChoosePictureInfoBean(false, false, "other", Utils.prefixBaseUrl(item.uploadImg), "", 0, 0, false, 0, 0))
                    PicturePreviewActivity.start(this@SendOtherAuctionActivity, previewList)
                }
            }
        }
        this.imageAdapter = imageAdapter
    }

    private fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(SendAuctionViewModel2::class.java)
        // On success, error_msg carries the uploaded image path, which is stored in the slot at
        // deletePosition. When error_code is non-zero the loading dialog still closes, but the
        // slot stays empty.
        viewModel.pictureUploadResult.observe(this, Observer {
            loadingDialog?.hide()
            if (it.error_code != 0) {
                return@Observer
            }
            val imgM = imageAdapter?.getItem(deletePosition) as SendAuctionImgM?
            imgM?.uploadImg = "${it.error_msg}"
            imageAdapter?.notifyItemChanged(deletePosition)

            //上传完2的时候，插入3
            if (deletePosition > 0 && (imageAdapter?.itemCount ?: 0) == 2) {
                imageAdapter?.addData(SendAuctionImgM(102, null))
            }
            updateNextButtonBackground()
        })
        // Each refresh result saves the draft if it has changed, then starts polling again.
        viewModel.refreshResult.observe(this, Observer {
            if (isDestroyed) {
                return@Observer
            }
            //保存草稿
            saveDraftWithFlag()
            this@SendOtherAuctionActivity.viewModel?.startPolling()
        })
        viewModel.auctionDetailData.observe(this, Observer {
            onDetailResult(it)
        })
        this.viewModel = viewModel
    }

    //更新下一步按钮背景
    private fun updateNextButtonBackground() {
        if (isFormValid()) {
            nextButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            nextButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }

    /**
     * The form is valid only with a trimmed title, a trimmed description, a selected type and an
     * uploaded first image (the cover). Extra images are optional.
     */
    private fun isFormValid(): Boolean {
        if (ViewHelper.getTrimmedLength(titleEdit) != 0) {
            if (ViewHelper.getTrimmedLength(desEdit) != 0) {
                if (draft?.otherSelectType != null) {
                    val imgList = imageAdapter?.data
                    if (!imgList.isNullOrEmpty() && imgList[0].uploadImg.isNullOrEmpty()) {
                        return false
                    }
                    return true
                }
            }
        }
        return false
    }

    //从草稿中加载信息
    private fun initDraft(autionId: String?) {
        // A missing draftId makes a new id from the current millisecond time. A cached id that has
        // no stored draft still gets a fresh SendAuctionDraft1M under that id.
        val draftId = Utils.getIntentString(intent, "draftId")
        if (draftId.isEmpty()) {
            //如果没有草稿id，就生成
            this.draftId = System.currentTimeMillis().toString()
        } else {
            this.draftId = draftId
            this.draft = SendAuctionDraftCache.getDraft1(draftId)
        }
        if (draft == null) {
            draft = SendAuctionDraft1M(2, this.draftId ?: "")
        }
        // The re-listing id is copied into the draft even when it is empty, so the later steps
        // receive it together with the draft.
        draft?.reSendAuctionId = autionId
    }

    /**
     * The form is written back into the draft before the md5 is taken, so the baseline holds the
     * same trimmed text and image list that later saves produce. A form the user never touches
     * then compares equal and is not saved.
     */
    private fun reloadDraftState() {
        loadingHelper?.dismiss()
        fillFormFromDraft()
        saveFormToDraft()
        //记录草稿json的md5
        lastSavedDraftJson = Utils.md5(FormatUtils.toJson2(draft))
        updateNextButtonBackground()
    }

    private fun fillFormFromDraft() {
        val draft = draft ?: return

        //出现重新上架的原因
        if (!draft.reject_remark.isNullOrEmpty()) {
            errorTitleView?.text = draft.reject_remark
        } else {
            errorLayout?.visibility = View.GONE
        }

        // Selects the first list entry whose type matches the draft. A type outside 2 to 6, such
        // as -1 from a failed parse, selects nothing.
        draft.otherSelectType?.let { selectType ->
            typeAdapter?.data?.run {
                for (item in this) {
                    if (item.type != selectType) {
                        continue
                    }
                    typeAdapter?.selectPosition(typeAdapter?.getItemPosition(item) ?: 0)
                    break
                }
            }
        }

        ViewHelper.setEditTextValue(titleEdit, draft.title)
        ViewHelper.setEditTextValue(desEdit, draft.des)
        // The cover slot (100) always comes first, even when it has no image. Saved extra images
        // follow as 101 slots.
        val imgList = ArrayList<SendAuctionImgM>()
        imgList.add(SendAuctionImgM(100, draft.cover))
        draft.otherCoverList?.let { list ->
            if (list.isNotEmpty()) {
                for (img in list) {
                    imgList.add(SendAuctionImgM(101, img))
                }
            }
        }
        // Trailing empty slots are added as follows: with only the cover, one empty 101 slot is
        // added; with the cover and one extra image, an empty 102 slot is added. With two or more
        // extra images, no empty slot is added.
        when (imgList.size) {
            1 -> {
                //只有主图的时候
                imgList.add(SendAuctionImgM(101, null))
            }
            2 -> {
                //1+图的时候
                imgList.add(SendAuctionImgM(102, null))
            }
            else -> {
            }
        }
        imageAdapter?.setNewData(imgList)
    }

    private fun saveFormToDraft() {
        val draft = draft ?: return

        draft.title = ViewHelper.getTrimmedText(titleEdit)
        draft.des = ViewHelper.getTrimmedText(desEdit)

        // Slot 100 is always copied into cover, even when it is empty. Other slots with no image
        // are skipped, so trailing empty slots never reach otherCoverList.
        imageAdapter?.data?.run {
            if (isNotEmpty()) {
                val otherCoverList = ArrayList<String>()
                for (item in this) {
                    val uploadImg = item.uploadImg
                    if (item.type == 100) {
                        draft.cover = uploadImg
                    } else if (!uploadImg.isNullOrEmpty()) {
                        otherCoverList.add(uploadImg)
                    }
                }
                draft.otherCoverList = otherCoverList
            }
        }
    }

    //重新上架时拍品详情的返回
    private fun onDetailResult(model: BaseModel<SendAuctionDetailM>) {
        // On failure, the StateView shows its error state, and its retry callback sends the detail
        // request again.
        if (model.error_code != 0) {
            loadingHelper?.showRequestError()
            return
        }
        //用于记录数据
        var draft2 = SendAuctionDraftCache.getDraft2(draftId ?: "")
        if (draft2 == null) {
            draft2 = SendAuctionDraft2M()
        }
        val data = model.data
        draft2.quote = data?.quote
        draft2.price = data?.price
        draft2.markup = data?.markup
        if (data?.is_reserve_price == "1") {
            draft2.reserve_price = data?.reserve_price
            draft2.is_reserve_price = "1"
        } else {
            draft2.is_reserve_price = "0"
        }
        SendAuctionDraftCache.saveDraft2(draftId, draft2)
        draft?.run {
            // If product_type does not parse, the type becomes -1, which matches none of the
            // listed types.
            this.otherSelectType = Utils.parseIntOr(data?.product_type, -1)
            title = data?.title
            des = data?.brief

            cover = data?.product_img
            reject_remark = data?.reject_remark

            val detailImg = data?.detail_img
            if (!detailImg.isNullOrEmpty()) {
                // Splits detail_img on commas, so "a.jpg,b.jpg" becomes [a.jpg, b.jpg]. An empty
                // or null value leaves the earlier otherCoverList in place.
                val splitList = detailImg.split(",")
                if (splitList.isNotEmpty()) {
                    val imgList = ArrayList<String>()
                    for (s in splitList) {
                        imgList.add(s)
                    }
                    otherCoverList = imgList
                }
            }
        }
        // This is the same save-then-deleteDraft pair as in saveDraftWithFlag, done here right
        // away because no md5 baseline exists yet.
        if (notSaveDraft != "1") {
            SendAuctionDraftCache.saveDraft1(draftId, draft)
            SendAuctionDraftCache.deleteDraft(draftId)
        }
        reloadDraftState()
    }

    //保存草稿，notSaveDraft为1时只在强制保存时保存
    private fun saveDraftWithFlag(force: Boolean = false) {
        //从页面中取出最新的数据
        saveFormToDraft()

        // When notSaveDraft is "1", only a forced save (the next button) writes the draft. Back
        // navigation is not forced, so it writes nothing.
        if (notSaveDraft == "1") {
            if (force) {
                SendAuctionDraftCache.saveDraft1(draftId, draft)
            }
            return
        }
        //先判断内容是否有更新
        if (lastSavedDraftJson == null) {
            return
        }
        val newJson = Utils.md5(FormatUtils.toJson2(draft))
        if (lastSavedDraftJson == newJson) {
            return
        }
        SendAuctionDraftCache.saveDraft1(draftId, draft)

        if (shouldCommitDraft == true) {
            SendAuctionDraftCache.deleteDraft(draftId)
            shouldCommitDraft = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first chosen image is uploaded. Its path arrives through pictureUploadResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && imageAdapter != null) {
            //选择图片的返回
            val result = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                    ?: return

            if (result.images.isEmpty()) {
                return
            }
            loadingDialog = LoadingDialog.showDialog(loadingDialog, this)
            viewModel?.uploadAuctionPicture(loadingDialog, result.images[0])
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        saveDraftWithFlag()
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().unregisterActivity(this)
    }

    companion object {
        fun getCategoryName(type: Int): String {
            return when (type) {
                2 -> "酒标"
                3 -> "酒塞"
                4 -> "酒瓶"
                5 -> "酒具"
                else -> "其他酒类周边"
            }
        }

        /**
         * This is a shorter alias that passes all of its arguments unchanged to
         * startSendOtherAuction.
         */
        fun start(context: Context?, draftId: String?, autionId: String? = null, notSaveDraft: String? = null) =
            startSendOtherAuction(context, draftId, autionId, notSaveDraft)

        /**
         * A user who is not logged in is sent to login. A logged-in user who is not an auction
         * seller sees a dialog instead. Only sellers reach this activity, with draftId always
         * passed and the optional values added only when they are non-empty.
         */
        fun startSendOtherAuction(context: Context?, draftId: String?, autionId: String? = null, notSaveDraft: String? = null) {
            if (!UserPrefs.isLogin) {
                LoginActivity.start(context)
                return
            }
            if (!UserPrefs.isAuctionSeller) {
                DialogFactory.showSendAuctionRnDialog(context)
            } else {
                val paramList = ArrayList<ClientParamBean>()
                paramList.add(ClientParamBean("login"))
                paramList.add(ClientParamBean("draftId", draftId))
                if (!autionId.isNullOrEmpty()) {
                    paramList.add(ClientParamBean("auction_id", autionId))
                }
                if (!notSaveDraft.isNullOrEmpty()) {
                    paramList.add(ClientParamBean("notSaveDraft", notSaveDraft))
                }
                NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.SendOtherAuctionActivity", paramList)
            }
        }
    }

    /**
     * Removes an extra image slot, or clears the cover, and then repairs the empty slot at the end
     * of the list.
     */
    class ImageDeleteListener(private val imageAdapter: SendAuctionImgAdapter, private val activity: SendOtherAuctionActivity) : OnItemChildClickListener {
        override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = baseQuickAdapter.getItem(position)
            if (item is SendAuctionImgM) {
                //如果是主图，不用移除，只要把图片移除就可以了
                if (item.type == 100) {
                    item.uploadImg = null
                    imageAdapter.notifyItemChanged(position)
                    activity.updateNextButtonBackground()
                    return
                }
                //其它图片就可以移除了
                imageAdapter.remove(position)
                //最后一张图片加图特殊处理
                val lastImg = activity.imageAdapter?.getItem(baseQuickAdapter.data.lastIndex) as SendAuctionImgM? ?: return
                if (lastImg.type != 100) {
                    //如果最后一张有图片，就需要插入+图
                    if (!lastImg.uploadImg.isNullOrEmpty()) {
                        activity.imageAdapter?.addData(SendAuctionImgM(102, null))
                    } else {
                        //如果没有就直接改类型
                        lastImg.type = 101
                        imageAdapter.notifyItemChanged(baseQuickAdapter.data.lastIndex)
                    }
                } else {
                    activity.imageAdapter?.addData(SendAuctionImgM(101, null))
                }
            }
        }
    }

    /**
     * Selecting a category writes its type straight into the shared draft. isFormValid reads the
     * type from the draft, not from the adapter.
     */
    class TypeSelectListener(private val adapter: SendOtherAuctionSiftAdapter, private val activity: SendOtherAuctionActivity) : OnItemClickListener {
        override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            adapter.selectPosition(position)
            activity.draft?.run {
                this.otherSelectType = adapter.selectedItem?.type
            }
            activity.updateNextButtonBackground()
        }
    }
}
