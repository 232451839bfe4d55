/*
 * Runs the certification screen where a logged-in user enters a real name, an ID number, an
 * applied level, an ID card photo and a qualification certificate photo, and later sees the review
 * outcome. CertifyVM exposes four observed streams: certification info, level list, upload result
 * and submit result. Each observer moves the screen forward. Submitting validates the form, shows
 * a loading dialog, then uploads the two photos one at a time, re-entering uploadPictureWhenSubmit
 * after each upload until both have server paths, and only then sends the form. updateViewState
 * rebuilds the page from the server status and sets result_state, which decides which clicks do
 * anything.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.CertifyInfoM
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean

import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CertifyVM

/**
 * result_state gates every input. At -1 the level entry, the photo slots and the button ignore
 * clicks. At 0 editing and submitting are allowed. At 1 a submit has succeeded. At 2 a review has
 * finished, and the button becomes a re-certify action.
 */
class CertifyInfoActivity : BaseActivity() {

    // 提交表单是否可提交
    private var submitEnabled = false
    /**
     * Kept so that observers and applySubmitStyle can change the button's text, visibility and
     * background; it is assigned inside the apply block that wires its click handler.
     */
    private var submitButton: TextView? = null

    // 选择图片的类型 1-身份证正反面   2-专业证书
    private var pickPictureType = 1

    /**
     * Passed back to DialogFactory for reuse while non-null; it is cleared after a picture is
     * returned, so the next pick builds a fresh dialog.
     */
    private var pickPictureDialog: Dialog? = null
    /**
     * Shared by level loading, picture upload and submit; LoadingDialog.obtain receives the
     * current instance each time, and its result replaces it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Null until a picture is picked or the server record is loaded; validateForm treats null as
     * missing.
     */
    private var idCardPhotoBean: ChoosePictureInfoBean? = null
    // 专业证书
    private var qualificationPhotoBean: ChoosePictureInfoBean? = null
    // 提交时正在上传的图片 1-身份证照片  2-专业证书
    private var submitPictureType = 0
    /**
     * Cached level list; once it is set, the level entry opens the picker directly instead of
     * requesting the list again.
     */
    private var certifyLevelsM: CertifyInfoLevelListM? = null
    private var authenticationLevelDialog: Dialog? = null
    /**
     * Last certification record from the server; its status string drives updateViewState, and the
     * re-certify click overwrites it locally with "-1".
     */
    private var certifyInfoM: CertifyInfoM? = null
    // 页面状态
    // -1----初始状态   0----可填写提交   1----提交成功(返回)   2----可重新认证
    private var result_state = -1

    //Vm层
    private var certifyVM: CertifyVM? = null

    // 审核提交成功提示
    private var submitHint: View? = null
    // 审核状态（个性化显示）
    private var reviewStatusNotice: View? = null
    // 填写真实姓名
    private var realNameEt: EditText? = null
    // 填写身份证号码
    private var idCardNumberEt: EditText? = null
    // 申请级别
    private var applyLevelTv: TextView? = null
    // 申请级别选择入口
    private var applyLevelView: View? = null
    // 注意
    private var hintTv: TextView? = null
    /**
     * 身份证信息
     */
    // 身份证展示
    private var idCardPhotoIv: ImageView? = null
    // 身份证图片删除按钮
    private var idCardPhotoDeleteIv: View? = null
    // 身份证图片展示标签
    private var idCardPhotoTag: View? = null
    /**
     * 专业证书
     */
    // 专业证书展示
    private var qualificationIv: ImageView? = null
    // 专业证书图片删除
    private var qualificationDeleteIv: View? = null
    // 专业证书图片展示标签
    private var qualificationExampleIv: View? = null
    /**
     * 认证审核步骤（进度条图片）
     */
    private var step1View: View? = null
    private var step2View: View? = null
    private var step3View: View? = null
    // 认证审核步骤（文字颜色）
    private var step1Tv: TextView? = null
    private var step2Tv: TextView? = null

