/*
 * Shows and edits the signed-in user's avatar, nickname, gender and birthday, starting from values
 * cached in UserPrefs. Each edit records a type code and a display value in pendingType and
 * pendingValue, then calls updateProfile. When userInfoResult reports success, pendingValue is
 * copied into the matching view. An avatar change takes two steps: the picked image is uploaded
 * first, and the path returned in avatarResult is then sent as the header field. Nickname and
 * picture edits return through onActivityResult with request codes 1 and 2; gender and birthday
 * use dialogs on this screen.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.ClientParamBean
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.UserProfileViewModel
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class PersonInfoActivity : BaseActivity() {
    companion object {
        /**
         * Passes only the login flag; the screen reads all of its data from UserPrefs.
         */
        fun start(activity: Context) {
            val list = ArrayList<ClientParamBean>()
            list.add(ClientParamBean("login"))
            SchemeRouter.openScheme(activity, PersonInfoActivity::class.java.name, list)
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_person_info
    }

    /**
     * Assigned at the end of setupViews; onActivityResult and updateProfile reach it through safe
     * calls.
     */
    private var viewModel: UserProfileViewModel? = null
    private var inputDialog: Dialog? = null
    private var pickerDialog: Dialog? = null

    private var datePicker: TimePickerView? = null;

    private var avatarView: ImageView? = null
    private var nicknameView: TextView? = null
    private var genderView: TextView? = null
    private var birthdayView: TextView? = null

    private var loadingDialog: LoadingDialog? = null
    /**
     * Type codes are 1 avatar, 2 nickname, 3 gender and 4 birthday. pendingValue is the text the
     * view shows on success, which for gender is the label rather than the code that is sent.
     */
    private var pendingType: String? = null
    private var pendingValue: String? = null
    /**
     * Server path of the avatar uploaded in this session, used by the avatar preview; it is
     * cleared when a profile update fails.
     */
    private var resultMessage:String? = null
    override fun initView2() {
        setupViews()
        bindUserInfo()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled edit or pick changes nothing.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1 -> {
                // EditStringActivity returns the new nickname in the intent's action.
                val nickname = data?.action
                pendingType = "2"
                pendingValue = nickname
                updateProfile(null, nickname, null, null)
            }
            2 -> {
                val chooseImg = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
                if (chooseImg != null) {
                    // Only the first chosen image is used. Its local path is kept so it can be
                    // shown once the server accepts the new header.
                    val chooseBean = chooseImg.images[0]
                    pendingType = "1"
                    pendingValue = chooseBean.path
                    loadingDialog =
                        LoadingDialog.create(loadingDialog, this)
                    // The upload's reply arrives in avatarResult, which then calls updateProfile.
                    viewModel?.uploadAvatar(this, loadingDialog, chooseBean)
                }
            }
        }
    }

    private fun bindUserInfo() {
        val userPrefs = UserPrefs.instance
        // Server sex codes map to labels: 1 is 女, 2 is 男, and any other value shows blank.
        val genderText = when (userPrefs.getSex()) {
            "1" -> "女"
            "2" -> "男"
            else -> ""
        }
        ImageLoader.loadAvatar(this,avatarView, Utils.prefixBaseUrl(userPrefs.getHeader()))
        nicknameView?.text = userPrefs.getNickname()
        genderView?.text = genderText
        birthdayView?.text = userPrefs.getBirthday()
    }

    private fun setupViews() {
        setupTitleBar(R.id.wy_api_0, "个人信息")

        val vIconLayout = findViewById<View>(R.id.wy_api_2)
        val vAvatar = vIconLayout.findViewById<ImageView>(R.id.wy_api_3)
        vAvatar.setOnClickListener {
            val pictureBean = ArrayList<ChoosePictureInfoBean>()
            // Preview the header uploaded in this session if there is one, otherwise the cached
            // header; both get the base URL prefix.
            if (resultMessage.isNullOrEmpty()){
                pictureBean.add(
                    ChoosePictureInfoBean(
                        path = Utils.prefixBaseUrl(UserPrefs.instance.getHeader()),
                        isVideo = false,
                    )
                )
            }else{
                pictureBean.add(
                    ChoosePictureInfoBean(
                        path = Utils.prefixBaseUrl(resultMessage ?: ""),
                        isVideo = false,
                    )
                )
            }
            PicturePreviewActivity.launcher.start(
                this@PersonInfoActivity, pictureBean
            )
        }
        avatarView = vAvatar

        // Tapping the row outside the avatar opens the picker, and its request code 2 matches the
        // branch in onActivityResult.
        vIconLayout.setOnClickListener {
            pickerDialog = DialogFactory.showChoosePictureDialog(pickerDialog, this, 2)
        }

        val vNickname = findViewById<View>(R.id.wy_api_6)
        nicknameView = vNickname.findViewById(R.id.wy_api_8)
        vNickname.setOnClickListener {
            // Request code 1 ties this to the nickname branch of onActivityResult. The current
            // text pre-fills the editor, limited to the configured maximum length.
            EditStringActivity.start(this,
                1,"修改昵称",
                "请输入昵称",
                Utils.getIntegerRes(R.integer.wy_max_user_name_length),
                ViewHelper.getTextString(nicknameView))
        }

        val vGender = findViewById<View>(R.id.wy_api_10)
        genderView = vGender.findViewById(R.id.wy_api_12)
        vGender.setOnClickListener {
            inputDialog = DialogFactory.showSexDialog(inputDialog, context = this,
                ViewHelper.getTextString(genderView),
                object : ResultCallback {
                    override fun onResult(param: Int, message: String?, object1: Any?) {
                        // Only 1 or 2 counts as a choice: param becomes the sex code that is sent
                        // and message becomes the label that is shown. The dialog reference is
                        // dropped after any result, so the next tap passes null.
                        if (param == 1 || param == 2) {
                            pendingType = "3"
                            pendingValue = message
                            updateProfile(null, null, param.toString(), null)
                        }
                        inputDialog = null
                    }
                })

        }

        val vBirthday = findViewById<View>(R.id.wy_api_14)
        birthdayView = vBirthday.findViewById(R.id.wy_api_16)
        vBirthday.setOnClickListener {

            // The displayed birthday seeds the picker; if it does not parse, getDate stays null.
            val dateString = birthdayView?.text?.toString()
            val parsedDate = Utils.parseDate(dateString)
            var getDate: Calendar? = null
            if (parsedDate != null) {
                getDate = Calendar.getInstance()
                getDate.setTime(parsedDate);
            }
        datePicker = DialogFactory.createDatePicker(datePicker, this, OnTimeSelectListener { date, _ ->
                    pendingType = "4"
                    // The same formatted date is sent to the server and shown once it is saved.
                    pendingValue = FormatUtils.formatDate(date)
                    updateProfile(null, null, null, pendingValue)
            },getDate)
        }

        val vCertify = findViewById<View>(R.id.wy_api_18)
        val vCertifyState = vCertify.findViewById<TextView>(R.id.wy_api_23)
        // Read once here, so the click routing below follows the certification state at setup
        // time, not later changes.
        val certifiedInfo = UserPrefs.instance.getCertifiedInfo()
        if (certifiedInfo.length > 0){
            vCertifyState.text = UserPrefs.instance.getCertifiedInfo()
        }
        vCertify.setOnClickListener {
            if (certifiedInfo.length > 0) {
                CertifyInfoActivity.start(this)
            } else {
                CertifyActivity.start(this)
            }
        }

        val target = findViewById<View>(R.id.wy_api_22)

        target.setOnClickListener {
            WineHomeActivity.launch(this, 2)
        }

        // Scoped to this activity, and both observers are tied to its lifecycle.
        val profileViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        profileViewModel.userInfoResult.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("修改")
                // Applies whichever edit set pendingType last. For example, after choosing 男 in
                // the gender dialog, pendingType is 3 and genderView shows 男.
                when (pendingType) {
                    "1" -> ImageLoader.loadAvatar(this@PersonInfoActivity, avatarView, pendingValue)
                    "2" -> nicknameView?.text = pendingValue
                    "3" -> genderView?.text = pendingValue
                    "4" -> birthdayView?.text = pendingValue
                }
            }else{
                // A failed update drops the uploaded path, so the preview falls back to the cached
                // header.
                resultMessage = null
            }

        })
        profileViewModel.avatarResult.observe(this, Observer { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // The upload reply carries the new avatar path in error_msg, and that path becomes
                // the header sent in the second step.
                resultMessage = result.error_msg.toString()
                updateProfile(resultMessage, null, null, null)
            }
        })
        viewModel = profileViewModel
    }
    private fun updateProfile(header: String?, nickname: String?, sex: String?, birthday: String?) {
        // Each caller fills only one of the four arguments. The loading dialog is reused through
        // create and hidden by the observers.
        loadingDialog = LoadingDialog.create(loadingDialog, this)
        viewModel?.updateUserInfo(loadingDialog, header, nickname, sex, birthday)
    }
}