    /**
     * Sets the status bar color as a side effect before handing the layout id to the base class.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_certify_info
    }

    /**
     * Binds every view, wires listeners and registers the ViewModel observers; photo views start
     * hidden until a picked picture or the server record fills them.
     */
    override fun initView2() {
        setupTitleBar(R.id.wy_activity_certify_info_0, "认证详情")

        // 占位页面
        loadingHelper = StateView(findViewById(R.id.wy_activity_certify_info_38), object : ResultCallback {
            // Retry callback for the placeholder: it ignores the result arguments and requests the
            // certification info again.
            override fun onResult(resultCode: Int, resultMsg: String?, resultData: Any?) {
                certifyVM?.loadCertifyInfo()
            }
        })

        reviewStatusNotice = findViewById(R.id.wy_activity_certify_info_39)

        // 步骤1
        step1View = findViewById(R.id.wy_activity_certify_info_7)
        // 步骤2
        step2View = findViewById(R.id.wy_activity_certify_info_8)
        // 步骤3
        step3View = findViewById(R.id.wy_activity_certify_info_9)

        step1Tv = findViewById(R.id.wy_activity_certify_info_3)

        step2Tv = findViewById(R.id.wy_activity_certify_info_4)

        submitHint = findViewById<View>(R.id.wy_activity_certify_info_40)!!.apply {
            this.visibility = View.GONE
        }

        // Assigning filters replaces any filters set in the layout, so the length cap from the
        // integer resource and the newline filter are installed together here.
        realNameEt = findViewById<EditText>(R.id.wy_activity_certify_info_12)!!.apply {
            val inputFilters = arrayOfNulls<InputFilter>(2)
            inputFilters[0] = InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_identity_name_length))
            inputFilters[1] = ViewHelper.NewlineInputFilter()
            this.filters = inputFilters

            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Re-evaluates the button style on every edit, so the style tracks how complete
                // the form is as the user types.
                override fun afterTextChanged(s: Editable?) {
                    applySubmitStyle()
                }
            })
        }
        hintTv = findViewById(R.id.wy_activity_certify_info_25)

        idCardNumberEt = findViewById<EditText>(R.id.wy_activity_certify_info_15)!!.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    applySubmitStyle()
                }
            })
        }

        // 申请等级
        applyLevelView = findViewById<View>(R.id.wy_activity_certify_info_20)!!.apply {
            this.setOnClickListener {
                // Only the editable state 0 opens the level picker; in every other state the entry
                // does nothing.
                if (result_state != 0) {
                    return@setOnClickListener
                }
                // The first click fetches the levels, and the certifyLevels observer then hides
                // the loading dialog and shows the picker. Later clicks reuse the cache. If the
                // fetch fails nothing is cached, so the next click requests again.
                if (certifyLevelsM == null) {
                    loadingDialog = LoadingDialog.obtain(loadingDialog, this@CertifyInfoActivity)
                    certifyVM?.loadCertifyLevels(loadingDialog)
                } else {
                    showAuthenticationLevelDialog()
                }
            }
        }
        applyLevelTv = findViewById<TextView>(R.id.wy_activity_certify_info_18)!!.apply {
            this.setOnClickListener {
                // Forwards to the level entry so that the same state check and loading logic
                // apply.
                applyLevelView?.performClick()
            }
        }

        // 身份证信息
        findViewById<View>(R.id.wy_activity_certify_info_22)!!.setOnClickListener {
            if (result_state != 0) {
                return@setOnClickListener
            }
            // Records which slot the returned picture fills; onActivityResult reads it, so it must
            // be set before the picker opens.
            pickPictureType = 1
            showImagePickerDialog()
        }
        // 专业证书
        findViewById<View>(R.id.wy_activity_certify_info_23)!!.setOnClickListener {
            if (result_state != 0) {
                return@setOnClickListener
            }
            pickPictureType = 2
            showImagePickerDialog()
        }

        // 提交/返回
        findViewById<TextView>(R.id.wy_activity_certify_info_26)!!.apply {
            this.setOnClickListener {
                when (result_state) {
                    0 -> {
                        // validateForm applies the same rules that the button style shows, so an
                        // incomplete form does nothing even though the button stays clickable.
                        if (!validateForm()) {
                            return@setOnClickListener
                        }

                        loadingDialog = LoadingDialog.obtain(loadingDialog, this@CertifyInfoActivity)
                        // The upload chain starts only when tryShow reports true.
                        if (loadingDialog?.tryShow() == true) {
                            uploadPictureWhenSubmit()
                        }
                    }
                    // 提交成功后返回，重新加载
                    1 -> {
                        // State 1 is reached only through a successful submit; here the click just
                        // asks the placeholder helper to show content.
                        loadingHelper?.showContent()
                    }
                    // 重新认证
                    2 -> {
                        // Rewriting status to "-1" makes updateViewState refill the fields from
                        // the stored record and then fall into its editable branch. The user
                        // therefore edits the previous submission rather than a blank form.
                        certifyInfoM?.status = "-1"
                        updateViewState()
                    }
                }
            }
            submitButton = this
        }

        // 身份信息
        idCardPhotoIv = findViewById<ImageView>(R.id.wy_activity_certify_info_30)!!.apply {
            this.visibility = View.GONE
        }
        idCardPhotoDeleteIv = findViewById<View>(R.id.wy_activity_certify_info_31)!!.apply {
            this.visibility = View.GONE
            // Clearing the bean makes validateForm fail, so the button style drops back until a
            // new ID photo is picked.
            this.setOnClickListener {
                idCardPhotoIv?.visibility = View.GONE
                idCardPhotoDeleteIv?.visibility = View.GONE
                idCardPhotoTag?.visibility = View.GONE
                idCardPhotoBean = null
                applySubmitStyle()
            }
        }
        idCardPhotoTag = findViewById<View>(R.id.wy_activity_certify_info_32)!!.apply {
            this.visibility = View.GONE
        }

        // 专业证书
        qualificationIv = findViewById<ImageView>(R.id.wy_activity_certify_info_34)!!.apply {
            this.visibility = View.GONE
        }
        qualificationDeleteIv = findViewById<View>(R.id.wy_activity_certify_info_35)!!.apply {
            this.visibility = View.GONE
            this.setOnClickListener {
                qualificationIv?.visibility = View.GONE
                qualificationDeleteIv?.visibility = View.GONE
                qualificationExampleIv?.visibility = View.GONE
                qualificationPhotoBean = null
                applySubmitStyle()
            }

        }
        qualificationExampleIv = findViewById<View>(R.id.wy_activity_certify_info_37)!!.apply {
            this.visibility = View.GONE
        }

        // Observers are bound to this activity's lifecycle, so values are delivered to these views
        // only while the activity is active.
        certifyVM = ViewModelProvider(this).get(CertifyVM::class.java).apply {
            // 获取认证信息
            certifyInfo.observe(this@CertifyInfoActivity, Observer<BaseModel<CertifyInfoM>> {
                // Only error code 0 counts as success; a null or any other code shows the request
                // error view, whose retry reloads.
                if (it.error_code?.toInt() == 0) {
                    loadingHelper?.dismiss()
                    certifyInfoM = it.data
                    updateViewState()
                } else {
                    loadingHelper?.showRequestError()
                }
            })
            // 认证级别(下拉列表)
            certifyLevels.observe(this@CertifyInfoActivity, Observer<BaseModel<CertifyInfoLevelListM>> {
                // Hidden before the check, so a failed level request also releases the dialog.
                loadingDialog?.hide()
                if (it.error_code?.toInt() == 0) {
                    certifyLevelsM = it.data
                    showAuthenticationLevelDialog()
                }
            })
            // 上传图片
            uploadResult.observe(this@CertifyInfoActivity, Observer<BaseModel<Any>> {
                if (it.error_code?.toInt() == 0) {
                    Utils.logDebug("图片上传完成")
                    // The uploaded file's URL is read from error_msg, not from data.
                    val url = it.error_msg.toString()
                    // 上传身份证正反面
                    if (submitPictureType == 1) {
                        idCardPhotoBean?.apply { uploadPath = url }
                    }
                    // 上传专业证书
                    if (submitPictureType == 2) {
                        qualificationPhotoBean?.apply { uploadPath = url }
                    }
                    // Re-enters the chain. Once the ID photo has a path, the next call uploads the
                    // certificate; once both have paths, it submits.
                    uploadPictureWhenSubmit()
                } else if (it.error_code?.toInt() == -1) {
                    loadingDialog?.hide()
                }
            })
            // 提交审核认证信息
            submitResult.observe(this@CertifyInfoActivity, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                // On failure the state stays 0 and uploaded paths are kept, so pressing submit
                // again resends without re-uploading photos that already have a path.
                if (it.error_code?.toInt() == 0) {
                    // 等待平台审核  显示 返回
                    reviewStatusNotice?.visibility = View.GONE
                    submitHint?.visibility = View.VISIBLE
                    submitButton?.text = "返回"
                    // Moving to state 1 makes the level and photo entries ignore clicks, since
                    // they act only in state 0.
                    result_state = 1
                }
            })
        }
        loadingHelper?.showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1 that the user confirmed are handled; a missing extra
        // returns early.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            var photos = data?.getSerializableExtra("chooseImg") as ChoosePictureBean? ?: return

            // Only the first chosen image is used, so the list must hold at least one entry.
            var photoBean = photos.images[0]
            // Dropping the dialog reference makes the next showImagePickerDialog call build a new
            // dialog.
            pickPictureDialog = null
            // The tapped slot decides the target: 1 fills the ID card slot and 2 the certificate
            // slot, replacing any earlier pick in that slot.
            when (pickPictureType) {
                1 -> {
                    idCardPhotoBean = photoBean
                    idCardPhotoIv?.visibility = View.VISIBLE
                    idCardPhotoDeleteIv?.visibility = View.VISIBLE
                    idCardPhotoTag?.visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(this, idCardPhotoIv, photoBean.path, R.drawable.wy_default_grey_050)
                    applySubmitStyle()
                }
                2 -> {
                    qualificationPhotoBean = photoBean
                    qualificationIv?.visibility = View.VISIBLE
                    qualificationDeleteIv?.visibility = View.VISIBLE
                    qualificationExampleIv?.visibility = View.VISIBLE
                    ImageUtils.loadImageWithPlaceholder(this, qualificationIv, photoBean.path, R.drawable.wy_default_grey_050)
                    applySubmitStyle()
                }
            }
        }
    }

    // 认证级别弹窗
    fun showAuthenticationLevelDialog() {
        // The previous dialog instance is passed in for reuse. Result code 1 means a level was
        // chosen. Its label in resultMsg becomes the text that submitCertifyInfo later sends as
        // the level.
        authenticationLevelDialog = DialogFactory.showAuthenticationLevelDialog(authenticationLevelDialog, this, certifyLevelsM, object : ResultCallback {
            override fun onResult(resultCode: Int, resultMsg: String?, resultData: Any?) {
                if (resultCode == 1) {
                    applyLevelTv?.text = resultMsg
                    applySubmitStyle()
                }
            }
        })
    }

    // 从图库选择图片弹窗
    fun showImagePickerDialog() {
        // Passes the current dialog so the factory can reuse it; the reference is nulled after
        // each returned picture.
        pickPictureDialog = DialogFactory.showChoosePictureDialog(pickPictureDialog, this, 1)
    }

    // 提交审核信息,上传图片（依次上传）
    fun uploadPictureWhenSubmit() {
        // Checks the ID photo first and the certificate second, so uploads run strictly in that
        // order with one request in flight. On the submit path validateForm has already required
        // both beans to be non-null.
        val idCardBean = idCardPhotoBean ?: return
        // An empty uploadPath means the photo has not been uploaded yet; the upload observer fills
        // it and calls back here.
        if (idCardBean.uploadPath.isEmpty()) {
            submitPictureType = 1
            certifyVM?.uploadPicture(idCardBean)
            return
        }
        val qualificationBean = qualificationPhotoBean ?: return
        if (qualificationBean.uploadPath.isEmpty()) {
            submitPictureType = 2
            certifyVM?.uploadPicture(qualificationBean)
            return
        }

        // Reached only when both photos have non-empty upload paths.
        submitCertifyInfo()
    }

    /**
     * 提交审核
     */
    fun submitCertifyInfo() {
        // Sends the two field texts and both upload paths; the level is sent as the label text
        // shown in applyLevelTv, not as an id.
        certifyVM?.submitCertify(ViewHelper.getEditTextContent(realNameEt),
                ViewHelper.getEditTextContent(idCardNumberEt),
                ViewHelper.getTextViewContent(applyLevelTv),
                qualificationPhotoBean?.uploadPath,
                idCardPhotoBean?.uploadPath)
    }

    /**
     * 判断表单是否可提交
     */
    fun validateForm(): Boolean {
        // In state 2 the button means re-certify, which needs no filled form, so the style shows
        // it enabled.
        if (result_state == 2) {
            return true
        }
        // Each text field, the level label and both photos must be present, and the first one
        // missing returns false. Example: name and ID filled, a level chosen, but only the ID
        // photo picked gives false at the final check.
        if (ViewHelper.getEditTextContent(realNameEt).isEmpty()) {
            return false
        }
        if (ViewHelper.getEditTextContent(idCardNumberEt).isEmpty()) {
            return false
        }
        if (ViewHelper.getTextViewContent(applyLevelTv).isEmpty()) {
            return false
        }
        if (idCardPhotoBean == null) {
            return false
        }
        return qualificationPhotoBean != null
    }

    /**
     * 设置提交按钮效果
     */
    fun applySubmitStyle() {
        // submitEnabled remembers the last applied style, so the background drawable is swapped
        // only when validity changes, not on every keystroke. Because the flag starts false, a
        // first failing check leaves the layout's own background in place.
        if (validateForm()) {
            if (!submitEnabled) {
                submitButton?.apply { background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b) }
            }
            submitEnabled = true
        } else {
            if (submitEnabled) {
                submitButton?.apply { background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b) }
            }
            submitEnabled = false
        }
    }

    /**
     * 根据接口返回状态，刷新页面
     */
    fun updateViewState() {
        // Resets the page to a locked, read-only baseline first, so each status branch below only
        // turns on what differs.
        result_state = -1
        reviewStatusNotice?.visibility = View.VISIBLE
        submitHint?.visibility = View.GONE
        submitButton?.visibility = View.VISIBLE
        hintTv?.visibility = View.VISIBLE
        applyLevelView?.visibility = View.GONE

        realNameEt?.isEnabled = false
        idCardNumberEt?.isEnabled = false

        idCardPhotoIv?.visibility = View.GONE
        idCardPhotoDeleteIv?.visibility = View.GONE
        idCardPhotoTag?.visibility = View.GONE
        // Beans are dropped here and rebuilt only when the record has a status, so reloading the
        // record discards any locally picked photos.
        idCardPhotoBean = null

        qualificationIv?.visibility = View.GONE
        qualificationDeleteIv?.visibility = View.GONE
        qualificationExampleIv?.visibility = View.GONE
        qualificationPhotoBean = null

        step1View?.setBackgroundResource(R.drawable.wy_submit_2)
        step2View?.setBackgroundColor(Utils.parseColorOr("#E1E1E1"))
        step3View?.setBackgroundResource(R.drawable.wy_submit_2)

        step1Tv?.setTextColor(Utils.parseColorOr("#999999"))
        step2Tv?.setTextColor(Utils.parseColorOr("#999999"))
        step2Tv?.text = "完成认证"

        if (certifyInfoM != null) {
            // Any non-empty status, including the local "-1", refills the name, ID, level and both
            // photos from the record. The photos appear without delete icons unless the editable
            // branch below shows them.
            if (certifyInfoM?.status?.isNotEmpty() == true) {
                ViewHelper.setEditTextContent(realNameEt, certifyInfoM!!.real_name)
                ViewHelper.setEditTextContent(idCardNumberEt, certifyInfoM!!.id_card)
                applyLevelTv?.text = certifyInfoM!!.info
                idCardPhotoIv?.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(this@CertifyInfoActivity, idCardPhotoIv, Utils.prefixBaseUrl(certifyInfoM!!.idcard_img), R.drawable.wy_default_grey_050)
                // The image view is loaded from the base-url-prefixed path; the bean also keeps
                // the raw server path, or an empty string when it is null.
                idCardPhotoBean = ChoosePictureInfoBean(false, false, "other", Utils.prefixBaseUrl(certifyInfoM!!.idcard_img), certifyInfoM!!.idcard_img ?: "", 0, 0, false, 0L, 0)

                qualificationIv?.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(this@CertifyInfoActivity, qualificationIv, Utils.prefixBaseUrl(certifyInfoM!!.quali_img), R.drawable.wy_default_grey_050)
                qualificationPhotoBean = ChoosePictureInfoBean(false, false, "other", Utils.prefixBaseUrl(certifyInfoM!!.quali_img), certifyInfoM!!.quali_img ?: "", 0, 0, false, 0L, 0)
            }
        }
        // A null record, or a status other than "0", "1" or "2", falls to the editable branch.
        when (certifyInfoM?.status) {
            // 等待平台审核
            "0" -> {
                step1Tv?.setTextColor(Utils.parseColorOr("#333333"))
                // Status "0" leaves result_state at -1, so with the button hidden every input is
                // ignored while the review is pending.
                submitButton?.visibility = View.GONE
                hintTv?.visibility = View.GONE
                step1View?.setBackgroundResource(R.drawable.wy_submit_1)
                applySubmitStyle()
            }
            // 认证审核成功
            "1" -> {
                // Approved: state 2 turns the button into re-certify, and all three step markers
                // show the reached style.
                result_state = 2
                submitButton?.text = "重新认证"
                step1Tv?.setTextColor(Utils.parseColorOr("#333333"))
                step2Tv?.setTextColor(Utils.parseColorOr("#333333"))
                hintTv?.visibility = View.GONE
                step1View?.setBackgroundResource(R.drawable.wy_submit_1)
                step2View?.setBackgroundColor(Utils.parseColorOr("#FFC8C8"))
                step3View?.setBackgroundResource(R.drawable.wy_submit_1)
                applySubmitStyle()
            }
            // 认证审核失败
            "2" -> {
                result_state = 2
                submitButton?.text = "重新认证"
                step1Tv?.setTextColor(Utils.parseColorOr("#333333"))
                step2Tv?.setTextColor(Utils.parseColorOr("#333333"))
                // Rejected: the server's remarks replace the hint text, and the third marker takes
                // a different drawable.
                hintTv?.text = "温馨提示：\n${certifyInfoM?.remarks}"
                hintTv?.setTextColor(Utils.parseColorOr("#333333"))
                step1View?.setBackgroundResource(R.drawable.wy_submit_1)
                step2View?.setBackgroundColor(Utils.parseColorOr("#E1E1E1"))
                step3View?.setBackgroundResource(R.drawable.wy_submit_3)

                step2Tv?.text = "认证失败"
                applySubmitStyle()
            }
            else -> {
                // Editable state: fields unlock and the level entry appears. Delete icons show
                // only for photos already present, such as those refilled from the record after
                // re-certify.
                result_state = 0
                submitButton?.text = "提交申请"
                hintTv?.text = "温馨提示：\n确保您的认证信息快速认证，请您认真的填写登记信息，并将您的身份证和专业证书以张片的形式提交，我们将在3个工作日内进行审核，认证成功后，您将获得对应的认证徽章。"
                hintTv?.setTextColor(Utils.parseColorOr("#999999"))
                applyLevelView?.visibility = View.VISIBLE
                realNameEt?.isEnabled = true
                idCardNumberEt?.isEnabled = true
                if (idCardPhotoBean != null) {
                    idCardPhotoIv?.visibility = View.VISIBLE
                    idCardPhotoDeleteIv?.visibility = View.VISIBLE
                    idCardPhotoTag?.visibility = View.VISIBLE
                }
                if (qualificationPhotoBean != null) {
                    qualificationIv?.visibility = View.VISIBLE
                    qualificationDeleteIv?.visibility = View.VISIBLE
                    qualificationExampleIv?.visibility = View.VISIBLE
                }
                // Recomputed after the state change because validateForm depends on result_state.
                applySubmitStyle()
            }
        }

    }

    companion object {
        /**
         * Users who are not logged in are sent to the login screen instead of this one.
         */
        fun start(context: Context) {
            if (UserPrefs.isLogin()) {
                context.startActivity(Intent(context, CertifyInfoActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
